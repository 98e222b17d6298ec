/*
 * Shows every salon from the shared appointment data: unsorted when location permission is denied,
 * and sorted by distance once the base class supplies a location.
 */
package ru.alvario.nail.studio.ui.servicesign;

import android.location.Location;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

import ru.alvario.nail.studio.BaseSalonInfoFragment;
import ru.alvario.nail.studio.R;
import ru.alvario.nail.studio.network.model.salonInfo.SalonsInfo;

public class SalonInfoFragment extends BaseSalonInfoFragment {

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.salons);
    }

    @Override
    protected void locationPermissionDenial() {
        // Nothing is shown if appointmentData or its salon list is still null.
        if(appointmentData != null && appointmentData.getSalons() != null) salonInfoAdapter.setData(appointmentData.getSalons());
    }

    @Override
    protected void onLocation(Location location) {
        salonsSort(location);
    }

    /**
     * Distances in metres from results[0] are written onto the shared salon objects themselves,
     * then sortByDistance orders them for the adapter. A null location leaves the list untouched.
     */
    private void salonsSort(Location l) {
        if (l != null && appointmentData.getSalons() != null) {
            List<SalonsInfo> salonsInfoList = appointmentData.getSalons();
            float[] results = new float[5];
            for(SalonsInfo salonsInfo: salonsInfoList) {
                Location.distanceBetween(l.getLatitude(), l.getLongitude(), salonsInfo.getLat(), salonsInfo.getLon(), results);
                salonsInfo.setDistance(results[0]);
            }
            salonInfoAdapter.setData(sortByDistance(salonsInfoList));
            salonInfoAdapter.notifyDataSetChanged();
        }
    }
}

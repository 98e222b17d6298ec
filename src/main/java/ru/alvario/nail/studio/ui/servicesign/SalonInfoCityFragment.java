/*
 * Lists the salons of one city, chosen from the device location or from a dialog in the options
 * menu. The base class's location callbacks ask RestRepository for the city, with coordinates or,
 * after a permission denial, with nulls. The GET_CITY reply passes its town name to
 * salonSortForCity, as does a pick in the dialog. salonSortForCity filters the shared salon list
 * by city, then shows it as is or, once a location is known, sorts it by distance.
 */
package ru.alvario.nail.studio.ui.servicesign;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import ru.alvario.nail.studio.BaseSalonInfoFragment;
import ru.alvario.nail.studio.R;
import ru.alvario.nail.studio.network.RestRepository;
import ru.alvario.nail.studio.network.model.ObjectResponse;
import ru.alvario.nail.studio.network.model.salonInfo.SalonsInfo;
import ru.alvario.nail.studio.network.model.salonInfo.geo.Nearest;

public class SalonInfoCityFragment extends BaseSalonInfoFragment {

    /**
     * Null until onLocation runs. It decides whether filtered lists are sorted by distance.
     */
    private Location location = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never called and the city button does not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_geo, menu);
        super.onCreateOptionsMenu(menu, inflater);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_geo:
                showDialogCites();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    protected void locationPermissionDenial() {
        // No coordinates are sent here, and location stays null, so the city's salons are later
        // shown unsorted.
        RestRepository.getInstance().getCity(null, null).observe(this, this::setData);
    }

    @Override
    protected void onLocation(Location location) {
        this.location = location;
        // The location is stored before the request, so the reply's salonSortForCity takes the
        // distance path.
        RestRepository.getInstance().getCity(location.getLatitude(), location.getLongitude()).observe(this, this::setData);

    }
    private void showDialogCites() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Item i in the dialog is cities.get(i), so the tapped row maps straight back to its name.
        builder.setItems(cities.toArray(new CharSequence[cities.size()]), (dialogInterface, i) -> {
            String city = cities.get(i);
            salonSortForCity(city);
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    private void salonSortForCity(String city) {
        List<SalonsInfo> salonsInfoList = new ArrayList<>();
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(city);
        for(SalonsInfo salonsInfo: appointmentData.getSalons()) {
            // Matching ignores case, so a salon in "KAZAN" is kept for "Kazan".
            if(salonsInfo.getCityName().equalsIgnoreCase(city)) salonsInfoList.add(salonsInfo);
        }
        if(location == null) {
            salonInfoAdapter.setData(salonsInfoList);
            salonInfoAdapter.notifyDataSetChanged();
        } else {
            salonsSort(salonsInfoList);
        }


    }
    private void salonsSort (List<SalonsInfo> salonsInfoList) {
        if (location != null && appointmentData.getSalons() != null) {
            // distanceBetween writes the distance in metres to results[0]. The extra slots only
            // take bearings.
            float[] results = new float[5];
            for(SalonsInfo salonsInfo: salonsInfoList) {
                Location.distanceBetween(location.getLatitude(), location.getLongitude(), salonsInfo.getLat(), salonsInfo.getLon(), results);
                // The distance is stored on each salon so sortByDistance can order them, nearest
                // first.
                salonsInfo.setDistance(results[0]);
            }
            salonInfoAdapter.setData(sortByDistance(salonsInfoList));
            salonInfoAdapter.notifyDataSetChanged();
        }
    }
    /**
     * LOADING is not handled, so this screen shows no progress bar for the city request.
     */
    private void setData(ObjectResponse response) {
        switch (response.getNetworkStatus()) {
            case SUCCESS:
                hideProgressBar();
                switch (response.getTypeResponse()) {
                    case GET_CITY:
                        if(response.getObject() != null) salonSortForCity(((Nearest)response.getObject()).getTown().getTownName());
                        break;
                }
                break;
            case ERROR:
                hideProgressBar();
                break;
         }
        }
}

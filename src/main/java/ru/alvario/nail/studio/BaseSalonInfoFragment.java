/*
 * Salon step of the booking: it fills the list from the booking's salons, looks for the client's
 * location, and on a tap records the salon and moves on. The location work runs inside
 * initRecyclerView, so a subclass gets its location callback while the list is being built.
 */
package ru.alvario.nail.studio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.alvario.nail.studio.network.model.salonInfo.SalonsInfo;
import ru.alvario.nail.studio.ui.adapter.SalonInfoAdapter;
import ru.alvario.nail.studio.ui.adapter.utils.ItemOffsetDecoration;
import ru.alvario.nail.studio.ui.servicesign.MastersFragment;
import ru.alvario.nail.studio.ui.servicesign.SubCategorysFragment;

/**
 * The list of the booking's salons. With the location permission and a known location the
 * subclass gets onLocation, else locationPermissionDenial (the permission is asked for then, and
 * a later grant brings onLocation). A tapped salon becomes the current one and opens the next step
 * of the chosen mode.
 */
public abstract class BaseSalonInfoFragment extends BaseListFragment implements SalonInfoAdapter.OnClickListener {

    /**
     * Request code that ties the permission answer to this fragment's request.
     */
    private static final int LOCATION_ID = 113;

    protected SalonInfoAdapter salonInfoAdapter;
    /**
     * The salons' cities, each once, in the salons' order.
     */
    protected List<String> cities = new ArrayList<>();

    protected abstract void onLocation(Location location);

    protected abstract void locationPermissionDenial();

    @Override
    protected void init() {
    }

    @Override
    protected void initRecyclerView() {
        salonInfoAdapter = new SalonInfoAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.category_spacing, false));
        recyclerView.setAdapter(salonInfoAdapter);
        // appointmentData must be set here, because the salons come from it. Cities A, B, A become
        // the list A, B.
        for (SalonsInfo salonsInfo : appointmentData.getSalons()) {
            if (!cities.contains(salonsInfo.getCityName())) cities.add(salonsInfo.getCityName());
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            Location location = getLastLocation();
            // With the permission granted but no last location known, control falls through to
            // locationPermissionDenial.
            if (location != null) {
                onLocation(location);
                return;
            }
        } else {
            // The answer arrives later in onRequestPermissionsResult; meanwhile
            // locationPermissionDenial below runs, so the list first shows without a location.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_ID);
        }
        locationPermissionDenial();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A refusal, or an empty result from a cancelled request, does nothing more.
        if (requestCode == LOCATION_ID && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Location location = getLastLocation();
            if (location != null) onLocation(location);
        }
    }

    @SuppressLint("MissingPermission")
    private Location getLastLocation() {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are asked, in the order the system lists them, and the first
        // cached fix wins; with none the result is null.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) return location;
        }
        return null;
    }

    /**
     * Sorts in place by the distance the caller set on each salon, nearest first.
     */
    protected List<SalonsInfo> sortByDistance(List<SalonsInfo> list) {
        // Float.compare unboxes the distances, so every salon needs one set first; equal distances
        // keep their order because the sort is stable.
        Collections.sort(list, (s1, s2) -> Float.compare(s1.getDistance(), s2.getDistance()));
        return list;
    }

    @Override
    public void onClick(SalonsInfo salonsInfo) {
        appointmentData.setCurrentSalon(salonsInfo);
        // The booking is shared before the next screen opens, so that screen reads the chosen
        // salon.
        updateAppointmentData();
        // By service the next step is the categories; by master it is the master list.
        switch (appointmentData.getChoose()) {
            case service:
                showFragment(new SubCategorysFragment(), getString(R.string.category_services), true, true);
                break;
            case master:
                showFragment(new MastersFragment(), getString(R.string.masters), true, true);
                break;
        }
    }
}

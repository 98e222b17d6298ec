/*
 * Drives the service-first booking flow against the test server. In the first test, a signed-in
 * client whose last known location is near one Moscow salon sees that salon listed first. The
 * client then switches the city to Saint Petersburg and back, chooses two services from one
 * category, views a start price in another category, books the first free time, and finds both
 * service ids in the server's booking history. In the second test, a Saint Petersburg service that
 * no master performs shows an error toast and keeps the next button hidden.
 */
package ru.alvario.nail.studio;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import ru.alvario.nail.studio.enums.Choose;
import ru.alvario.nail.studio.enums.Extra;
import ru.alvario.nail.studio.ui.servicesign.MasterSelectionFragment;
import ru.alvario.nail.studio.ui.servicesign.MastersFragment;
import ru.alvario.nail.studio.ui.servicesign.ReserveServiceActivity;
import ru.alvario.nail.studio.ui.servicesign.SalonInfoCityFragment;
import ru.alvario.nail.studio.ui.servicesign.ServicesFragment;
import ru.alvario.nail.studio.ui.servicesign.SubCategorysFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookingTest extends ReserveTest {

    @Test
    public void bookByService() throws Exception {
        // Signing in first stores a user on the phone, so the final post is not stopped by the
        // sign-in check.
        String key = signIn("9161112233", "Елена Иванова");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The location permission, an enabled GPS provider and this last known fix together let
        // the salon list be ordered by distance.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(55.66);
        location.setLongitude(37.48);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        start(Choose.service);

        // The salons of Moscow, the one near the client first.
        waitFor(() -> screen() instanceof SalonInfoCityFragment && list().getAdapter().getItemCount() == 2);
        waitFor(() -> list().findViewHolderForAdapterPosition(1) != null);
        assertEquals("Альварио на Юго-Западной", rowText(list(), 0, R.id.tv_title));
        assertEquals("Альварио на Тверской", rowText(list(), 1, R.id.tv_title));

        // The city menu switches to Saint Petersburg and back.
        shadowOf(activity).clickMenuItem(R.id.action_geo);
        AlertDialog cities = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the city dialog is Saint Petersburg, which has a single salon.
        cities.getListView().performItemClick(null, 1, 1);
        // A tap on a card before the new list is laid out is ignored.
        list().getChildAt(0).performClick();
        waitFor(() -> list().getAdapter().getItemCount() == 1);
        shadowOf(activity).clickMenuItem(R.id.action_geo);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitFor(() -> list().getAdapter().getItemCount() == 2);

        // Row 1 is the second Moscow salon, after the nearer one.
        clickRow(list(), 1);
        waitFor(() -> screen() instanceof SubCategorysFragment && list().getAdapter().getItemCount() > 0);
        clickRow(list(), 0);
        waitFor(() -> screen() instanceof ServicesFragment && list().getAdapter().getItemCount() == 2);
        clickRow(list(), 0);
        // Waiting for the activity not to be finishing ensures the first tap did not end the flow.
        waitFor(() -> list().getAdapter().getItemCount() == 2 && !activity.isFinishing());
        clickRow(list(), 1);

        // The info dialog of a third service, in another category, with its price.
        activity.onBackPressed();
        waitFor(() -> screen() instanceof SubCategorysFragment && list().findViewHolderForAdapterPosition(0) != null);
        // The first category's counter shows the two services chosen in it.
        assertEquals("2", rowText(list(), 0, R.id.tv_count));
        clickRow(list(), 1);
        waitFor(() -> screen() instanceof ServicesFragment && list().findViewHolderForAdapterPosition(1) != null);
        list().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_info).performClick();
        TextView price = ShadowDialog.getLatestDialog().findViewById(R.id.tv_price);
        // This service has a start price, so its dialog price carries the "от " prefix.
        assertEquals("от 3500 р.", price.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        screen().getView().findViewById(R.id.btn_next).performClick();
        bookFirstFreeTime();
        String history = history(key);
        // The server records the two chosen services as the comma-joined ids "101,102".
        assertTrue(history, history.contains("\"serviceId\":\"101,102\""));
    }

    @Test
    public void serviceThatNoMasterDoesShowsError() throws Exception {
        start(Choose.service);
        waitFor(() -> screen() instanceof SalonInfoCityFragment && list().getAdapter().getItemCount() == 2);
        shadowOf(activity).clickMenuItem(R.id.action_geo);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        waitFor(() -> list().getAdapter().getItemCount() == 1);
        clickRow(list(), 0);
        waitFor(() -> screen() instanceof SubCategorysFragment && list().getAdapter().getItemCount() > 1);
        clickRow(list(), 1);
        waitFor(() -> screen() instanceof ServicesFragment && list().getAdapter().getItemCount() == 2);
        clickRow(list(), 1);
        // The toast appears while the services list is still the current screen, whose next button
        // stays hidden.
        waitFor(() -> activity.getString(R.string.service_master_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen().getView().findViewById(R.id.btn_next).getVisibility());
    }
}

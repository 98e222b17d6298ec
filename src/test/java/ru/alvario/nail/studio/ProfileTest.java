/*
 * Drives the profile tab of the home activity against the server the base class runs. It covers
 * the header name and booking rows, the empty-history alert, cancelling a booking from its details
 * screen, and editing the name and photo. openProfile builds the activity, taps the my-services
 * tab and waits for UserInfoFragment and its list. rows then waits until the list has a given
 * count and its last row is bound, so text can read row views straight after. Results are checked
 * on screen, through raw HTTP calls that pass the phone and the key signIn returned, and through
 * the stored user.
 */
package ru.alvario.nail.studio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;

import ru.alvario.nail.studio.enums.NetworkStatus;
import ru.alvario.nail.studio.enums.TypeResponse;
import ru.alvario.nail.studio.network.RestRepository;
import ru.alvario.nail.studio.network.model.ObjectResponse;
import ru.alvario.nail.studio.ui.home.AppointmentInfoActivity;
import ru.alvario.nail.studio.ui.home.EditUserFragment;
import ru.alvario.nail.studio.ui.home.HomeActivity;
import ru.alvario.nail.studio.ui.home.UserInfoFragment;
import ru.alvario.nail.studio.ui.view.ToolBar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {

    /**
     * Phone of the client with two bookings, passed both to signIn and to the HTTP checks.
     */
    private static final String CLIENT = "9161112233";
    /** A 4x4 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR42mM4Y5wGRwzEcQBK0hZRQmzF+AAAAABJRU5ErkJggg==";

    /** Job 7: the header's name and both history rows of the seed client. */
    @Test
    public void profileShowsNameAndHistory() throws Exception {
        signIn(CLIENT, "Елена Иванова");
        HomeActivity home = openProfile();
        // Row 0 is the upcoming booking and row 1 a past visit, as the asserted texts show.
        RecyclerView rv = rows(home, 2);
        assertEquals("Елена Иванова", header(home).getTitle().toString());
        assertEquals("Ждём вас в 15:00", text(rv, 0, R.id.tv_time));
        assertEquals("Альварио на Тверской", text(rv, 0, R.id.tv_salon));
        assertEquals("Вы посетили: Маникюр без покрытия", text(rv, 1, R.id.tv_time));
        // The alert layout stays hidden while the list has rows.
        assertEquals(View.GONE, home.findViewById(R.id.rl).getVisibility());
    }

    /** Job 7: a user with no bookings gets the alert message instead of the list. */
    @Test
    public void emptyHistoryShowsAlert() throws Exception {
        // This phone has no bookings, so the test waits for the alert rather than for rows.
        signIn("9165550000", "Ольга");
        HomeActivity home = openProfile();
        waitFor(() -> home.findViewById(R.id.rl).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.rv).getVisibility());
        assertEquals("Ольга", header(home).getTitle().toString());
    }

    /** Job 8: the upcoming row opens its details; cancelling deletes it and the list reloads. */
    @Test
    public void cancellingUpcomingAppointment() throws Exception {
        String key = signIn(CLIENT, "Елена Иванова");
        HomeActivity home = openProfile();
        RecyclerView rv = rows(home, 2);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking the row starts the details screen for a result, which the shadow records
        // instead of launching; the test then builds that screen itself from the recorded intent.
        IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AppointmentInfoActivity.class.getName(), started.intent.getComponent().getClassName());

        AppointmentInfoActivity details =
                Robolectric.buildActivity(AppointmentInfoActivity.class, started.intent).setup().get();
        assertEquals("15:00", ((TextView) details.findViewById(R.id.tv_time)).getText().toString());
        // The screens' toolbar also takes a title from a layout's attribute.
        ToolBar bar = new ToolBar(details, Robolectric.buildAttributeSet().addAttribute(R.attr.title, "Запись").build());
        assertEquals("Запись", ((TextView) bar.getChildAt(0)).getText().toString());
        assertEquals("Маникюр с покрытием гель-лаком, Педикюр без покрытия",
                ((TextView) details.findViewById(R.id.tv_services)).getText().toString());
        // Builds the toolbar view directly with an attribute set, outside any layout, to check
        // that it turns the title attribute into its first child's text.
        details.findViewById(R.id.btn_cancel).performClick();
        waitFor(details::isFinishing);
        assertEquals("Запись отменена", ShadowToast.getTextOfLatestToast());
        // After cancelling, the server's list for the client holds one booking, the one with id 1,
        // so the cancelled row was the other booking.
        JsonArray left = new Gson().fromJson(http("GET", "/v1/appointments_access", null, CLIENT, key), JsonArray.class);
        assertEquals(1, left.size());
        assertEquals(1, left.get(0).getAsJsonObject().get("id").getAsInt());

        // Hands the details screen's result back to the home activity, which then reloads the list
        // down to one row.
        shadowOf(home).receiveResult(started.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        waitFor(() -> rv.getAdapter().getItemCount() == 1);

        // The deletion answers as a deletion, not as a change of the user's data.
        ObjectResponse[] deleted = {null};
        // Deletes id 1 directly through the repository; observeForever needs no lifecycle owner,
        // and the one-element array lets the lambda keep the response.
        RestRepository.getInstance().deleteServices(storedUser(), 1).observeForever(response -> deleted[0] = response);
        waitFor(() -> deleted[0].getNetworkStatus() == NetworkStatus.SUCCESS);
        assertEquals(TypeResponse.DELETE_APPOINTMENT, deleted[0].getTypeResponse());
    }

    /** Job 9: a picked photo is uploaded and stored; a new name is saved and shows in the header. */
    @Test
    public void editingNameAndPhoto() throws Exception {
        String key = signIn("9165550000", "Ольга");
        HomeActivity home = openProfile();
        home.findViewById(R.id.fab).performClick();
        waitFor(() -> container(home) instanceof EditUserFragment && home.findViewById(R.id.et_name) != null
                && "Ольга".equals(((EditText) home.findViewById(R.id.et_name)).getText().toString()));

        home.findViewById(R.id.btn_photo).performClick();
        IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The decoded bytes are written to a temp file, and that file's Uri is returned as the
        // picker's result.
        byte[] picked = Base64.getDecoder().decode(PNG);
        File png = File.createTempFile("photo", ".png");
        png.deleteOnExit();
        Files.write(png.toPath(), picked);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> storedUser().getPhoto() != null);
        String photo = storedUser().getPhoto();
        // The stored photo is an address on the test server under /pictures/, and downloading it
        // must give back exactly the bytes that were picked.
        assertTrue(photo, photo.startsWith(server.getBaseUrl() + "/pictures/"));
        assertArrayEquals(picked, download(photo));
        assertEquals("Фото загружено", ShadowToast.getTextOfLatestToast());

        ((EditText) home.findViewById(R.id.et_name)).setText("Ольга Петрова");
        home.findViewById(R.id.btn_save).performClick();
        waitFor(() -> container(home) instanceof UserInfoFragment && header(home) != null
                && "Ольга Петрова".equals(String.valueOf(header(home).getTitle())));
        // The server's user record holds both the new name and the photo address, so saving the
        // name kept the photo.
        JsonObject onServer = new Gson().fromJson(http("GET", "/v1/user_info", null, "9165550000", key), JsonObject.class);
        assertEquals("Ольга Петрова", onServer.get("name").getAsString());
        assertEquals(photo, onServer.get("photo").getAsString());
        assertEquals("Ольга Петрова", storedUser().getName());
        assertEquals(photo, storedUser().getPhoto());
        // The header, which has no placeholder, shows the picture loaded from that address.
        ImageView header = container(home).getView().findViewById(R.id.iv_user_icon);
        waitFor(() -> header.getDrawable() instanceof BitmapDrawable);
    }

    /**
     * Returns once UserInfoFragment is in the container and its list view exists; callers still
     * wait for rows themselves.
     */
    private HomeActivity openProfile() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Both the tab's view and a first fragment must exist before the click, or performClick
        // would be called on a null view.
        waitFor(() -> home.findViewById(R.id.action_my_services) != null && container(home) != null);
        home.findViewById(R.id.bottom_navigation).findViewById(R.id.action_my_services).performClick();
        waitFor(() -> container(home) instanceof UserInfoFragment && home.findViewById(R.id.rv) != null);
        return home;
    }

    private static Fragment container(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static CollapsingToolbarLayout header(HomeActivity home) {
        return home.findViewById(R.id.collapsing_toolbar);
    }

    private static RecyclerView rows(HomeActivity home, int count) throws Exception {
        RecyclerView rv = home.findViewById(R.id.rv);
        // Checking the last position's holder makes sure the last row is laid out, not just
        // counted by the adapter, so text can read it.
        waitFor(() -> rv.getAdapter().getItemCount() == count && rv.findViewHolderForAdapterPosition(count - 1) != null);
        return rv;
    }

    /**
     * Throws a NullPointerException if the row has no bound holder, which is why callers go
     * through rows first.
     */
    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }


    /**
     * Reads the whole response in 8192-byte chunks until read returns -1; try-with-resources
     * closes the stream.
     */
    private static byte[] download(String address) throws Exception {
        try (InputStream in = new URL(address).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}

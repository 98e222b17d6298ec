/*
 * Tests the repeat-last-booking button on the services tab, reusing the booking-screen helpers of
 * ReserveTest. Each tapRepeat call builds a fresh home activity, switches to the services tab,
 * opens the booking entry and taps repeat, leaving that activity in the home field for the checks.
 * The repeat either shows an error toast or starts the booking activity. In the second case the
 * test builds that activity from the recorded intent and follows it to a finished booking, which
 * it checks on the server.
 */
package ru.alvario.nail.studio;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ru.alvario.nail.studio.enums.NetworkStatus;
import ru.alvario.nail.studio.network.RestRepository;
import ru.alvario.nail.studio.network.model.ObjectResponse;
import ru.alvario.nail.studio.ui.home.HomeActivity;
import ru.alvario.nail.studio.ui.home.HomeFragment;
import ru.alvario.nail.studio.ui.servicesign.MasterSelectionFragment;
import ru.alvario.nail.studio.ui.servicesign.ReserveServiceActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RepeatTest extends ReserveTest {

    /**
     * Set by each tapRepeat call; the lambdas read this field rather than a local variable.
     */
    private HomeActivity home;

    private void tapRepeat() throws Exception {
        home = Robolectric.setupActivity(HomeActivity.class);
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        tap(home.findViewById(R.id.action_services));
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        tap(home.findViewById(R.id.btn_entry));
        waitFor(() -> home.findViewById(R.id.btn_repeat) != null);
        tap(home.findViewById(R.id.btn_repeat));
    }

    @Test
    public void repeatNeedsUserAndHistory() throws Exception {
        tapRepeat();
        // Without a stored user the first error shows; after signing in this phone, the second
        // error shows instead.
        waitFor(() -> home.getString(R.string.error_repeat_appointment_1).equals(ShadowToast.getTextOfLatestToast()));
        signIn("9165550000", "Ольга");
        tapRepeat();
        waitFor(() -> home.getString(R.string.error_repeat_appointment_2).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void repeatLastAppointment() throws Exception {
        String key = signIn("9161112233", "Елена Иванова");
        tapRepeat();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        // Assigns the inherited activity field, so screen(), rowText and the other ReserveTest
        // helpers work on this booking screen.
        activity = Robolectric.buildActivity(ReserveServiceActivity.class, started[0]).setup().get();

        // The newest booking: master 12 with services 102 and 201, that master centred.
        waitFor(() -> screen() instanceof MasterSelectionFragment
                && ((TextView) screen().getView().findViewById(R.id.tv_master_name)).length() > 0);
        assertEquals("Екатерина Волкова", ((TextView) screen().getView().findViewById(R.id.tv_master_name)).getText().toString());
        assertEquals("Маникюр с покрытием гель-лаком/Педикюр без покрытия",
                ((TextView) screen().getView().findViewById(R.id.tv_services)).getText().toString());
        // The masters asked for are the history's master alone.
        ObjectResponse[] masters = {null};
        RestRepository.getInstance().getMasters(1, null, null, 12).observeForever(response -> masters[0] = response);
        waitFor(() -> masters[0].getNetworkStatus() == NetworkStatus.SUCCESS);
        assertEquals(1, ((List<?>) masters[0].getObject()).size());

        // A chosen time stays chosen when the day's times come again; a tap on the old times
        // before the new ones are laid out is ignored.
        View view = screen().getView();
        DiscreteScrollView days = view.findViewById(R.id.date_view);
        RecyclerView times = view.findViewById(R.id.rv_schedule);
        days.scrollToPosition(workingDay());
        // Waits for more than one time, so that row 1 exists.
        waitFor(() -> times.getAdapter().getItemCount() > 1);
        clickRow(times, 1);
        String time = rowText(times, 1, R.id.tv_time);
        // Moving to the next day replaces the times, and the click on child 0 lands while the old
        // views are still attached.
        days.scrollToPosition(workingDay() + 1);
        times.getChildAt(0).performClick();
        days.scrollToPosition(workingDay());
        waitFor(() -> times.findViewHolderForAdapterPosition(1) != null);
        // Back on the first day, row 1 is still checked, so the earlier choice survived both the
        // day change and the stray click.
        assertTrue(((Checkable) times.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_checkable)).isChecked());
        view.findViewById(R.id.btn_post).performClick();
        waitFor(() -> activity.isFinishing());
        String history = history(key);
        // Splitting with limit -1 gives one piece more than the number of matches, so 3 pieces
        // means two bookings now carry services 102,201: the old one and the repeat.
        assertEquals(history, 3, history.split("\"serviceId\":\"102,201\"", -1).length);
        // The new booking has id 3, and its text holds the chosen time followed by :00 after a
        // space.
        assertTrue(history, history.contains("\"id\":3") && history.contains(" " + time + ":00"));
    }
}

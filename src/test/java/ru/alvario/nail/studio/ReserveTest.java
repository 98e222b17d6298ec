/*
 * Base class for the booking tests. start opens ReserveServiceActivity in a given choose mode and
 * keeps it in the activity field, and the other helpers read the fragment in its container and
 * that fragment's list. Subclasses must call start, or set activity themselves, before using
 * screen, list or bookFirstFreeTime. bookFirstFreeTime completes the last step, and history reads
 * the server's bookings for one fixed phone with the given key.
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

/**
 * Base of the booking tests: the booking screen and the steps they share.
 */
public abstract class ReserveTest extends AppTest {

    protected ReserveServiceActivity activity;

    protected ReserveServiceActivity start(Choose choose) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReserveServiceActivity.class);
        // The mode goes in as a Serializable enum extra, keyed by the enum constant's name.
        intent.putExtra(Extra.CHOOSE.name(), choose);
        activity = Robolectric.buildActivity(ReserveServiceActivity.class, intent).setup().get();
        return activity;
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected RecyclerView list() {
        return screen().getView().findViewById(R.id.rv);
    }

    /**
     * Fails with a NullPointerException if the position has no bound holder; clickRow waits for
     * one first.
     */
    protected String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    protected void clickRow(RecyclerView list, int position) throws Exception {
        // The row may not be laid out yet after the adapter changes, so this waits for its holder
        // before clicking.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * The next day that is neither today nor a Monday (a day off of some masters).
     */
    protected int workingDay() {
        // Counts from tomorrow. If today is Saturday, Sunday is not a Monday and 1 is returned; if
        // today is Sunday, Monday is skipped and 2 is returned. The tests scroll the day view to
        // this value.
        Calendar day = Calendar.getInstance();
        for (int i = 1; ; i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            if (day.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) return i;
        }
    }

    /**
     * On the master, day and time step: the day, the first free time, and the booking button.
     */
    protected void bookFirstFreeTime() throws Exception {
        waitFor(() -> screen() instanceof MasterSelectionFragment);
        View view = screen().getView();
        DiscreteScrollView days = view.findViewById(R.id.date_view);
        RecyclerView times = view.findViewById(R.id.rv_schedule);
        // Both scrollers need items before scrolling, or scrollToPosition would have nothing to
        // move to.
        waitFor(() -> days.getAdapter().getItemCount() > 0 && ((DiscreteScrollView) view.findViewById(R.id.master_view)).getAdapter().getItemCount() > 0);
        days.scrollToPosition(workingDay());
        waitFor(() -> times.getAdapter().getItemCount() > 0);
        clickRow(times, 0);
        view.findViewById(R.id.btn_post).performClick();
        waitFor(() -> activity.isFinishing());
        // Checking the success toast as well as the finishing means a screen that closed for
        // another reason fails here.
        assertEquals(activity.getString(R.string.appointment_done), ShadowToast.getTextOfLatestToast());
    }

    protected String history(String key) throws Exception {
        // The phone is fixed, so the key passed must belong to that client.
        return http("GET", "/v1/appointments_access", null, "9161112233", key);
    }
}

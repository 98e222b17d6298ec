/*
 * Runs the booking flow against a data file with one salon, which this class supplies through
 * dataFile in place of the base class's default. In service mode the categories come first. In
 * master mode the test goes through the master scroller, categories, services and the time step,
 * then finds the new booking in the server history.
 */
package ru.alvario.nail.studio;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import org.junit.Test;

import ru.alvario.nail.studio.enums.Choose;
import ru.alvario.nail.studio.network.model.personalarea.ServiceHistory;
import ru.alvario.nail.studio.ui.servicesign.MastersFragment;
import ru.alvario.nail.studio.ui.servicesign.ServicesFragment;
import ru.alvario.nail.studio.ui.servicesign.SubCategorysFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The booking with a single salon, which is taken at once.
 */
public class SingleSalonBookingTest extends ReserveTest {

    @Override
    protected String dataFile() {
        // Overridden so that this class's server replacement uses the one-salon data.
        return "stubs/server/data/single_salon.json";
    }

    @Test
    public void serviceModeOpensCategoriesAtOnce() throws Exception {
        start(Choose.service);
        waitFor(() -> screen() instanceof SubCategorysFragment && list().getAdapter().getItemCount() > 0);
    }

    @Test
    public void bookByMaster() throws Exception {
        String key = signIn("9161112233", "Елена Иванова");
        start(Choose.master);
        waitFor(() -> screen() instanceof MastersFragment);
        View view = screen().getView();
        DiscreteScrollView masters = view.findViewById(R.id.master_view);
        TextView type = view.findViewById(R.id.tv_master_type);
        waitFor(() -> masters.getAdapter().getItemCount() == 3);
        // Sorted by profession: Бровист, Мастер маникюра, Топ-мастер.
        assertEquals("Бровист", type.getText().toString());
        // Position 1 is the master whose page link the button opens.
        masters.scrollToPosition(1);
        // Under Robolectric the button's view intent is only recorded, so the next started
        // activity is that intent.
        tap(view.findViewById(R.id.btn_instagram));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.instagram.com/anna.nails/", page.getDataString());
        masters.scrollToPosition(2);
        assertEquals("Топ-мастер", type.getText().toString());

        // With the third master centred, the next button goes on to the categories for that
        // master.
        tap(view.findViewById(R.id.btn_next));
        waitFor(() -> screen() instanceof SubCategorysFragment && list().getAdapter().getItemCount() > 0);
        clickRow(list(), 0);
        waitFor(() -> screen() instanceof ServicesFragment && list().findViewHolderForAdapterPosition(0) != null);
        // Master 12 is of type 2: the manicure costs 1500 р. with that master.
        assertEquals("1500 р.", rowText(list(), 0, R.id.tv_service_price));
        clickRow(list(), 0);
        // Waits until choosing the service makes the next button visible.
        waitFor(() -> screen().getView().findViewById(R.id.btn_next).getVisibility() == View.VISIBLE);
        screen().getView().findViewById(R.id.btn_next).performClick();
        bookFirstFreeTime();
        ServiceHistory booked = null;
        // The history is parsed into ServiceHistory objects, and the one with id 3 is taken as the
        // new booking; booked stays null if no entry has that id, and the next line then fails.
        for (ServiceHistory entry : new Gson().fromJson(history(key), ServiceHistory[].class)) {
            if (entry.getId() == 3) booked = entry;
        }
        assertEquals(12, (int) booked.getMaster().getId());
        assertEquals("101", booked.getServiceId());
    }
}

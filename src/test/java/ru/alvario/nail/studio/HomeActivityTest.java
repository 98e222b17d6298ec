/*
 * Checks which tab and screen the home activity opens, depending on whether a user is stored.
 * Robolectric builds the activity, and the base class's helpers store a sign-in and wait for the
 * fragment container to change. Each test reads the screen through the fragment in R.id.container
 * and the bottom navigation's selected item.
 */
package ru.alvario.nail.studio;

import android.support.design.widget.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

import ru.alvario.nail.studio.ui.home.EntranceFragment;
import ru.alvario.nail.studio.ui.home.HomeActivity;
import ru.alvario.nail.studio.ui.home.HomeFragment;
import ru.alvario.nail.studio.ui.home.UserInfoFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class HomeActivityTest extends AppTest {

    @Test
    public void withoutStoredUserOpensEntrance() throws Exception {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        BottomNavigationView nav = activity.findViewById(R.id.bottom_navigation);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EntranceFragment);
        // With no stored user the selected item is the my-services tab, not the services tab that
        // a stored user gets.
        assertEquals(R.id.action_my_services, nav.getSelectedItemId());
        assertNotNull(activity.findViewById(R.id.btn_sign_in));
        assertNotNull(activity.findViewById(R.id.btn_sign_up));
        // A sign-in stored while the entrance screen shows reloads the tab into the profile.
        signIn("9161112233", "Анна");
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserInfoFragment);
    }

    @Test
    public void withStoredUserOpensServices() throws Exception {
        // The user is stored before the activity is built, so the first load already sees it.
        signIn("9161112233", "Анна");
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        BottomNavigationView nav = activity.findViewById(R.id.bottom_navigation);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        assertEquals(R.id.action_services, nav.getSelectedItemId());
    }
}

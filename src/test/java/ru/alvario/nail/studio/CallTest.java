/*
 * Checks the call button on the home screen. The button shows a salon picker listing
 * salons_name_phone. Choosing a salon without CALL_PHONE asks for the permission and starts no
 * call. Once the permission is granted, a new picker appears, and choosing the same salon starts
 * an ACTION_CALL to that salon's number from salons_number_phone.
 */
package ru.alvario.nail.studio;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import ru.alvario.nail.studio.ui.home.EntranceFragment;
import ru.alvario.nail.studio.ui.home.HomeActivity;
import ru.alvario.nail.studio.ui.home.HomeFragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the call button's salon picker, the CALL_PHONE request and the call itself. */
public class CallTest extends AppTest {

    /** The salon picker shown after the given dialog (null: any). */
    private static ListView picker(Dialog after) throws Exception {
        // Waits for a showing AlertDialog other than after, so that after the permission result
        // the re-shown picker is found rather than the first one.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog() != after && ShadowDialog.getLatestDialog().isShowing());
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    @Test
    public void pickedSalonIsCalledOnceCallPermissionIsGranted() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EntranceFragment);
        home.findViewById(R.id.action_services).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);

        tap(home.findViewById(R.id.btn_call));
        ListView list = picker(null);
        String[] names = home.getResources().getStringArray(R.array.salons_name_phone);
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) assertEquals(names[i], list.getAdapter().getItem(i).toString());

        Dialog first = ShadowDialog.getLatestDialog();
        list.performItemClick(null, 1, 1);
        // A condition that is already true just runs the main looper once, letting the permission
        // request go out.
        waitFor(() -> true);
        PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        Intent next = shadowOf(home).getNextStartedActivity();
        // Before the grant, the next started activity is either absent or not a call.
        assertTrue(next == null || !Intent.ACTION_CALL.equals(next.getAction()));

        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is made in the shadow application before the result is delivered, so the
        // activity sees it as real.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The same index 1 is chosen in the new picker, and the call must use that salon's number.
        picker(first).performItemClick(null, 1, 1);
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + home.getResources().getStringArray(R.array.salons_number_phone)[1],
                call.getData().toString());
    }
}

/*
 * Hosts the bottom navigation and a single container whose content depends on the selected tab and
 * on the stored user. The user LiveData from UserDataViewMode picks the tab, and each tab change
 * clears the back stack before it shows the services, gallery or personal-area screen. The
 * personal-area tab asks DataRepository for the user asynchronously and chooses UserInfoFragment
 * or EntranceFragment in onDone. currentNavigationItem remembers the shown tab so that reselecting
 * it does nothing, and fragments call setBottomNavigationViewColor from onResume to restyle the
 * bar.
 */
package ru.alvario.nail.studio.ui.home;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.alvario.nail.studio.BaseActivity;
import ru.alvario.nail.studio.R;
import ru.alvario.nail.studio.database.DataRepository;
import ru.alvario.nail.studio.database.entitys.UserEntity;
import ru.alvario.nail.studio.ui.home.photos.GalleryAlbumFragment;
import ru.alvario.nail.studio.ui.viewmodel.UserDataViewMode;

public class HomeActivity extends BaseActivity
implements BottomNavigationView.OnNavigationItemSelectedListener,
        DataRepository.dbObjectCallback {

    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;

    /**
     * Id of the tab whose screen is shown. It is 0 before any selection, and showFirstFragment
     * sets it back to 0 to force the same tab to reload; no resource id is 0.
     */
    private int currentNavigationItem;

    UserDataViewMode userDataViewMode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        bottomNavigationView.setOnNavigationItemSelectedListener(this);

        // The observer is bound to the activity lifecycle, so showFirstFragment runs again
        // whenever the stored user changes while the activity is active.
        userDataViewMode = ViewModelProviders.of(this).get(UserDataViewMode.class);
        userDataViewMode.getUser().observe(this, this::showFirstFragment);
    }

    /**
     * With no user, or when the my-services tab is already current, my-services is selected.
     * Otherwise the services tab is selected. A sign-in or sign-out that the shown screen doesn't
     * reflect yet (the entrance screen with a user, or another screen without one) reloads it.
     */
    private void showFirstFragment(UserEntity userEntity) {
        if (userEntity == null || currentNavigationItem == R.id.action_my_services) {
            // Trace: my-services is current, EntranceFragment is shown, and a user arrives, so
            // (false) != (true) is true. The id is cleared, and the selection below reaches
            // onNavigationItemSelected as a new tab, which reloads the screen as UserInfoFragment.
            // Without the reset, the equality check there would return early.
            if ((userEntity == null) != (getSupportFragmentManager().findFragmentById(R.id.container) instanceof EntranceFragment))
                currentNavigationItem = 0;
            bottomNavigationView.setSelectedItemId(R.id.action_my_services);
        } else
            bottomNavigationView.setSelectedItemId(R.id.action_services);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false for the current tab skips rebuilding its screen.
        if (currentNavigationItem == item.getItemId()) return false;
        // Pops every back-stack entry, the bottom one included, so screens pushed inside the
        // previous tab don't stay under the new one.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The id is recorded before the asynchronous my-services lookup, so a repeat tap while
        // that lookup is pending is ignored.
        currentNavigationItem = item.getItemId();
        switch (item.getItemId()) {
            case R.id.action_services:
                showFragment(R.id.container, new HomeFragment(), getString(R.string.salons), true, false);
                break;
            case R.id.action_photo:
                showFragment(R.id.container, new GalleryAlbumFragment(), getString(R.string.salons), true, false);
                break;
            case R.id.action_my_services:
                // The result arrives later through onDone, with this activity as the callback.
                DataRepository.getInstance().getUserObject(this);
                break;
        }
        return true;
    }

    @Override
    public void onDone(Object object) {
        // The cast requires the repository to pass a UserEntity or null; null shows the entrance
        // screen.
        if (object != null)
            showFragment(R.id.container, UserInfoFragment.newInstance((UserEntity) object), "", true, false);
        else
            showFragment(R.id.container, new EntranceFragment(), "", true, false);
    }

    /**
     * Both arguments are color resource ids. The first colors the item backgrounds, and the second
     * is a color state list used for both text and icons, so selected and unselected items follow
     * one scheme.
     */
    public void setBottomNavigationViewColor(@ColorRes int backgroundRes, @ColorRes int selectRes) {
        bottomNavigationView.setItemBackgroundResource(backgroundRes);
        bottomNavigationView.setItemTextColor(getResources().getColorStateList(selectRes));
        bottomNavigationView.setItemIconTintList(getResources().getColorStateList(selectRes));
    }
}

package ru.alvario.nail.studio;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import ru.alvario.nail.studio.ui.servicesign.viewmodel.AppointmentData;
import ru.alvario.nail.studio.ui.servicesign.viewmodel.ReserveServiceViewModel;

/**
 * Common base of the app's fragments. It hands the screen work on to its BaseActivity, and holds
 * the booking's AppointmentData that the activity's ReserveServiceViewModel shares (null outside a
 * booking).
 */
public abstract class BaseFragment extends Fragment {

    protected AppointmentData appointmentData;
    private ReserveServiceViewModel reserveServiceViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reserveServiceViewModel = ViewModelProviders.of(getActivity()).get(ReserveServiceViewModel.class);
        appointmentData = reserveServiceViewModel.getAppointmenData().getValue();
    }

    /**
     * Gives the changed booking back to the activity and the other screens.
     */
    protected void updateAppointmentData() {
        reserveServiceViewModel.setAppointmentLiveData(appointmentData);
    }

    private BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void showFragment(Fragment fragment, String title, boolean replace, boolean addToBackStack) {
        showFragment(R.id.container, fragment, title, replace, addToBackStack);
    }

    public void showFragment(@IdRes int containerId, Fragment fragment, String title, boolean replace, boolean addToBackStack) {
        getBaseActivity().showFragment(containerId, fragment, title, replace, addToBackStack);
    }

    public void showProgressBar() {
        getBaseActivity().showProgressBar();
    }

    public void hideProgressBar() {
        getBaseActivity().hideProgressBar();
    }

    public void showToast(@StringRes int text) {
        showToast(getString(text));
    }

    public void showToast(String text) {
        getBaseActivity().showToast(text);
    }

    public void hideKeyboard() {
        getBaseActivity().hideKeyboard();
    }

    /**
     * Goes back one screen, or closes the activity when there is none to go back to.
     */
    public void finish() {
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }
    }
}

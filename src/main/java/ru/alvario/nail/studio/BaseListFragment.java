/*
 * A list step of the booking flow: it binds the shared list layout, lets the subclass set itself
 * up, and shows Next only while services are chosen.
 */
package ru.alvario.nail.studio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.alvario.nail.studio.ui.servicesign.MasterSelectionFragment;

/**
 * A screen that is one list: init reads the arguments, then initRecyclerView fills the list. Once
 * services are chosen, its Next button leads to the master, day and time step.
 */
public abstract class BaseListFragment extends BaseFragment {

    @BindView(R.id.rv)
    protected RecyclerView recyclerView;
    @BindView(R.id.btn_next)
    Button btnNext;

    protected abstract void init();

    protected abstract void initRecyclerView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Every subclass gets the fragment_list layout; ButterKnife must bind before init and
        // initRecyclerView run, because they use recyclerView.
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, view);
        init();
        initRecyclerView();
        showNextButton();
        return view;
    }

    @Override
    protected void updateAppointmentData() {
        super.updateAppointmentData();
        // Each change to the booking rechecks the Next button, so choosing the first service shows
        // it at once.
        showNextButton();
    }

    private void showNextButton() {
        // Null data (outside a booking) or an empty selection hides the button; a single chosen
        // service is enough to show it.
        boolean chosen = appointmentData != null && !appointmentData.getSelectServices().isEmpty();
        btnNext.setVisibility(chosen ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btn_next)
    public void onNextClick() {
        showFragment(new MasterSelectionFragment(), getString(R.string.master_selection), true, true);
    }
}

/*
 * Shows the final booking step and keeps appointmentData in step with what the user has centred.
 * When the view is built, it asks the server for the masters of the chosen salon and services and
 * watches the stored user. Centring a master or a day in either carousel writes it into
 * appointmentData and requests that master's free times for that day. A tapped time is kept in the
 * field time until the post button sends the booking. Every server answer (masters, times, posted
 * booking) arrives through setData, which switches on its status and then on its response type.
 */
package ru.alvario.nail.studio.ui.servicesign;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ru.alvario.nail.studio.BaseFragment;
import ru.alvario.nail.studio.R;
import ru.alvario.nail.studio.database.entitys.UserEntity;
import ru.alvario.nail.studio.network.RestRepository;
import ru.alvario.nail.studio.network.model.Appointment;
import ru.alvario.nail.studio.network.model.DateItem;
import ru.alvario.nail.studio.network.model.ObjectResponse;
import ru.alvario.nail.studio.network.model.masterinfo.MasterInfo;
import ru.alvario.nail.studio.network.model.masterinfo.Slot;
import ru.alvario.nail.studio.ui.adapter.DateAdapter;
import ru.alvario.nail.studio.ui.adapter.MasterAdapter;
import ru.alvario.nail.studio.ui.adapter.ScheduleAdapter;
import ru.alvario.nail.studio.ui.viewmodel.UserDataViewMode;

/**
 * The last step of a booking: the masters who do all the chosen services (the current master
 * first), the price and length of the services for the centred master, the coming days, that
 * master's free times on the centred day, and the button that sends the booking.
 */
public class MasterSelectionFragment extends BaseFragment implements MasterAdapter.onClickListener,
        ScheduleAdapter.onClickListener {

    /**
     * Scroll time of the masters' and the days' carousels, in milliseconds.
     */
    public static final int TRANSITION_TIME = 150;
    /**
     * Length of the date carousel: today and the 13 days after it.
     */
    private static final int DAYS = 14;

    @BindView(R.id.master_view) DiscreteScrollView masterView;
    @BindView(R.id.tv_master_name) TextView tvMasterName;
    @BindView(R.id.tv_master_type) TextView tvMasterType;
    @BindView(R.id.tv_services) TextView tvServices;
    @BindView(R.id.tv_price) TextView tvPrice;
    @BindView(R.id.tv_time) TextView tvTime;
    @BindView(R.id.date_view) DiscreteScrollView dateView;
    @BindView(R.id.rv_schedule) RecyclerView rvSchedule;

    /**
     * Starts empty; setData fills it once the masters answer arrives.
     */
    private MasterAdapter masterAdapter;
    private DateAdapter dateAdapter;
    private ScheduleAdapter scheduleAdapter;
    /**
     * The last time tapped in the grid; it is not cleared when new times load, so onPostClick
     * checks it against the shown slot before sending.
     */
    private String time;
    /**
     * Stays null until the stored-user observer delivers a user, and while no user is stored.
     */
    private UserEntity user;
    /**
     * The newest times request, kept so that getSlots can detach this fragment from it before
     * starting the next one.
     */
    private LiveData<ObjectResponse> slots;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_master_selection, container, false);
        ButterKnife.bind(this, view);
        // The schedule adapter is made before the carousels because their change listeners reach
        // it through getSlots.
        scheduleAdapter = new ScheduleAdapter(this);
        rvSchedule.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvSchedule.setAdapter(scheduleAdapter);
        masterAdapter = new MasterAdapter(this);
        initCarousel(masterView, masterAdapter, (holder, position) -> onMasterChanged(masterAdapter.getItem(position)));
        // The 14 days are built once per view, from the moment the view is created.
        dateAdapter = new DateAdapter(getDays());
        initCarousel(dateView, dateAdapter, (holder, position) -> onDateChanged(dateAdapter.getItem(position)));
        // The services line is set once here; the services cannot change on this step.
        tvServices.setText(appointmentData.getSelectServicesString());

        ViewModelProviders.of(this).get(UserDataViewMode.class).getUser().observe(this, user -> this.user = user);
        // Both filter arguments are null, so masters are asked for by salon and service ids only;
        // the answer goes to setData as GET_MASTERS.
        RestRepository.getInstance().getMasters(appointmentData.getCurrentSalon().getId(),
                appointmentData.getSelectServicesIds(), null, null).observe(this, this::setData);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.master_selection);
    }

    private void initCarousel(DiscreteScrollView carousel, RecyclerView.Adapter adapter,
                              DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> listener) {
        carousel.setOrientation(DSVOrientation.HORIZONTAL);
        // Items away from the centre shrink to as little as 70% of their size.
        carousel.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.7f)
                .build());
        carousel.setItemTransitionTimeMillis(TRANSITION_TIME);
        // The listener fires for the centred item, so centring a master or a day is what loads the
        // details and times.
        carousel.addOnItemChangedListener(listener);
        carousel.setAdapter(adapter);
    }

    private List<DateItem> getDays() {
        List<DateItem> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < DAYS; i++) {
            // Each day is a separate Date snapshot carrying the current time of day; adding to
            // DAY_OF_MONTH carries over month and year ends.
            days.add(new DateItem(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private void setData(ObjectResponse response) {
        switch (response.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                // A successful answer is told apart by its type, since the masters, times and
                // booking requests all report here.
                switch (response.getTypeResponse()) {
                    case GET_MASTERS:
                        List<MasterInfo> masters = (List<MasterInfo>) response.getObject();
                        if (masters.size() != 0) {
                            masterAdapter.setData(currentMasterFirst(masters));
                        } else {
                            showToast(R.string.service_master_error);
                        }
                        break;
                    case GET_SLOTS:
                        List<Slot> slots = (List<Slot>) response.getObject();
                        // Only the first slot in the list fills the grid; an empty list clears it.
                        scheduleAdapter.setData(slots.size() != 0 ? slots.get(0) : null);
                        break;
                    case POSTED_APPOINTMENT:
                        showToast(R.string.appointment_done);
                        // A posted booking ends the whole activity, not just this step.
                        getActivity().finish();
                        break;
                }
                break;
            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;
        }
    }

    /**
     * Reorders the given list in place and returns it. Example: for masters [A, B, C] with B as
     * the current master, B is removed from index 1 and inserted at 0, giving [B, A, C]. With no
     * current master, or none with a matching id, the order is unchanged.
     */
    private List<MasterInfo> currentMasterFirst(List<MasterInfo> masters) {
        if (appointmentData.getCurrentMaster() != null) {
            for (int i = 0; i < masters.size(); i++) {
                // Masters are matched by id with equals, not by object identity.
                if (masters.get(i).getId().equals(appointmentData.getCurrentMaster().getId())) {
                    masters.add(0, masters.remove(i));
                    break;
                }
            }
        }
        return masters;
    }

    private void onMasterChanged(MasterInfo master) {
        appointmentData.setCurrentMaster(master);
        updateAppointmentData();
        tvMasterName.setText(master.getName());
        tvMasterType.setText(master.getProfessionName());
        int type = master.getTypeId();
        // The "от " prefix is added when getStartPrice is true. Example from the selection rules:
        // manicure and pedicure for a type 1 master sum to 3000, and the pedicure's start price
        // gives "от 3000 р.".
        tvPrice.setText((appointmentData.getStartPrice() ? "от " : "")
                + appointmentData.getSelectServicesPriceForMaster(type) + " р.");
        // The length is the sum for the master's type, e.g. 60 + 60 gives "120 мин.".
        tvTime.setText(String.format("%d мин.", appointmentData.getSelectServicesTimeForMaster(type)));
        getSlots();
    }

    private void onDateChanged(DateItem dateItem) {
        appointmentData.setDateItem(dateItem);
        updateAppointmentData();
        getSlots();
    }

    /**
     * The free times of the centred master on the centred day; a time chosen before stays chosen
     * where these times offer it too.
     */
    private void getSlots() {
        // Until both a master and a day are centred there is nothing to ask for, so the grid keeps
        // its contents.
        if (appointmentData.getCurrentMaster() == null || appointmentData.getDateItem() == null) return;
        // The grid is emptied at once, so the previous master's or day's times can't be tapped
        // while the new ones load.
        scheduleAdapter.setData(null);
        // Only the newest request is heard, so an older answer can't replace its times.
        if (slots != null) slots.removeObservers(this);
        slots = RestRepository.getInstance().getSlots(appointmentData.getCurrentSalon().getId(),
                appointmentData.getSelectServicesIds(),
                appointmentData.getCurrentMaster().getId(),
                appointmentData.getDateItem().getDate());
        slots.observe(this, this::setData);
    }

    @Override
    public void onMasterClick(MasterInfo master) {
        for (int i = 0; i < masterAdapter.getItemCount(); i++) {
            // Objects are compared with ==, so only the adapter's own instance matches. Scrolling
            // it to the centre fires the carousel listener, which then runs onMasterChanged.
            if (masterAdapter.getItem(i) == master) masterView.smoothScrollToPosition(i);
        }
    }

    @Override
    public void onChecked(String time) {
        this.time = time;
    }

    /**
     * Sends nothing without a stored user (the client is asked to sign in) or a chosen time that
     * the shown times offer.
     */
    @OnClick(R.id.btn_post)
    public void onPostClick() {
        if (user == null) {
            showToast(R.string.error_need_sign_in);
            return;
        }
        // The time must still be among the allowed times of the shown slot; a time kept from an
        // earlier master or day that this slot lacks sends nothing, and no message is shown.
        if (time == null || scheduleAdapter.slot == null || !scheduleAdapter.slot.getScheduleAllowOrder().contains(time)) return;
        Appointment appointment = new Appointment();
        appointment.setSalonId(appointmentData.getCurrentSalon().getId());
        appointment.setMasterId(appointmentData.getCurrentMaster().getId());
        // Services go as a list of longs, while the slot and master requests use the comma-joined
        // id string.
        appointment.setServices(appointmentData.getSelecterServicesListLong());
        appointment.setDate(appointmentData.getDateItem().getDate());
        appointment.setTime(time);
        appointment.setName(user.getName());
        appointment.setPhone(user.getPhone());
        appointment.setEmail(user.getEmail());
        // The answer returns through setData as POSTED_APPOINTMENT, which shows a toast and closes
        // the activity.
        RestRepository.getInstance().postAppointment(appointment).observe(this, this::setData);
    }
}

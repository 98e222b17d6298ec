/*
 * Chooser for how to book: by service, by master, or by repeating a past appointment, plus a close
 * button. The first two start ReserveServiceActivity with the matching Choose value at once.
 * Repeat first waits for the stored user from UserDataViewMode, then observes that user's
 * appointments from RestRepository. It starts ReserveServiceActivity with the first returned
 * ServiceHistory and shows progress and error toasts along the way. Each launch is followed by
 * finish(), which is also what the close button calls.
 */
package ru.alvario.nail.studio.ui.home;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.alvario.nail.studio.BaseFragment;
import ru.alvario.nail.studio.R;
import ru.alvario.nail.studio.database.entitys.UserEntity;
import ru.alvario.nail.studio.enums.Choose;
import ru.alvario.nail.studio.enums.Extra;
import ru.alvario.nail.studio.network.RestRepository;
import ru.alvario.nail.studio.network.model.ObjectResponse;
import ru.alvario.nail.studio.network.model.personalarea.ServiceHistory;
import ru.alvario.nail.studio.ui.servicesign.ReserveServiceActivity;
import ru.alvario.nail.studio.ui.viewmodel.UserDataViewMode;

public class TypeOfServiceEntryFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.btn_service)
    ImageView btnService;

    @BindView(R.id.btn_master)
    ImageView btnMaster;

    @BindView(R.id.btn_repeat)
    ImageView btnRepeat;

    @BindView(R.id.btn_close)
    ImageView btnClose;

    UserDataViewMode userDataViewMode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type_of_service_entry, container, false);
        ButterKnife.bind(this, view);
        // One listener, this fragment, serves all four buttons; onClick tells them apart by view
        // id.
        btnClose.setOnClickListener(this);
        btnService.setOnClickListener(this);
        btnMaster.setOnClickListener(this);
        btnRepeat.setOnClickListener(this);

        // of(this) scopes the ViewModel to this fragment, so it is a separate instance from the
        // one HomeActivity holds.
        userDataViewMode = ViewModelProviders.of(this).get(UserDataViewMode.class);

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_service:
                openHome(Choose.service);
                break;
            case R.id.btn_master:
                openHome(Choose.master);
                break;
            case R.id.btn_repeat:
                // Nothing happens until the user LiveData delivers a value; onNext then either
                // starts the appointment request or shows a toast.
                userDataViewMode.getUser().observe(this, this::onNext);
                break;
        }
    }

    private void setData(ObjectResponse objectResponse) {
        // The status goes from LOADING to SUCCESS or ERROR, and each of those two branches hides
        // the progress bar that LOADING showed.
        switch (objectResponse.getNetworkStatus()) {
            case LOADING: {
                showProgressBar();
            }
            break;
            case SUCCESS: {
                hideProgressBar();
                if (objectResponse.getObject() != null) {
                    // The unchecked cast relies on getUserAppointment delivering a List of
                    // ServiceHistory as the object.
                    List<ServiceHistory> serviceHistories = (List<ServiceHistory>) objectResponse.getObject();
                    // Example: an empty list shows error_repeat_appointment_2 and stays on this
                    // screen; a list of two opens with the first entry; a null object on SUCCESS
                    // only hides the progress bar.
                    if (serviceHistories.size() == 0) {
                        showToast(R.string.error_repeat_appointment_2);
                        return;
                    }
                    openHome(Choose.repeat, serviceHistories.get(0));
                }
            }
            break;
            case ERROR: {
                hideProgressBar();
                showToast(R.string.network_error);
            }
            break;
        }
    }

    /**
     * The repeat launch carries the chosen ServiceHistory next to the Choose value. Extra keys are
     * the enum constant names, so the receiver must read them under Extra.CHOOSE.name() and
     * Extra.SERVICE_HISTORY.name().
     */
    private void openHome(Choose choose, ServiceHistory serviceHistory) {
        Intent intent = new Intent(getActivity(), ReserveServiceActivity.class);
        intent.putExtra(Extra.CHOOSE.name(), choose);
        intent.putExtra(Extra.SERVICE_HISTORY.name(), serviceHistory);
        startActivity(intent);
        finish();
    }

    private void openHome(Choose choose) {
        Intent intent = new Intent(getActivity(), ReserveServiceActivity.class);
        intent.putExtra(Extra.CHOOSE.name(), choose);
        startActivity(intent);
        finish();
    }

    /**
     * With no stored user there is nothing to repeat, so error_repeat_appointment_1 is shown
     * instead of a request. The appointment response is observed against this fragment's
     * lifecycle.
     */
    public void onNext(UserEntity userEntity){
        if (userEntity != null) {
            RestRepository
                    .getInstance()
                    .getUserAppointment(userEntity)
                    .observe(this, this :: setData);
        } else {
            showToast(R.string.error_repeat_appointment_1);
        }
    }
}

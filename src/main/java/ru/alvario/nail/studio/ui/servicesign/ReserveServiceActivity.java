/*
 * Hosts the booking flow. It takes the shared AppointmentData from ReserveServiceViewModel and
 * reads from the intent whether the user books by service, by master or repeats a past visit. It
 * then requests the salons, and every network reply returns to setData, which dispatches on the
 * response type. For a new booking, showFirstScreen opens the salon list, or with a single salon
 * goes straight to services or masters. For a repeat, the salons, masters and services replies
 * each start the next request, rebuilding the earlier visit before MasterSelectionFragment opens.
 */
package ru.alvario.nail.studio.ui.servicesign;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.alvario.nail.studio.BaseActivity;
import ru.alvario.nail.studio.R;
import ru.alvario.nail.studio.enums.Choose;
import ru.alvario.nail.studio.enums.Extra;
import ru.alvario.nail.studio.network.RestRepository;
import ru.alvario.nail.studio.network.model.ObjectResponse;
import ru.alvario.nail.studio.network.model.masterinfo.MasterInfo;
import ru.alvario.nail.studio.network.model.personalarea.ServiceHistory;
import ru.alvario.nail.studio.network.model.salonInfo.SalonsInfo;
import ru.alvario.nail.studio.network.model.services.Service;
import ru.alvario.nail.studio.ui.servicesign.viewmodel.AppointmentData;
import ru.alvario.nail.studio.ui.servicesign.viewmodel.ReserveServiceViewModel;
import ru.alvario.nail.studio.ui.view.ToolBar;

public class ReserveServiceActivity extends BaseActivity {


    @BindView(R.id.tb) ToolBar toolBar;

    ReserveServiceViewModel reserveServiceViewModel;
    AppointmentData appointmentData;
    /**
     * Set only when the intent asks for a repeat. setCurrentSalon and setCurrentMaster read its
     * salon, master and service ids.
     */
    ServiceHistory serviceHistory;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_action_bar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar(toolBar);
        reserveServiceViewModel = ViewModelProviders.of(this).get(ReserveServiceViewModel.class);
        // setData reads appointmentData.getChoose(), so it relies on this observer having run
        // before the salons reply arrives.
        reserveServiceViewModel.getAppointmenData()
                .observe(this, data -> {
                    this.appointmentData = data;
                    if (getIntent().getExtras() != null && getIntent().getExtras().get(Extra.CHOOSE.name()) != null) {
                        final Choose choose = (Choose) getIntent().getExtras().get(Extra.CHOOSE.name());
                        this.appointmentData.setChoose(choose);
                        if (choose == Choose.repeat) {
                            serviceHistory = getIntent().getExtras().getParcelable(Extra.SERVICE_HISTORY.name());
                        }
                    }

                });

        // Starts the chain. Later masters and services requests also report back to setData.
        RestRepository.getInstance().getSalons().observe(this, this::setData);
    }
    private void setData (ObjectResponse response) {
        switch (response.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                switch (response.getTypeResponse()) {
                    case GET_SALONS:
                        // Any choice other than repeat, including none, takes the new-booking
                        // path.
                        if(appointmentData.getChoose() != Choose.repeat) {
                            showFirstScreen((List<SalonsInfo>) response.getObject());
                        } else {
                            if(response.getObject() != null) setCurrentSalon((List<SalonsInfo>) response.getObject());
                        }
                        break;
                    case GET_MASTERS:
                        if(response.getObject() != null) setCurrentMaster((List<MasterInfo>) response.getObject());
                        break;
                    case GET_SERVICES:
                        if(response.getObject() != null) setServices((List<Service>) response.getObject());
                        break;
                }
                break;
            case ERROR:
                hideProgressBar();
                showToast(getString(R.string.network_error));
                break;
        }
    }
    /**
     * For each salon whose id matches the history's salon, the salon is stored and its masters are
     * requested, filtered by the history's master id.
     */
    private void setCurrentSalon(List<SalonsInfo> salonList) {
        if(salonList != null && salonList.size() != 0) {
            for(SalonsInfo salons: salonList) {
                if (salons.getId().equals(serviceHistory.getSalon())) {
                    appointmentData.setCurrentSalon(salons);
                    RestRepository.getInstance().getMasters(appointmentData.getCurrentSalon().getId(), null, null, serviceHistory.getMaster().getId()).observe(ReserveServiceActivity.this, this::setData);
                } }
        } else {
            showToast(getString(R.string.saloтs_error));
        }
    }
    /**
     * For a master whose id matches the history's master, the master is stored and the history's
     * service is requested for the current salon.
     */
    private void setCurrentMaster(List<MasterInfo> masterInfoList) {
        if(masterInfoList != null && masterInfoList.size() !=0) {
            for (MasterInfo masterInfo : masterInfoList) {
                if (masterInfo.getId().equals(serviceHistory.getMaster().getId())) {
                    appointmentData.setCurrentMaster(masterInfo);
                    RestRepository.getInstance().getServices(appointmentData.getCurrentSalon().getId(), serviceHistory.getServiceId()).observe(ReserveServiceActivity.this, this::setData);
                }
            }
        } else {
            showToast(getString(R.string.saloтs_error));
        }
    }
    /**
     * The whole returned list becomes the selection, and MasterSelectionFragment opens with an
     * empty title.
     */
    private void setServices(List<Service> services) {
        if(services != null && services.size() != 0) {

            appointmentData.setSelectedServices(services);
            showFragment(R.id.container, new MasterSelectionFragment(), "", true, false);
        } else {
            showToast(getString(R.string.saloтs_error));
        }



    }
    /**
     * With three salons, the list is saved and the salon picker opens. With one salon, it becomes
     * the current salon and the picker is skipped. With none, only a toast shows.
     */
    private void showFirstScreen(List<SalonsInfo> salonsInfos) {
        if(salonsInfos != null && salonsInfos.size() != 0) {
            if(salonsInfos.size() > 1) {
                appointmentData.setSalons(salonsInfos);
                // The updated data is published through the view model before the next fragment is
                // shown.
                this.reserveServiceViewModel.setAppointmentLiveData(appointmentData);
                showFragment(R.id.container, new SalonInfoCityFragment(), getString(R.string.salons), true, false);
            } else {
                appointmentData.setCurrentSalon(salonsInfos.get(0));
                this.reserveServiceViewModel.setAppointmentLiveData(appointmentData);
                // Only service and master lead to a screen here, since repeat never reaches
                // showFirstScreen.
                switch (appointmentData.getChoose()) {
                    case service:
                        showFragment(R.id.container, new SubCategorysFragment(), getString(R.string.category_services), true, false);
                        break;
                    case master:
                        showFragment(R.id.container, new MastersFragment(), getString(R.string.masters), true, false);
                        break;
                }
            }
        } else {
            showToast(getString(R.string.saloтs_error));
        }
    }


}

/*
 * Keeps one AppointmentData in a LiveData so that screens sharing this ViewModel read and replace
 * the same booking state.
 */
package ru.alvario.nail.studio.ui.servicesign.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import java.util.List;

import ru.alvario.nail.studio.network.model.salonInfo.SalonsInfo;

public class ReserveServiceViewModel extends ViewModel {

    private MutableLiveData<AppointmentData> appointmentLiveData;

    public ReserveServiceViewModel() {
    }

    /**
     * Creates the holder on first call and posts an empty AppointmentData; postValue applies it
     * later on the main thread, so getValue is still null just after this returns.
     */
    public LiveData<AppointmentData> getAppointmenData() {
        if (appointmentLiveData == null) {
            appointmentLiveData = new MutableLiveData<>();
            appointmentLiveData.postValue(new AppointmentData());
        }
        return appointmentLiveData;
    }

    public void setAppointmentLiveData(AppointmentData appointmentLiveData) {
        if (this.appointmentLiveData == null) {
            this.appointmentLiveData = new MutableLiveData<>();
        }
        this.appointmentLiveData.postValue(appointmentLiveData);
    }

    public MutableLiveData<List<SalonsInfo>> getSalonsInfoLiveData() {
        MutableLiveData<List<SalonsInfo>> data = new MutableLiveData<>();
        // Calls getValue directly, so the holder must exist and its posted value must have
        // arrived; each call returns a new LiveData.
        data.postValue(appointmentLiveData.getValue().getSalons());
        return data;
    }

}

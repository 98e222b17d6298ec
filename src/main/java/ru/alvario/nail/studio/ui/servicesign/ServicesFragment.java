package ru.alvario.nail.studio.ui.servicesign;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ru.alvario.nail.studio.BaseListFragment;
import ru.alvario.nail.studio.R;
import ru.alvario.nail.studio.enums.Choose;
import ru.alvario.nail.studio.enums.Extra;
import ru.alvario.nail.studio.network.RestRepository;
import ru.alvario.nail.studio.network.model.ObjectResponse;
import ru.alvario.nail.studio.network.model.masterinfo.MasterInfo;
import ru.alvario.nail.studio.network.model.services.Service;
import ru.alvario.nail.studio.network.model.services.ServiceSubtype;
import ru.alvario.nail.studio.network.model.services.ServiceType;
import ru.alvario.nail.studio.ui.adapter.ServiceAdapter;
import ru.alvario.nail.studio.ui.adapter.utils.ItemOffsetDecoration;

/**
 * Grid of the services of one subcategory passed in the arguments. The selection rules and the
 * chained masters and services queries follow the same setData handling.
 */
public class ServicesFragment extends BaseListFragment implements ServiceAdapter.onClickListener,
        ServiceInfoDialog.Listener {

    public static ServicesFragment newInstance(ServiceSubtype serviceSubtype) {
        Bundle bundle = new Bundle();
        ServicesFragment fragment = new ServicesFragment();
        // The key used here must match the one init reads back.
        bundle.putParcelable(Extra.SERVICES_SUBTYPE.name(), serviceSubtype);
        fragment.setArguments(bundle);
        return fragment;
    }

    private ServiceAdapter serviceAdapter;
    private ServiceSubtype serviceSubtype;
    private List<String> selectedIds;

    @Override
    protected void init() {
        // Without arguments, serviceSubtype stays null and getServices leaves the grid empty.
        if (getArguments() != null) {
            serviceSubtype = getArguments().getParcelable(Extra.SERVICES_SUBTYPE.name());
        }
    }

    @Override
    protected void initRecyclerView() {
        serviceAdapter = new ServiceAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2)); // данные сеткой с двумя элементами в строке
        recyclerView.setItemAnimator(new DefaultItemAnimator()); // стандартный аниматор
        recyclerView.setHasFixedSize(true); // размер списка не зависит от изменения содержимого
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER); // отключение свечения при достижении края списка
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.category_spacing, true));
        recyclerView.setAdapter(serviceAdapter); // установка адаптера
        // Must follow the adapter creation. Master and repeat modes need a current master to be
        // set.
        setPriceServicesData(); // задаем данные на цену
        //  Получение данных
        getServices(); // передаем адаптеру услуги выбранной подкатегории
    }

    private void setPriceServicesData() {
        switch (appointmentData.getChoose()) {
            case service:
                serviceAdapter.setDataForPrice(false, null);
                break;
            case master:
                serviceAdapter.setDataForPrice(true, appointmentData.getCurrentMaster().getTypeId());
                break;
            case repeat:
                serviceAdapter.setDataForPrice(true, appointmentData.getCurrentMaster().getTypeId());
                break;
        }
    }

    private void getServices() {
        // проверка на null & наличие элементов в списке
        if (serviceSubtype == null || serviceSubtype.getServices() == null || serviceSubtype.getServices().size() == 0) {
            // With a null subtype or no services, the grid stays empty and selectedIds stays
            // unset.
            return;
        }
        List<Service> services = serviceSubtype.getServices(); // получение массива с услугамии
        selectedIds = appointmentData.getSelectServicesIdsList(); // получение идентификаторов выбранных услуг
        serviceAdapter.setServices(services, selectedIds); // передача данных адаптеру
    }

    /** Метод обработки статусов сетевых запросов **/
    private void setData(ObjectResponse response) {
        switch (response.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;

            case SUCCESS:
                hideProgressBar();
            switch (response.getTypeResponse()) {
                // A non-empty masters list triggers a services query for the first master only. An
                // empty list clears the selection in both the adapter and appointmentData and
                // shows an error.
                case GET_MASTERS:
                    // проверяем на null и наличие элементов
                    if (response.getObject() != null && ((List<MasterInfo>) response.getObject()).size() != 0) {
                        //Снова отправляем запрос,что бы проверить, есть ли у мастеров, которые оказывают данные услуги услуги
                        RestRepository.getInstance().getServicesType(appointmentData.getCurrentSalon().getId(),
                                null
                                , ((List<MasterInfo>) response.getObject()).get(0).getId())
                                .observe(this, this::setData);
                    } else {
                        serviceAdapter.clearSelection();
                        appointmentData.getSelectServices().clear();
                        updateAppointmentData();
                        showToast(R.string.service_master_error);
                    }
                    break;
                // Every services query ends in updateServices, which refreshes the current
                // subcategory.
                case GET_SERVICES_TYPE:
                    if (response != null) {
                        updateServices(response);
                    }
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
     * @param service выбранная услуга
     * @see ServiceAdapter.onClickListener#onChecked(Service)
     **/
    @Override
    public void onChecked(Service service) {
        // проверка на наличие в списке выбранных услуг
        if (!appointmentData.getSelectServices().contains(service)) {
            // Stored before the query so the request includes this service. Masters are queried
            // only on the first selection and never in master mode.
            appointmentData.addSelectedServices(service); // добавление в список
            updateAppointmentData();
            // проверяем мастер или услуга первоначально выбрана
            if (appointmentData.getSelectServices().size() == 1 && appointmentData.getChoose() != Choose.master) {
                // проверяем на одну услугу в списке
                // отправляем запрос за списком мастеров, владеющих данной услугой
                RestRepository.getInstance().getMasters(appointmentData.getCurrentSalon().getId(),
                        appointmentData.getSelectServicesIds(), null, null).observe(this, this::setData);
            }
        }
    }

    /**
     * @param service выбранная услуга
     * @see ServiceAdapter.onClickListener#onUnChecked(Service)
     **/
    @Override
    public void onUnChecked(Service service) {
        // updateAppointmentData runs in every case. After the last service is removed outside
        // master mode, services reload with neither an id nor a master filter, which drops the
        // restriction set by the first master found.
        appointmentData.removeSelectedServices(service); // удаляем из списка выбранных услуг
        // проверяем на пустоту
        if (appointmentData.getSelectServices() != null && appointmentData.getSelectServices().size() == 0
                && appointmentData.getChoose() != Choose.master) {
            // заново отправляем запрос на получение услуг
            RestRepository.getInstance().getServicesType(appointmentData.getCurrentSalon().getId(), null, null)
                    .observe(this, this::setData);
            appointmentData.getSelectServices().clear();
        }
        updateAppointmentData();
    }

    /**
     * @param service информация о выбранной услуге
     * @see ServiceAdapter.onClickListener#onInfo(Service)
     **/
    @Override
    public void onInfo(Service service) {
        // The master's price is shown whenever a current master exists, whatever the choice mode.
        Integer masterTypeId = null;
        boolean isPriceMaster = false;
        // если мастер выбран то отображаем цену в зависимости от выбранного мастера
        if (appointmentData.getCurrentMaster() != null) {
            masterTypeId = appointmentData.getCurrentMaster().getTypeId();
            isPriceMaster = true;
        }
        // формируем диалоговое окно
        Dialog serviceInfoDialog = new ServiceInfoDialog(getContext(), service, isPriceMaster,
                masterTypeId, this);
        serviceInfoDialog.show();
    }

    /**
     * @param service выбранная услуга
     * @see ServiceInfoDialog.Listener#onSelect(Service)
     **/
    @Override
    public void onSelect(Service service) {
        if (!appointmentData.getSelectServices().contains(service)) {
            // The click came from the dialog rather than the grid, so the adapter is told the new
            // selection in order to mark the card.
            appointmentData.addSelectedServices(service); // добавляем в список
            updateAppointmentData();
            serviceAdapter.setSelectServices(appointmentData.getSelectServicesIdsList()); // передача данных адаптеру
            // проверяем на одну услугу в списке
            if (appointmentData.getSelectServices().size() == 1 && appointmentData.getChoose() != Choose.master) {
                // отправляем запрос за списком мастеров, владеющих данной услугой
                RestRepository.getInstance().getMasters(appointmentData.getCurrentSalon().getId()
                        , appointmentData.getSelectServicesIds(), null, null).observe(this, this::setData);
            }
        }
    }

    private void updateServices(ObjectResponse response) {
        List<ServiceType> serviceTypes = (List<ServiceType>) response.getObject();
        List<ServiceSubtype> serviceSubtypes = new ArrayList<>(); // подкатегории услуг
        // Subcategories with null or empty lists are skipped.
        for (ServiceType subCategory : serviceTypes) {
            // проверяем на пустоту
            if (subCategory.getServicesSubType() != null && subCategory.getServicesSubType().size() != 0) {
                serviceSubtypes.addAll(subCategory.getServicesSubType()); // добавлем в массив
            }
        }
        // The current subcategory is replaced by the one with the same id from the fresh response.
        // If none matches, the old object and its services stay on screen.
        for (ServiceSubtype subtype : serviceSubtypes) {
            if (subtype.getId() == serviceSubtype.getId()) {
                serviceSubtype = subtype;
            }
        }
        // Passing the selected ids keeps chosen cards marked after the reload.
        serviceAdapter.setServices(serviceSubtype.getServices(), appointmentData.getSelectServicesIdsList());// задаем данные адаптеру
        appointmentData.setSevices(response);
        updateAppointmentData();
    }

}

package ru.alvario.nail.studio.ui.servicesign;

import android.app.Dialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ru.alvario.nail.studio.BaseListFragment;
import ru.alvario.nail.studio.R;
import ru.alvario.nail.studio.enums.Choose;
import ru.alvario.nail.studio.network.RestRepository;
import ru.alvario.nail.studio.network.model.ObjectResponse;
import ru.alvario.nail.studio.network.model.masterinfo.MasterInfo;
import ru.alvario.nail.studio.network.model.services.Service;
import ru.alvario.nail.studio.network.model.services.ServiceSubtype;
import ru.alvario.nail.studio.network.model.services.ServiceType;
import ru.alvario.nail.studio.ui.adapter.ServiceAdapter;
import ru.alvario.nail.studio.ui.adapter.utils.ItemOffsetDecoration;

/**
 * Shows every service of the current salon in one two-column grid, without splitting by
 * subcategory. All requests report to setData, which tells them apart by response type. This lets
 * the first selected service trigger a masters query and then a services query for the first
 * master found.
 */
public class ServiceGridForBarber extends BaseListFragment implements ServiceAdapter.onClickListener, ServiceInfoDialog.Listener {

    private ServiceAdapter serviceAdapter;

    @Override
    protected void init() {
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
        // Must run after the adapter is created above. In master and repeat modes it reads the
        // current master's type id, so a current master has to be set by then.
        setPriceServicesData(); // задача данных на цену
        // отправка данных для получения услуг
        RestRepository.getInstance().getServicesType(appointmentData.getCurrentSalon().getId(),
                appointmentData.getSelectServicesIds(), null).observe(this, this::setData);
    }

    /**
     * Метод обработки статусов сетевых запросов
     **/
    private void setData(ObjectResponse response) {
        switch (response.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;

            case SUCCESS:
                hideProgressBar();
                // проверка типа запроса
                switch (response.getTypeResponse()) {
                    // A non-empty masters list triggers a second services query that uses only the
                    // first master's id and no service filter. An empty list drops the whole
                    // selection from both the adapter and appointmentData.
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
                    // Every services query, initial or chained, ends here and replaces both the
                    // grid content and the stored services.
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

    private void updateServices(ObjectResponse response) {
        List<ServiceType> serviceTypes = (List<ServiceType>) response.getObject();
        List<ServiceSubtype> serviceSubtypes = new ArrayList<>(); // подкатегории услуг
        List<Service> services = new ArrayList<>(); // услуги
        // Subcategories with null or empty lists are skipped, and the services of the kept ones
        // are joined in order. Example: subcategories with 3 and 2 services give a grid of 5.
        for (ServiceType subCategory : serviceTypes) {
            // проверяем на пустоту
            if (subCategory.getServicesSubType() != null && subCategory.getServicesSubType().size() != 0) {
                serviceSubtypes.addAll(subCategory.getServicesSubType()); // заполняем массив с подкатегориями услуг
            }
        }
        for (ServiceSubtype serviceSubtype : serviceSubtypes) {
            // проверяем на пустоту
            if (serviceSubtype.getServices() != null) {
                services.addAll(serviceSubtype.getServices());
            }
        }
        // задаем данные адаптеру
        serviceAdapter.setServices(services, appointmentData.getSelectServicesIdsList());
        appointmentData.setSevices(response);
        updateAppointmentData();
    }

    private void setPriceServicesData() {
        // Any other choice leaves the adapter's price settings untouched.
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

    /**
     * @param service выбранная услуга
     * @see ServiceAdapter.onClickListener#onChecked(Service)
     **/
    @Override
    public void onChecked(Service service) {
        // проверка на наличие в списке выбранных услуг
        if (!appointmentData.getSelectServicesString().contains(service.getIdString())) {
            // Reached only when this id is not yet among the selected ones, so a repeated check
            // adds nothing.
            appointmentData.addSelectedServices(service); // добавление в список
            // Stored before the query below so the request sends ids that include this service.
            // The masters query fires only on the first selection and never in master mode, where
            // the master is already fixed.
            updateAppointmentData();
            // проверяем мастер или услуга первоначально выбрана
            // проверяем на одну услугу в списке
            if (appointmentData.getSelectServices().size() == 1 && appointmentData.getChoose() != Choose.master) {
                // отправляем запрос за списком мастеров, владеющих данной услугой
                RestRepository.getInstance().getMasters(appointmentData.getCurrentSalon().getId()
                        , appointmentData.getSelectServicesIds(), null, null).observe(this, this::setData);
            }
        }
    }

    /**
     * @param service выбранная услуга
     * @see ServiceAdapter.onClickListener#onUnChecked(Service)
     **/
    @Override
    public void onUnChecked(Service service) {
        // updateAppointmentData runs whether or not the list became empty. Removing the last
        // service outside master mode reloads the grid.
        appointmentData.removeSelectedServices(service); // удаляем из списка выбранных услуг
        // проверяем на пустоту
        if (appointmentData.getSelectServices() != null && appointmentData.getSelectServices().size() == 0
                && appointmentData.getChoose() != Choose.master) {
            // заново отправляем запрос на получение услуг
            RestRepository.getInstance().getServicesType(appointmentData.getCurrentSalon().getId(),
                    appointmentData.getSelectServicesIds(), null).observe(this, this::setData);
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
        // The dialog shows the master's price whenever a current master exists, whatever the
        // choice mode.
        Integer masterTypeId = null;
        boolean isPriceMaster = false;
        // если мастер выбран то отображаем цену в зависимости от выбранного мастера
        if (appointmentData.getCurrentMaster() != null) {
            masterTypeId = appointmentData.getCurrentMaster().getTypeId();
            isPriceMaster = true;
        }
        // формируем диалоговое окно
        Dialog serviceInfoDialog = new ServiceInfoDialog(getContext(), service, isPriceMaster
                ,masterTypeId, this);
        serviceInfoDialog.show();
    }

    /**
     * @param service выбранная услуга
     * @see ServiceInfoDialog.Listener#onSelect(Service)
     **/
    @Override
    public void onSelect(Service service) {
        // проверка на наличие в списке выбранных услуг
        if (!appointmentData.getSelectServices().contains(service)) {
            // Same rules as onChecked, but the click came from the dialog, so the adapter is told
            // the new selection in order to mark the card.
            appointmentData.addSelectedServices(service); // добавление в список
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
}

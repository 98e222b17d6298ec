/*
 * Shows the current salon's service subcategories in a vertical list, and tapping one opens a
 * ServicesFragment for it. initRecyclerView sets up the list and then calls getServices. Where the
 * data comes from depends on appointmentData.getChoose(): "service" asks appointmentData for the
 * salon's services, while "master" asks RestRepository for the types the current master offers.
 * setData turns the response status into a progress bar, a toast or data. On success, the subtypes
 * of every type are flattened into one list and given to the adapter together with the ids of the
 * services already selected.
 */
package ru.alvario.nail.studio.ui.servicesign;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ru.alvario.nail.studio.BaseListFragment;
import ru.alvario.nail.studio.R;
import ru.alvario.nail.studio.network.RestRepository;
import ru.alvario.nail.studio.network.model.ObjectResponse;
import ru.alvario.nail.studio.network.model.services.ServiceSubtype;
import ru.alvario.nail.studio.network.model.services.ServiceType;
import ru.alvario.nail.studio.ui.adapter.SubCategoryAdapter;
import ru.alvario.nail.studio.ui.adapter.utils.ItemOffsetDecoration;

public class SubCategorysFragment extends BaseListFragment implements SubCategoryAdapter.OnClickListener {

    /**
     * The bundle stays empty. The fragment takes everything it needs from the shared
     * appointmentData.
     */
    public static SubCategorysFragment newInstance() {
        Bundle bundle = new Bundle();
        SubCategorysFragment fragment = new SubCategorysFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private SubCategoryAdapter subCategoryAdapter;
    /**
     * Selected ids are held as one string from getSelectServicesIds, which the adapter uses to
     * mark subcategories.
     */
    private String selectedIds;

    @Override
    protected void init() {

    }

    @Override
    public void onResume() {
        // The title is set on every resume rather than once, so it is reapplied each time this
        // fragment returns to the foreground.
        super.onResume(); // установка текста тулбара
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.category_services);
    }

    @Override
    protected void initRecyclerView() {
        subCategoryAdapter = new SubCategoryAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)); // вертикальный список
        recyclerView.setItemAnimator(new DefaultItemAnimator()); // стандартный аниматор
        recyclerView.setHasFixedSize(true); // размер списка не зависит от изменения содержимого
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER); // отключение свечения при достижении края списка
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.category_spacing, false));
        recyclerView.setAdapter(subCategoryAdapter); // установка адаптера
        getServices(); // получение информации об услугах
    }

    private void getServices() {
        // A current salon must already be set in appointmentData, because its id is needed by both
        // requests.
        Integer currentSalonId = appointmentData.getCurrentSalon().getId();
        // A value that matches no case, such as "repeat", sends no request. In that case no
        // progress bar appears and the list stays empty.
        switch (appointmentData.getChoose()) {
            case service:
                appointmentData.getServices(currentSalonId).observe(this, this::setData);
                break;
            case master:
                // The second argument is null, so no filter by selected services is applied. The
                // master's id limits the result to the types that master offers.
                RestRepository.getInstance().getServicesType(currentSalonId, null,
                        appointmentData.getCurrentMaster().getId())
                        .observe(this, this::setData);
                break;
        }

    }

    /** Метод обработки статусов сетевых запросов **/
    private void setData(ObjectResponse response) {
        switch (response.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;

            case SUCCESS:
                hideProgressBar();
                // The successful response is cast to a list of service types, since both requests
                // in getServices return that shape.
                setServices((List<ServiceType>) response.getObject());
                break;

            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;

        }
    }

    private void setServices(List<ServiceType> serviceTypes) {
        List<ServiceSubtype> serviceSubtypes = new ArrayList<>(); // подкатегории услуг
        // Types with a null or empty subtype list are skipped, and the rest keep their order. For
        // example, types with 3, 0 and 2 subtypes give a list of 5.
        for (ServiceType subCategory : serviceTypes) {
            // проверяем на пустоту
            if (subCategory.getServicesSubType() != null && subCategory.getServicesSubType().size() != 0) {
                serviceSubtypes.addAll(subCategory.getServicesSubType()); // добавлем в массив
            }
        }
        // The ids are read when the data arrives, so selections made before the response are
        // included.
        selectedIds = appointmentData.getSelectServicesIds();
        subCategoryAdapter.setData(serviceSubtypes, selectedIds);
    }

    /**
     * @param serviceSubtype выбранная подкатегория услуг
     * @see SubCategoryAdapter.OnClickListener#onClick(ServiceSubtype)
     **/
    @Override
    public void onClick(ServiceSubtype serviceSubtype) {
        // The tapped subtype travels as an argument to a new ServicesFragment, which lists that
        // subtype's services.
        showFragment(ServicesFragment.newInstance(serviceSubtype), getString(R.string.services), true, true);
    }



}

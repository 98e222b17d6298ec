/*
 * Holds the choices a client makes while booking: the salon list and chosen salon, the chosen
 * master, a date item, the chosen services and a cached service-type response. Screens add and
 * remove services one at a time, then read them back as ids, titles, a comma-joined id string, or
 * total price and minutes. The per-master totals use each service's type-specific prices or
 * minutes and fall back to the plain totals when a service has none. The service-type lookup reads
 * the cache when it is set and otherwise asks RestRepository.
 */
package ru.alvario.nail.studio.ui.servicesign.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.alvario.nail.studio.enums.Choose;
import ru.alvario.nail.studio.network.RestRepository;
import ru.alvario.nail.studio.network.model.DateItem;
import ru.alvario.nail.studio.network.model.ObjectResponse;
import ru.alvario.nail.studio.network.model.masterinfo.MasterInfo;
import ru.alvario.nail.studio.network.model.salonInfo.SalonsInfo;
import ru.alvario.nail.studio.network.model.services.MinutesType;
import ru.alvario.nail.studio.network.model.services.Price;
import ru.alvario.nail.studio.network.model.services.Service;

public class AppointmentData {

    private Choose choose; //Сруктура для определения, до чего выбирали (мастер, услуга)

  private List<SalonsInfo> salons;
  private SalonsInfo currentSalon;

  /**
   * Null until the first add or set call, and the readers below treat null as an empty selection;
   * add does not check for duplicates, so the same service can appear twice.
   */
  private List<Service> selectedServices;

  private MasterInfo currentMaster;

    public void setChoose(Choose choose) {
        this.choose = choose;
    }

    public Choose getChoose() {
        return choose;
    }

    public AppointmentData() {
    }

    public List<SalonsInfo> getSalons() {
        return salons;
    }

    public void setSalons(List<SalonsInfo> salons) {
        this.salons = salons;
    }

    public SalonsInfo getCurrentSalon() {
        return currentSalon;
    }

    public void setCurrentSalon(SalonsInfo currentSalon) {
        this.currentSalon = currentSalon;
    }

    private DateItem dateItem;

    /**
     * Once this is set, getServices stops contacting the repository.
     */
    private ObjectResponse serviceTypes;

    public void setSevices(ObjectResponse serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    /**
     * With no cache, returns the repository's LiveData for the salon with both filter arguments
     * null. With a cache, salonId is not used and a fresh LiveData gets the cached value through
     * postValue, so observers receive it later rather than at return.
     */
    public LiveData<ObjectResponse> getServices(Integer salonId) {
        MutableLiveData<ObjectResponse> objectResponseMutableLiveData = new MutableLiveData<>();
        if (serviceTypes == null) {
            return RestRepository.getInstance().
                    getServicesType(salonId,
                            null,
                            null);
        } else {
            objectResponseMutableLiveData.postValue(serviceTypes);
            return objectResponseMutableLiveData;
        }
    }


    public String getSelectServicesIds() {
        List<String> services = new ArrayList<>();
        // Returns null, not an empty string, when nothing is selected; for ids 3 and 7 the result
        // is "3,7".
        if (selectedServices == null || selectedServices.size() == 0) {
            return null;
        }
        for (Service service : selectedServices) {
            services.add(service.getIdString());
        }
        String join = TextUtils.join(",", services);
        // The joined text is empty only when every id string is empty, for example one service
        // with an empty id; that case also gives null.
        if (TextUtils.isEmpty(join)) {
            return null;
        } else {
            return join;
        }
    }

    /**
     * Unlike getSelectServicesIds, this never returns null: an empty list stands for no selection.
     */
    public List<String> getSelectServicesIdsList() {
        List<String> services = new ArrayList<>();
        if (selectedServices == null || selectedServices.size() == 0) {
            return services;
        }
        for (Service service : selectedServices) {
            services.add(service.getIdString());
        }
        return services;
    }

    //Вывод списка услуг

    public List<Service> getSelectServices() {
        // When a selection exists, the internal list itself is returned, so a caller that changes
        // it changes the selection; only the null case yields a new list.
        if (selectedServices != null) {
            return selectedServices;
        } else {
            return new ArrayList<>();
        }
    }

    //Вывод строки выбранных услуг
    public String getSelectServicesString() {
        // Titles are joined with "/", for example "A/B" for titles A and B; an empty selection
        // gives an empty string instead of null.
        List<String> services = new ArrayList<>();
        String join = null;
        if (selectedServices != null && selectedServices.size() != 0) {
            for (Service service : selectedServices) {
                services.add(service.getTitle());
            }
            join = TextUtils.join("/", services);
        }
        if (!TextUtils.isEmpty(join)) {
            return join;
        } else {
            return "";
        }
    }

    public List<Long> getSelecterServicesListLong() {
        List<Long> services = new ArrayList<>();
        if (selectedServices != null) {
            for (Service service : selectedServices) {
                services.add(service.getId());
            }
        }
        return services;
    }

    public void addSelectedServices(Service selectedServices) {
        if (this.selectedServices == null) {
            this.selectedServices = new ArrayList<>();
        }
        this.selectedServices.add(selectedServices);
    }

    /**
     * Appends to the current selection instead of replacing it, so calling this twice with the
     * same list holds every entry twice.
     */
    public void setSelectedServices(List<Service> selectedServices) {
        if (this.selectedServices == null) {
            this.selectedServices = new ArrayList<>();
        }
        this.selectedServices.addAll(selectedServices);
    }

    /**
     * List.remove drops only the first element equal to the argument; with no list yet, nothing
     * happens.
     */
    public void removeSelectedServices(Service selectedServices) {
        if (this.selectedServices != null) {
            this.selectedServices.remove(selectedServices);
        }
    }

    public MasterInfo getCurrentMaster() {
        return currentMaster;
    }

    public void setCurrentMaster(MasterInfo currentMaster) {
        this.currentMaster = currentMaster;
    }

    public DateItem getDateItem() {
        return dateItem;
    }

    public void setDateItem(DateItem dateItem) {
        this.dateItem = dateItem;
    }


    /**
     * Sums base prices over getSelectServices, so an empty selection gives 0.
     */
    public Integer getSelectServicesPrice() {
        Integer price = 0;
        for (Service service : getSelectServices()) {
            price += service.getPrice();
        }
        return price;
    }

    public Integer getSelectServicesTime() {
        Integer time = 0;
        for (Service service : getSelectServices()) {
            time += service.getMinutes();
        }
        return time;
    }

    /**
     * For each service, adds every Price whose type id equals type. A service with no price list
     * ends the loop at once and returns the plain total for all services, and a sum of 0 also
     * falls back to it. Example: type-2 prices 500 and 700 give 1200; with no type-2 price at all
     * the sum is 0, so the base total is returned.
     */
    public Integer getSelectServicesPriceForMaster(int type) {
        int price = 0;
        for (Service service : getSelectServices()) {
            if (service.getPrices() != null) {
                for (Price prices : service.getPrices()) {
                    if (prices.getTypeId() == type) {
                        price += prices.getTypePrice();
                    }
                }
            } else return getSelectServicesPrice();
        }
        if (price != 0) {
            return price;
        } else {
            return getSelectServicesPrice();
        }
    }

    /**
     * Walks the minute lists the way the price version walks prices, but with no zero fallback: if
     * no MinutesType matches type the result is 0. A service with a null list still returns the
     * plain minute total.
     */
    public Integer getSelectServicesTimeForMaster(int type) {
        int time = 0;
        for (Service service : getSelectServices()) {
            if (service.getMinutesTypes() != null) {
                for (MinutesType minutesTypes : service.getMinutesTypes()) {
                    if (minutesTypes.getTypeId() == type) {
                        time += minutesTypes.getTypeMinutes();
                    }
                }
            } else return getSelectServicesTime();
        }
        return time;
    }

    /**
     * Returns true at the first selected service that reports a start price; an empty selection
     * gives false.
     */
    public Boolean getStartPrice() {
        for (Service service : getSelectServices()) {
            if (service.getStartPrice()) return true;
        }
        return false;
    }
}

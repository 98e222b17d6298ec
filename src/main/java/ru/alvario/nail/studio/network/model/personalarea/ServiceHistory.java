/*
 * A booking from the user's history as the server returns it. It is Parcelable so it can pass
 * between screens whole, with the nested master and place flattened into the parcel.
 */
package ru.alvario.nail.studio.network.model.personalarea;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One booking of the signed-in user: date "yyyy-MM-dd HH:mm:ss", the booked service ids joined
 * with commas in serviceId, and their names.
 */
public class ServiceHistory implements Parcelable {

    private Integer id;
    private Integer salon;
    private Master master;
    private Place place;
    private String date;
    /**
     * One string such as "3,7,12"; a caller splits it on commas to get the ids.
     */
    private String serviceId;
    private List<String> servicesNames;

    public static class Master {
        private Integer id;
        private String name;
        private String photo;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }
    }

    public static class Place {
        private String name;

        public String getName() {
            return name;
        }
    }

    public Integer getId() {
        return id;
    }

    public Integer getSalon() {
        return salon;
    }

    public Master getMaster() {
        return master;
    }

    public Place getPlace() {
        return place;
    }

    public String getDate() {
        return date;
    }

    public String getServiceId() {
        return serviceId;
    }

    public List<String> getServicesNames() {
        return servicesNames;
    }

    /**
     * Reads back what writeToParcel wrote, field for field in the same order. New Master and Place
     * objects are built here, because only their fields travel.
     */
    protected ServiceHistory(Parcel in) {
        // readValue pairs with writeValue, which records null, so a missing id comes back as null
        // rather than 0.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        salon = (Integer) in.readValue(Integer.class.getClassLoader());
        master = new Master();
        master.id = (Integer) in.readValue(Integer.class.getClassLoader());
        master.name = in.readString();
        master.photo = in.readString();
        place = new Place();
        place.name = in.readString();
        date = in.readString();
        serviceId = in.readString();
        // Gives a new ArrayList, or null if a null list was written.
        servicesNames = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(salon);
        // The master's three fields go one after another, then the place's name, in the order the
        // reader expects.
        dest.writeValue(master.id);
        dest.writeString(master.name);
        dest.writeString(master.photo);
        dest.writeString(place.name);
        dest.writeString(date);
        dest.writeString(serviceId);
        dest.writeStringList(servicesNames);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this CREATOR by name when it unparcels a ServiceHistory.
     */
    public static final Creator<ServiceHistory> CREATOR = new Creator<ServiceHistory>() {
        @Override
        public ServiceHistory createFromParcel(Parcel in) {
            return new ServiceHistory(in);
        }

        @Override
        public ServiceHistory[] newArray(int size) {
            return new ServiceHistory[size];
        }
    };
}

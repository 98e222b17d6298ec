/*
 * Packs a services category (id, title and its services) into a Parcel and back, so it can travel
 * inside a Bundle. Each Service is written through its own writeToParcel and rebuilt by
 * Service.CREATOR, so its prices and durations nest inside the subtype's parcel. Reads follow the
 * write order: id, title, services.
 */
package ru.alvario.nail.studio.network.model.services;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A category of services; it travels to the services screen in its arguments.
 */
public class ServiceSubtype implements Parcelable {

    private int id;
    private String title;
    private List<Service> services;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Service> getServices() {
        return services;
    }

    protected ServiceSubtype(Parcel in) {
        id = in.readInt();
        title = in.readString();
        services = in.createTypedArrayList(Service.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeTypedList(services);
    }

    @Override
    public int describeContents() {
        // 0 because the contents hold no file descriptors.
        return 0;
    }

    public static final Creator<ServiceSubtype> CREATOR = new Creator<ServiceSubtype>() {
        @Override
        public ServiceSubtype createFromParcel(Parcel in) {
            return new ServiceSubtype(in);
        }

        @Override
        public ServiceSubtype[] newArray(int size) {
            return new ServiceSubtype[size];
        }
    };
}

/*
 * One service's minutes for one master type, parsed from JSON and Parcelable so it can travel in a
 * Bundle.
 */
package ru.alvario.nail.studio.network.model.services;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A service's length in minutes for the masters of one type.
 */
public class MinutesType implements Parcelable {

    private Integer typeId;
    private Integer typeMinutes;

    /**
     * Matched against MasterInfo.getTypeId to pick the length that applies to a given master.
     */
    public Integer getTypeId() {
        return typeId;
    }

    public Integer getTypeMinutes() {
        return typeMinutes;
    }

    /**
     * Reads typeId and then typeMinutes, the order writeToParcel writes them; readValue gives back
     * null as null.
     */
    protected MinutesType(Parcel in) {
        typeId = (Integer) in.readValue(Integer.class.getClassLoader());
        typeMinutes = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(typeId);
        dest.writeValue(typeMinutes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This CREATOR field lets Android rebuild the object from a Parcel.
     */
    public static final Creator<MinutesType> CREATOR = new Creator<MinutesType>() {
        @Override
        public MinutesType createFromParcel(Parcel in) {
            return new MinutesType(in);
        }

        @Override
        public MinutesType[] newArray(int size) {
            return new MinutesType[size];
        }
    };
}

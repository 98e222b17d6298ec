/*
 * Carries one master type's price across Android components as a Parcel: writeToParcel writes
 * typeId then typePrice, and CREATOR rebuilds a Price through the protected constructor, which
 * reads them back in that same order.
 */
package ru.alvario.nail.studio.network.model.services;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A service's price for the masters of one type.
 */
public class Price implements Parcelable {

    private Integer typeId;
    private Integer typePrice;

    public Integer getTypeId() {
        return typeId;
    }

    public Integer getTypePrice() {
        return typePrice;
    }

    protected Price(Parcel in) {
        // readValue pairs with writeValue, which tags each value with its type, so a null typeId
        // or typePrice survives the trip as null.
        typeId = (Integer) in.readValue(Integer.class.getClassLoader());
        typePrice = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(typeId);
        dest.writeValue(typePrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Price> CREATOR = new Creator<Price>() {
        @Override
        public Price createFromParcel(Parcel in) {
            return new Price(in);
        }

        @Override
        public Price[] newArray(int size) {
            return new Price[size];
        }
    };
}

/*
 * Holds one salon service and moves it between components as a Parcel, together with its nested
 * per-type prices and durations. The protected constructor must read the fields in exactly the
 * order writeToParcel writes them, and the two lists go through Price.CREATOR and
 * MinutesType.CREATOR. Identity rests on id alone, and the two Boolean getters turn a missing
 * value into false.
 */
package ru.alvario.nail.studio.network.model.services;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A service of a salon. prices and minutesTypes give its price and length for each master type.
 * Two services with the same id are equal, so a selection finds a service again after a reload.
 */
public class Service implements Parcelable {

    private long id;
    private String title;
    private String desc;
    private Integer price;
    private String priceRange;
    private Boolean startPrice;
    private Integer minutes;
    private Boolean cheched;
    private List<Price> prices;
    private List<MinutesType> minutesTypes;

    public long getId() {
        return id;
    }

    /**
     * Decimal text of id: 42 gives "42".
     */
    public String getIdString() {
        return Long.toString(id);
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getPrice() {
        return price;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public Boolean getStartPrice() {
        // A null from the server reads as false, so callers never unbox null.
        return startPrice != null && startPrice;
    }

    public Integer getMinutes() {
        return minutes;
    }

    public Boolean getCheched() {
        // Same rule as getStartPrice: null becomes false.
        return cheched != null && cheched;
    }

    public List<Price> getPrices() {
        return prices;
    }

    public List<MinutesType> getMinutesTypes() {
        return minutesTypes;
    }

    @Override
    public boolean equals(Object o) {
        // Only id counts: two instances with id 7 but different titles or prices are equal, and an
        // object of any other class never is.
        return o instanceof Service && ((Service) o).id == id;
    }

    @Override
    public int hashCode() {
        // Agrees with equals, so equal ids give equal hashes; for id 42 the Long hash is 42 ^ (42
        // >>> 32) = 42.
        return Long.valueOf(id).hashCode();
    }

    /**
     * Changing the order here or in writeToParcel shifts every later field and breaks the read.
     */
    protected Service(Parcel in) {
        id = in.readLong();
        title = in.readString();
        desc = in.readString();
        price = (Integer) in.readValue(Integer.class.getClassLoader());
        priceRange = in.readString();
        startPrice = (Boolean) in.readValue(Boolean.class.getClassLoader());
        minutes = (Integer) in.readValue(Integer.class.getClassLoader());
        cheched = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Reads what writeTypedList wrote, building each Price with its CREATOR.
        prices = in.createTypedArrayList(Price.CREATOR);
        minutesTypes = in.createTypedArrayList(MinutesType.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeValue(price);
        dest.writeString(priceRange);
        dest.writeValue(startPrice);
        dest.writeValue(minutes);
        dest.writeValue(cheched);
        dest.writeTypedList(prices);
        dest.writeTypedList(minutesTypes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Service> CREATOR = new Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel in) {
            return new Service(in);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };
}

/*
 * Room row for the signed-in user and a Parcelable copy of it; DataRepository fills it from the
 * server's user data.
 */
package ru.alvario.nail.studio.database.entitys;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user kept on the phone; there is at most one. The device id and user key are sent
 * with every personal-area call.
 */
@Entity(tableName = "user")
public class UserEntity implements Parcelable {

    /**
     * DataRepository never sets id, so it stays 0 and every insert with REPLACE lands on that same
     * row.
     */
    @PrimaryKey
    private int id;
    private String deviceId;
    private String userKey;
    private String name;
    private String email;
    private String phone;
    private String photo;

    /**
     * Room and DataRepository use this empty constructor and then fill the fields through the
     * setters.
     */
    public UserEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a change to one must be
     * made in the other too.
     */
    protected UserEntity(Parcel in) {
        id = in.readInt();
        deviceId = in.readString();
        userKey = in.readString();
        name = in.readString();
        email = in.readString();
        phone = in.readString();
        photo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // writeString keeps null strings, so fields the server left out are still null after the
        // round trip.
        dest.writeString(deviceId);
        dest.writeString(userKey);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(photo);
    }

    @Override
    public int describeContents() {
        // The contents hold no file descriptors, so no flags.
        return 0;
    }

    /**
     * Android looks up this CREATOR field by name to rebuild the object from a Parcel.
     */
    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel in) {
            return new UserEntity(in);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };
}

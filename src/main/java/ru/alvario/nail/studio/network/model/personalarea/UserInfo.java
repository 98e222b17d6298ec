package ru.alvario.nail.studio.network.model.personalarea;

import com.google.gson.annotations.SerializedName;

/**
 * The user's data as the server keeps it. The server answers its user key along with it, so the
 * stored user holds the key that the later calls send.
 */
public class UserInfo {

    private String deviceId;
    @SerializedName("X-USER-KEY")
    private String userKey;
    private String name;
    private String email;
    private String phone;
    private String photo;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserKey() {
        return userKey;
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
}

package ru.alvario.nail.studio.network.model.sign.request;

/**
 * The body of activate_device_code: the phone and the code from the SMS.
 */
public class ActivateByPhoneRequest {

    private String phone;
    private String code;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

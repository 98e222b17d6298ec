package ru.alvario.nail.studio.network.model.sign.request;

/**
 * The body of register_by_phone: the phone, and the name and email when signing up.
 */
public class RegisterByPhoneResponse {

    private String phone;
    private String name;
    private String email;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}

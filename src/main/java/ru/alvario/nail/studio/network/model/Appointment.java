package ru.alvario.nail.studio.network.model;

import java.util.List;

/**
 * A booking: sent to the server, which answers it back with its id. The date is "yyyy-MM-dd" and
 * the time "HHmm", as the slots give it.
 */
public class Appointment {

    private Integer id;
    private Integer salonId;
    private Integer masterId;
    private List<Long> services;
    private String date;
    private String time;
    private String name;
    private String phone;
    private String email;

    public Integer getId() {
        return id;
    }

    public void setSalonId(Integer salonId) {
        this.salonId = salonId;
    }

    public void setMasterId(Integer masterId) {
        this.masterId = masterId;
    }

    public void setServices(List<Long> services) {
        this.services = services;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}

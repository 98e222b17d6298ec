/*
 * Salon data parsed from JSON and read through getters; distance is the only field that can change
 * after parsing.
 */
package ru.alvario.nail.studio.network.model.salonInfo;

import java.util.List;

/**
 * A salon. distance is not sent by the server: the salon lists set it, in metres from the
 * client, before sorting.
 */
public class SalonsInfo {

    private Integer id;
    private String title;
    private String address;
    private String workinghours;
    private String picture;
    private String cityName;
    /**
     * Null, not empty, when the server leaves it out.
     */
    private List<String> metroNames;
    /**
     * lat and lon are boxed, so either one is null when the server leaves it out.
     */
    private Double lat;
    private Double lon;
    /**
     * transient makes Gson skip this field both ways, so it stays null until setDistance;
     * sortByDistance needs it set on every salon.
     */
    private transient Float distance;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getWorkinghours() {
        return workinghours;
    }

    public String getPicture() {
        return picture;
    }

    public String getCityName() {
        return cityName;
    }

    public List<String> getMetroNames() {
        return metroNames;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }
}

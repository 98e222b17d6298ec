package ru.alvario.nail.studio.network.model.services;

import java.util.List;

/**
 * A kind of service of a salon, with its subtypes (the categories the client picks from).
 */
public class ServiceType {

    private Integer id;
    private String title;
    private List<ServiceSubtype> servicesSubType;

    public List<ServiceSubtype> getServicesSubType() {
        return servicesSubType;
    }
}

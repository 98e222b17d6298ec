package ru.alvario.nail.studio.network.model;

import ru.alvario.nail.studio.enums.NetworkStatus;
import ru.alvario.nail.studio.enums.TypeResponse;

/**
 * One state of a server call as RestRepository reports it: the status, the parsed body (or the
 * HTTP code or error text on ERROR) and which call it answers (null for transport failures).
 */
public class ObjectResponse {

    private NetworkStatus networkStatus;
    private Object object;
    private TypeResponse typeResponse;

    public ObjectResponse(NetworkStatus networkStatus) {
        this.networkStatus = networkStatus;
    }

    public ObjectResponse(NetworkStatus networkStatus, TypeResponse typeResponse) {
        this.networkStatus = networkStatus;
        this.typeResponse = typeResponse;
    }

    public ObjectResponse(NetworkStatus networkStatus, Object object) {
        this.networkStatus = networkStatus;
        this.object = object;
    }

    public ObjectResponse(NetworkStatus networkStatus, Object object, TypeResponse typeResponse) {
        this.networkStatus = networkStatus;
        this.object = object;
        this.typeResponse = typeResponse;
    }

    public NetworkStatus getNetworkStatus() {
        return networkStatus;
    }

    public Object getObject() {
        return object;
    }

    public TypeResponse getTypeResponse() {
        return typeResponse;
    }
}

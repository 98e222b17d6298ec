package ru.alvario.nail.studio.network.model.personalarea;

/**
 * The server's answer to an uploaded photo: the address it serves the photo at.
 */
public class UploadPhoto {

    private String photo;

    public String getPhoto() {
        return photo;
    }
}

/*
 * Gson maps the activation reply onto this class: an error object or a message object, each with a
 * text; a field absent from the JSON stays null.
 */
package ru.alvario.nail.studio.network.model.sign.response;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of activate_device_code: an error, or a message with the user's key.
 */
public class ActivateDevice {

    private Error error;
    private Message message;

    public static class Error {
        private String message;

        public String getMessage() {
            return message;
        }
    }

    public static class Message {
        private String message;
        /**
         * The JSON key contains dashes, which no Java name can hold, so the annotation maps it to
         * xUserKey.
         */
        @SerializedName("X-USER-KEY")
        private String xUserKey;

        public String getMessage() {
            return message;
        }

        public String getXUSERKEY() {
            return xUserKey;
        }
    }

    public Error getError() {
        return error;
    }

    public Message getMessage() {
        return message;
    }
}

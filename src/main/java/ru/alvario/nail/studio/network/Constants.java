/*
 * Holds the string constants for the HTTP client: a base SERVER address plus relative endpoint
 * paths that Api annotations reference, since annotation values must be compile-time constants.
 */
package ru.alvario.nail.studio.network;

public class Constants {

    /**
     * A non-static inner class serves only as a namespace; its static final fields are read as
     * Constants.API.X without any instance.
     */
    public class API {

        /**
         * The base address has no trailing slash, and every path below starts with one.
         */
        public static final String SERVER                = "https://api.sonline.su";
        public static final String SALONS                = "/v1/salons/";
        public static final String GET_CITY                = "/v1/get_nearest";
        /**
         * Brace placeholders such as salonId and id are filled by matching Path parameters in Api.
         */
        public static final String SERVICES                = "/v1/salons/{salonId}/services";
        public static final String MASTERS                = "/v1/salons/{salonId}/masters";
        public static final String SLOTS                = "/v1/getslots/{salonId}";
        public static final String APPOINTMENT                = "/v1/appointments";
        public static final String REGISTERBYPHONE           = "/v1/register_by_phone";
        public static final String ACTIVATEDEVICE           = "/v1/activate_device_code";
        public static final String USERINFO           = "/v1/user_info";
        public static final String USERSEVICES           = "/v1/appointments_access";
        public static final String DELETESEVICES           = "/v1/appointments/{id}";
        public static final String EDITUSER           = "/v1/edit_user";
        public static final String UPLOADPHOTO           = "/v1/upload_user_photo";

    }
}

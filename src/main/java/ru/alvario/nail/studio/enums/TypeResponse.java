/*
 * Fifteen operation tags, most named after Api calls, grouped by salon lookup, booking, sign-in
 * and user account.
 */
package ru.alvario.nail.studio.enums;

public enum TypeResponse {

    GET_SALONS,
    GET_CITY,
    GET_NEAREST,

    GET_SERVICES_TYPE,
    GET_SERVICES,
    GET_MASTERS,
    GET_SLOTS,
    POSTED_APPOINTMENT,

    REGISTER_BY_PHONE,
    ACTIVATE_BY_PHONE,

    GET_USER_INFO,
    GET_USER_APPOINTMENTS,
    UPLOAD_USER_PHOTO,
    UPDATE_USER_DATA,
    DELETE_APPOINTMENT;

}

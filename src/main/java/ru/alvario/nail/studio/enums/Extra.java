/*
 * Seven named keys; only their names and declaration order are defined here.
 */
package ru.alvario.nail.studio.enums;

public enum Extra {
    USER,
    FEW_SALONS,
    CHOOSE,
    SERVICES_SUBTYPE,
    IS_SIGN_IN,
    SERVICE_HISTORY,
    SERVICE_INFO
}

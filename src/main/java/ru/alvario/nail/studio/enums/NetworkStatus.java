/*
 * Four request-state constants: loading, success, error and a separate NONE value.
 */
package ru.alvario.nail.studio.enums;

public enum NetworkStatus {
    LOADING,
    SUCCESS,
    ERROR,
    NONE
}

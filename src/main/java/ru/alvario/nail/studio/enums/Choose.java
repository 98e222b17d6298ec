/*
 * Three choice constants; declaration order fixes their ordinal values 0, 1 and 2.
 */
package ru.alvario.nail.studio.enums;

public enum Choose {
    service,
    master,
    repeat,
}

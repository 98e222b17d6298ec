/*
 * Mutable holder for one int choice, exposed as a public field and through accessors.
 */
package ru.alvario.nail.studio.entity;

public class AppointData {

    public int chooseType;

    public int getChooseType() {
        return chooseType;
    }

    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
    }

}

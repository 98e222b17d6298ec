package ru.alvario.nail.studio.network.model.masterinfo;

import java.util.List;

/**
 * The free start times of one master on one day, each "HHmm".
 */
public class Slot {

    private List<String> scheduleAllowOrder;

    public List<String> getScheduleAllowOrder() {
        return scheduleAllowOrder;
    }
}

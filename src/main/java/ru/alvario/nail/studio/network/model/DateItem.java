package ru.alvario.nail.studio.network.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One day offered for a booking. getDate gives it in the "yyyy-MM-dd" form the server expects.
 */
public class DateItem {

    private final Date date;

    public DateItem(Date date) {
        this.date = date;
    }

    public String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public String getDayOfWeek() {
        return new SimpleDateFormat("EE", new Locale("ru")).format(date);
    }

    public String getDay() {
        return new SimpleDateFormat("d MMM", new Locale("ru")).format(date);
    }
}

package com.telrirex.app.widgets.pickerview.data;

import java.util.Calendar;

/**
 * An epoch-millisecond time split into the picker's fields in the default time zone; month counts
 * from 1.
 */
public class MillisDate {
    public final int year;
    public final int month;
    public final int day;
    public final int hour;
    public final int minute;

    public MillisDate(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
    }
}

/*
 * Formats the current time as month-day and clock time with milliseconds, used as the timestamp
 * prefix in AppLogger lines.
 */
package com.telrirex.app.live;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {
    private static final SimpleDateFormat df = new SimpleDateFormat("yyMMddHHmmssSSS");
    private static final SimpleDateFormat df2 = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");

    public static String currentTime() {
        Date date = new Date();
        return df2.format(date);
    }
}

/*
 * Static helpers that format and parse dates with SimpleDateFormat, mostly with the "yyyy-MM-dd
 * HH:mm:ss" pattern. Each call builds a new formatter, so no formatter state is shared between
 * threads.
 */
package library;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Returns an empty string for a null date, or when formatting throws (for example on an
     * invalid pattern), instead of passing the error on.
     */
    public static String formatDate(Date date, String pattern) {
        String formatted = "";
        if (date != null) {
            try {
                formatted = new SimpleDateFormat(pattern).format(date);
            } catch (Exception ignored) {
            }
        }
        return formatted;
    }

    public static String formatMillis(long timestamp, String pattern) {
        Date date = new Date(timestamp);
        // Unlike formatDate, this uses Locale.CHINA and lets an invalid pattern throw.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String currentDateTime() {
        return formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String currentTime(String ignored) {
        return formatDate(new Date(), "HH:mm:ss");
    }

    public static long currentTimeMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    public static String formatDateTime(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * A null date throws from Calendar.setTime.
     */
    public static long toMillis(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.getTimeInMillis();
    }

    /**
     * Returns null when the text does not match the pattern or parsing throws, so callers must
     * check for null.
     */
    public static Date parseDate(String dateString, String pattern) {
        Date parsed = null;
        try {
            parsed = new SimpleDateFormat(pattern).parse(dateString);
        } catch (Exception ignored) {
        }
        return parsed;
    }

    public static Date parseDateTime(String dateString) {
        return parseDate(dateString, "yyyy-MM-dd HH:mm:ss");
    }
}

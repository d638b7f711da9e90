/*
 * Formats dates through per-thread SimpleDateFormat holders. formatDaysFromNow shifts today's
 * calendar date and passes it to formatDate, which uses the yyyy-MM-dd holder; the two-argument
 * overload falls back to the default holder when no format is given, and returns an empty string
 * for a null date.
 */
package com.garnonia.loss.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static final ThreadLocal<SimpleDateFormat> DEFAULT_FORMAT = new DefaultFormatHolder();
    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new DateFormatHolder();
    public static final ThreadLocal<SimpleDateFormat> TIME_FORMAT = new TimeFormatHolder();

    /**
     * 返回几天前(或者几天后)的某个日期 , 形如 yyyy-MM-dd
     *
     * @param days 多少天前(负数) , 多少天后(正数)
     */
    public static String formatDaysFromNow(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls across month and year ends, so -1 on the first of a month gives the
        // previous month's last day.
        calendar.add(Calendar.DATE, days);
        return formatDate(calendar.getTime());
    }

    /**
     * 按 yyyy-MM-dd 格式对日期进行格式化
     *
     * @param date 日期
     * @return 格式化后的日期，date 为 null 时返回空串
     */
    public static String formatDate(Date date) {
        SimpleDateFormat format = DATE_FORMAT.get();
        return formatDate(date, format);
    }

    public static String formatDate(Date date, SimpleDateFormat format) {
        SimpleDateFormat theFormat = format == null ? DEFAULT_FORMAT.get() : format;
        return date == null ? "" : theFormat.format(date);
    }
}

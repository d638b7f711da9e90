package library;

import com.telrirex.app.widgets.pickerview.data.MillisDate;

import java.util.Calendar;

/**
 * The values each wheel may take between the config's start and end date, given the values of the
 * coarser wheels. Months count from 1.
 */
public class TimeRangeCalculator {
    private final PickerConfig config;

    public TimeRangeCalculator(PickerConfig config) {
        this.config = config;
    }

    private MillisDate start() {
        return config.startDate;
    }

    private MillisDate end() {
        return config.endDate;
    }

    public MillisDate getDefaultDate() {
        return config.selectedDate;
    }

    public int getMinYear() {
        return start().year;
    }

    public int getMaxYear() {
        return end().year;
    }

    public boolean isMinMonth(int year) {
        return year == start().year;
    }

    public int getMinMonth(int year) {
        return isMinMonth(year) ? start().month : 1;
    }

    public int getMaxMonth(int year) {
        return year == end().year ? end().month : 12;
    }

    public boolean isMinDay(int year, int month) {
        return isMinMonth(year) && month == start().month;
    }

    public int getMinDay(int year, int month) {
        return isMinDay(year, month) ? start().day : 1;
    }

    private boolean isMaxDay(int year, int month) {
        return year == end().year && month == end().month;
    }

    public int getMaxDay(int year, int month) {
        if (isMaxDay(year, month)) {
            return end().day;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public boolean isMinHour(int year, int month, int day) {
        return isMinDay(year, month) && day == start().day;
    }

    public int getMinHour(int year, int month, int day) {
        return isMinHour(year, month, day) ? start().hour : 0;
    }

    public int getMaxHour(int year, int month, int day) {
        return isMaxDay(year, month) && day == end().day ? end().hour : 23;
    }

    public boolean isMinMinute(int year, int month, int day, int hour) {
        return isMinHour(year, month, day) && hour == start().hour;
    }

    public int getMinMinute(int year, int month, int day, int hour) {
        return isMinMinute(year, month, day, hour) ? start().minute : 0;
    }

    public int getMaxMinute(int year, int month, int day, int hour) {
        return isMaxDay(year, month) && day == end().day && hour == end().hour ? end().minute : 59;
    }
}

/*
 * Drives five wheels (year, month, day, hour, minute) so that each wheel's range follows the
 * values chosen above it. Each wheel shows offsets from a minimum that TimeRangeCalculator derives
 * from the higher fields, so every getter adds the current item to that minimum, and getMinute
 * chains through getHour, getDay, getMonth and getYear. initPicker sets the wheels up from year
 * down to minute, and change listeners rebuild every lower wheel's adapter when a higher wheel
 * moves. Wheels whose visibility is GONE skip rebuilding.
 */
package com.telrirex.app.widgets.pickerview;

import android.content.Context;
import android.view.View;

import com.telrirex.app.widgets.pickerview.data.Type;
import com.telrirex.app.widgets.pickerview.wheel.WheelView;
import com.telrirex.app.widgets.pickerview.wheel.OnWheelChangedListener;
import com.telrirex.survey.R;

import java.util.Calendar;

import library.NumericWheelAdapter;
import library.PickerConfig;
import library.TimeRangeCalculator;
import library.ViewUtils;

public class WheelController {
    Context context;

    PickerConfig config;

    /**
     * Supplies every minimum, maximum and default; each depends on the fields above it.
     */
    TimeRangeCalculator rangeCalculator;

    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    WheelView hourWheel;
    WheelView minuteWheel;

    public WheelController(View view, PickerConfig config) {
        this.config = config;
        rangeCalculator = new TimeRangeCalculator(config);

        this.context = view.getContext();

        initPicker(view);
    }

    /**
     * Item index plus the minimum day for the chosen year and month, e.g. minimum 5 at item 2
     * gives day 7.
     */
    public int getDay() {
        int year = getYear();
        int month = getMonth();

        return dayWheel.getCurrentItem() + rangeCalculator.getMinDay(year, month);
    }

    /**
     * Re-derives year, month and day on each call, so a lower getter walks the whole chain above
     * it.
     */
    public int getHour() {
        int year = getYear();
        int month = getMonth();
        int day = getDay();

        return hourWheel.getCurrentItem() + rangeCalculator.getMinHour(year, month, day);
    }

    public int getMinute() {
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        int hour = getHour();

        return minuteWheel.getCurrentItem() + rangeCalculator.getMinMinute(year, month, day, hour);
    }

    public int getMonth() {
        int year = getYear();
        return monthWheel.getCurrentItem() + rangeCalculator.getMinMonth(year);
    }

    /**
     * Base of the chain: item 0 is getMinYear(), so minimum 2020 at item 3 gives 2023.
     */
    public int getYear() {
        return yearWheel.getCurrentItem() + rangeCalculator.getMinYear();
    }

    void initDay() {
        // The range is rebuilt first so the index below is set on the adapter for the year and
        // month already chosen.
        updateDays();

        int year = getYear();
        int month = getMonth();

        int first = rangeCalculator.getMinDay(year, month);
        // Default minus first selectable value gives the index: default day 15 with first day 1
        // selects item 14.
        dayWheel.setCurrentItem(rangeCalculator.getDefaultDate().day - first);
        dayWheel.setCyclic(config.cyclic);
    }


    void initHour() {
        updateHours();

        int year = getYear();
        int month = getMonth();
        int day = getDay();

        int first = rangeCalculator.getMinHour(year, month, day);
        hourWheel.setCurrentItem(rangeCalculator.getDefaultDate().hour - first);
        hourWheel.setCyclic(config.cyclic);
    }

    void initMinute() {
        updateMinutes();

        int year = getYear();
        int month = getMonth();
        int day = getDay();
        int hour = getHour();

        int first = rangeCalculator.getMinMinute(year, month, day, hour);
        minuteWheel.setCurrentItem(rangeCalculator.getDefaultDate().minute - first);
        minuteWheel.setCyclic(config.cyclic);
    }

    void initMonth() {
        updateMonths();

        int year = getYear();

        int first = rangeCalculator.getMinMonth(year);
        // Same pattern, e.g. default month 6 with minimum month 3 selects item 3.
        monthWheel.setCurrentItem(rangeCalculator.getDefaultDate().month - first);
        monthWheel.setCyclic(config.cyclic);
    }

    void bindViews(View view) {
        yearWheel  = (WheelView) view.findViewById(R.id.year);
        monthWheel = (WheelView) view.findViewById(R.id.month);
        dayWheel   = (WheelView) view.findViewById(R.id.day);
        hourWheel  = (WheelView) view.findViewById(R.id.hour);
        minuteWheel= (WheelView) view.findViewById(R.id.minute);

        // hide some wheel view
        Type type = config.type;
        // Any Type not listed keeps all five wheels visible; a null type throws here.
        switch (type) {
            case YEAR_MONTH_DAY:
                ViewUtils.hideViews(hourWheel, minuteWheel);
                break;
            case YEAR_MONTH:
                ViewUtils.hideViews(dayWheel, hourWheel, minuteWheel);
                break;
            case MONTH_DAY_HOUR_MIN:
                ViewUtils.hideViews(yearWheel);
                break;
            case HOURS_MINS:
                ViewUtils.hideViews(yearWheel, monthWheel, dayWheel);
                break;
            case YEAR:
                ViewUtils.hideViews(monthWheel, dayWheel, hourWheel, minuteWheel);
                break;
            default:
                break;
        }

        // Each wheel refreshes only the wheels below it: the year wheel all four, the month wheel
        // day, hour and minute, the day wheel hour and minute, and the hour wheel minute.
        yearWheel.addChangedListener(monthUpdateListener);

        yearWheel.addChangedListener(dayUpdateListener);
        yearWheel.addChangedListener(hourUpdateListener);
        yearWheel.addChangedListener(minuteUpdateListener);

        monthWheel.addChangedListener(dayUpdateListener);
        monthWheel.addChangedListener(hourUpdateListener);
        monthWheel.addChangedListener(minuteUpdateListener);

        dayWheel.addChangedListener(hourUpdateListener);
        dayWheel.addChangedListener(minuteUpdateListener);

        hourWheel.addChangedListener(minuteUpdateListener);
    }

    /**
     * The year range is built once here; no listener rebuilds it.
     */
    void initYear() {
        int startYear = rangeCalculator.getMinYear();
        int endYear = rangeCalculator.getMaxYear();
        yearAdapter = new NumericWheelAdapter(context, startYear, endYear, "%02d", config.yearLabel);
        yearAdapter.setConfig(config);
        yearWheel.setViewAdapter(yearAdapter);

        int first = rangeCalculator.getDefaultDate().year;
        // Default year minus start year, e.g. 2024 with start 2020 selects item 4.
        yearWheel.setCurrentItem(first - startYear);
    }

    /**
     * Order matters: bindViews must attach the wheels first, and each init reads the wheels above
     * it through the getters, so year comes before month and so on down.
     */
    public void initPicker(View view) {
        bindViews(view);

        initYear();
        initMonth();
        initDay();
        initHour();
        initMinute();
    }

    /**
     * Replaced on each range rebuild; the wheel holds the latest one.
     */
    NumericWheelAdapter yearAdapter;
    NumericWheelAdapter monthAdapter;
    NumericWheelAdapter dayAdapter;
    NumericWheelAdapter hourAdapter;
    NumericWheelAdapter minuteAdapter;

    /**
     * Each listener ignores its arguments and rebuilds its wheel's range from the current
     * selections.
     */
    OnWheelChangedListener monthUpdateListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateMonths();
        }
    };

    OnWheelChangedListener dayUpdateListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateDays();
        }
    };

    OnWheelChangedListener hourUpdateListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateHours();
        }
    };

    OnWheelChangedListener minuteUpdateListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateMinutes();
        }
    };

    void updateDays() {
        // Update methods do nothing for a GONE wheel, so its adapter is never built.
        if (dayWheel.getVisibility() == View.GONE) {
            return;
        }

        int year = getYear();
        int month = getMonth();

        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, c.get(Calendar.YEAR) + yearWheel.getCurrentItem());
        c.set(Calendar.MONTH, month);

        // Range for the selected year and month, e.g. minimum 1 and maximum 30 gives 30 items.
        int max = rangeCalculator.getMaxDay(year, month);
        int begin = rangeCalculator.getMinDay(year, month);
        dayAdapter = new NumericWheelAdapter(context, begin, max, "%02d", config.dayLabel);
        dayAdapter.setConfig(config);
        dayWheel.setViewAdapter(dayAdapter);

        // When the calculator reports the minimum day for this year and month, the selection
        // returns to item 0.
        if (rangeCalculator.isMinDay(year, month)) {
            dayWheel.setCurrentItem(0, true);
        }

        int count = dayAdapter.getItemsCount();
        // Clamps an index left over from a longer range: going from a 31-day to a 30-day month
        // with item 30 selected moves to item 29.
        if (dayWheel.getCurrentItem() >= count) {
            dayWheel.setCurrentItem(count - 1, true);
        }
    }

    void updateHours() {
        if (hourWheel.getVisibility() == View.GONE) {
            return;
        }

        int year = getYear();
        int month = getMonth();
        int day = getDay();

        // Hour bounds for the selected date, e.g. begin 9 and max 23 give 15 items.
        int begin = rangeCalculator.getMinHour(year, month, day);
        int max = rangeCalculator.getMaxHour(year, month, day);

        hourAdapter = new NumericWheelAdapter(context, begin, max, "%02d", config.hourLabel);
        hourAdapter.setConfig(config);
        hourWheel.setViewAdapter(hourAdapter);

        if (rangeCalculator.isMinHour(year, month, day)) {
            hourWheel.setCurrentItem(0, false);
        }
    }

    void updateMinutes() {
        if (minuteWheel.getVisibility() == View.GONE) {
            return;
        }

        int year = getYear();
        int month = getMonth();
        int day = getDay();
        int hour = getHour();

        // Minute bounds depend on the full date and hour.
        int begin = rangeCalculator.getMinMinute(year, month, day, hour);
        int max = rangeCalculator.getMaxMinute(year, month, day, hour);
        minuteAdapter = new NumericWheelAdapter(context, begin, max, "%02d", config.minuteLabel);
        minuteAdapter.setConfig(config);
        minuteWheel.setViewAdapter(minuteAdapter);

        if (rangeCalculator.isMinMinute(year, month, day, hour)) {
            minuteWheel.setCurrentItem(0, false);
        }
    }

    void updateMonths() {
        if (monthWheel.getVisibility() == View.GONE) {
            return;
        }
        int year = getYear();

        // Month bounds depend only on the year, so only the year wheel's listener and initMonth
        // rebuild them.
        int begin = rangeCalculator.getMinMonth(year);
        int max = rangeCalculator.getMaxMonth(year);

        monthAdapter = new NumericWheelAdapter(context, begin, max, "%02d", config.monthLabel);
        monthAdapter.setConfig(config);
        monthWheel.setViewAdapter(monthAdapter);

        if (rangeCalculator.isMinMonth(year)) {
            monthWheel.setCurrentItem(0, false);
        }
    }
}

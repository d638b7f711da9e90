package com.telrirex.app.widgets.pickerview.data;

/**
 * Which wheels a picker shows; WheelController hides the others.
 */
public enum Type {
    ALL,
    YEAR_MONTH_DAY,
    YEAR_MONTH,
    MONTH_DAY_HOUR_MIN,
    HOURS_MINS,
    YEAR
}

/*
 * Per-thread HH:mm:ss formatter behind DateUtils.TIME_FORMAT, since SimpleDateFormat instances
 * hold mutable state.
 */
package com.garnonia.loss.base.utils;

import java.text.SimpleDateFormat;

final class TimeFormatHolder extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        SimpleDateFormat value = new SimpleDateFormat("HH:mm:ss");
        return value;
    }

}

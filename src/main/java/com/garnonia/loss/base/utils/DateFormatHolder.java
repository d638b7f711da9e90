/*
 * Per-thread yyyy-MM-dd formatter behind DateUtils.DATE_FORMAT, since SimpleDateFormat instances
 * hold mutable state.
 */
package com.garnonia.loss.base.utils;

import java.text.SimpleDateFormat;

final class DateFormatHolder extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        SimpleDateFormat value = new SimpleDateFormat("yyyy-MM-dd");
        return value;
    }

}

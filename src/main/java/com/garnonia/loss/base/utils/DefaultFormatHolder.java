package com.garnonia.loss.base.utils;

import java.text.SimpleDateFormat;

final class DefaultFormatHolder extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        SimpleDateFormat value = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return value;
    }

}

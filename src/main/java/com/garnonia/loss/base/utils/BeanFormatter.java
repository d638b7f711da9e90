package com.garnonia.loss.base.utils;

/**
 * Bean as JSON text for the logs and emptiness checks; null gives "".
 */
public class BeanFormatter {

    public static String format(Object bean) {
        return bean == null ? "" : JsonHelper.getInstance().toJson(bean);
    }
}

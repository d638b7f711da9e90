/*
 * Collects parameters for an analytics event. putInteger and putString add entries and return this
 * for chaining, and any null key or value is skipped.
 */
package com.telrirex.app.utils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class UMengEvent {

    /**
     * getParams returns this live map, so callers see later puts; a repeated key overwrites the
     * earlier value.
     */
    private final Map<String, Object> params = new HashMap<>();

    public static UMengEvent create(@NonNull String eventName) {
        return new UMengEvent(eventName);
    }

    private UMengEvent(String eventName) {
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public UMengEvent putInteger(String key, Integer value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    public UMengEvent putString(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    public void send() {
    }

}

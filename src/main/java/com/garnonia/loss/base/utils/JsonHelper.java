package com.garnonia.loss.base.utils;

import com.garnonia.loss.base.utils.json.GsonParser;
import com.garnonia.loss.base.utils.json.JsonParser;

/**
 * Shared JsonParser of the module until release.
 */
public final class JsonHelper {
    private static JsonParser instance;

    private JsonHelper() {
    }

    public static synchronized JsonParser getInstance() {
        if (instance == null) {
            instance = new GsonParser();
        }
        return instance;
    }

    public static synchronized void release() {
        if (instance != null) {
            instance.destroy();
            instance = null;
        }
    }
}

/*
 * Static shortcuts over AppConfig: the context is written straight into its map without the ready
 * check, while reads go through AppConfig.get and its checks.
 */
package com.telrirex.core.config;

import android.content.Context;

public class ConfigAccess {
    public static Context getContext() {
        return get(ConfigKeys.APPLICATION_CONTEXT);
    }

    public static AppConfig setApplicationContext(Context context) {
        AppConfig.getInstance().getConfigMap().put(ConfigKeys.APPLICATION_CONTEXT, context);
        return AppConfig.getInstance();
    }

    public static <T> T get(Object key) {
        return AppConfig.get(key);
    }
}

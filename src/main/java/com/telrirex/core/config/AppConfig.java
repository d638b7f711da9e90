/*
 * Process-wide configuration store that keeps key/value pairs in a static map. Chained setters on
 * a lazily created singleton fill the map, and the static get reads it. Reads are refused until
 * markConfigReady has set the ready flag, so setup has to finish before any lookup.
 */
package com.telrirex.core.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import okhttp3.Interceptor;

public class AppConfig {
    private static final HashMap<Object, Object> values = new HashMap<>();
    private static final ArrayList<Interceptor> interceptors = new ArrayList<>();

    private static class SingletonHolder {
        private static final AppConfig instance = new AppConfig();
    }

    /**
     * The holder class is loaded on the first call, which runs the constructor once and seeds
     * CONFIG_READY as false.
     */
    public static AppConfig getInstance() {
        return AppConfig.SingletonHolder.instance;
    }

    public void markConfigReady() {
        values.put(ConfigKeys.CONFIG_READY, true);
    }

    private static void checkConfigReady() {
        // If no instance exists yet, the flag is absent and unboxing null throws
        // NullPointerException rather than this message.
        if (!(boolean) values.get(ConfigKeys.CONFIG_READY)) {
            throw new RuntimeException("Configuration is not ready, call configure()");
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Object key) {
        checkConfigReady();
        // A missing key and a key mapped to null both throw, so get never returns null; a wrong T
        // shows up as ClassCastException at the caller.
        if (values.get(key) == null) {
            throw new NullPointerException(key.toString() + "IS NULL");
        }
        return (T) values.get(key);
    }

    final HashMap<Object, Object> getConfigMap() {
        return values;
    }

    public AppConfig setApiHost(String host) {
        values.put(ConfigKeys.API_HOST, host);
        return this;
    }

    public AppConfig addInterceptors(List<Interceptor> addInterceptors) {
        if (addInterceptors != null && !addInterceptors.isEmpty()) {
            // Interceptors accumulate across calls, and the map holds this same list, so later
            // additions show through INTERCEPTOR; a null or empty list changes nothing.
            interceptors.addAll(addInterceptors);
            values.put(ConfigKeys.INTERCEPTOR, interceptors);
        }
        return this;
    }

    public AppConfig setErrorHandler(Consumer<Throwable> handler) {
        // Installs a global RxJava error handler that replaces any earlier handler for the whole
        // process.
        RxJavaPlugins.setErrorHandler(handler);
        return this;
    }

    private AppConfig() {
        values.put(ConfigKeys.CONFIG_READY, false);
    }

}

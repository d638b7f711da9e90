/*
 * Enum constants that serve as keys into AppConfig's shared map.
 */
package com.telrirex.core.config;

public enum ConfigKeys {
    API_HOST,
    APPLICATION_CONTEXT,
    INTERCEPTOR,
    DB_PATH,
    CONFIG_READY,
}

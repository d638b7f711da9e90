package com.telrirex.core.database;

import org.litepal.crud.LitePalSupport;

/**
 * One key/value row of UserDataStore.
 */
public class DataBean extends LitePalSupport {
    private String type;
    private String value;

    public DataBean() {
    }

    public DataBean(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

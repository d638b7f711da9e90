/*
 * Declares an enum of ROM families, with OTHER for anything not listed.
 */
package com.telrirex.app.utils;

public class OSUtils {

    /**
     * 国产ROM类型
     */
    public enum ROM_TYPE {
        MIUI, FLYME, EMUI, OTHER
    }


}

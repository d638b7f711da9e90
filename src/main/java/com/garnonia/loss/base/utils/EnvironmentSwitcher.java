/*
 * Keeps process-wide settings in Constants. applyEnvironment picks the server base URL for an
 * environment code, and setVinParseType stores a VIN parse type, remapping some requests based on
 * the type already stored.
 */
package com.garnonia.loss.base.utils;

import android.util.Log;

public class EnvironmentSwitcher {

    public static void switchEnvironment(String env) {
        applyEnvironment(env);
        // 切换环境后重置vinParseType
        Constants.vinParseType = "01";
    }

    public static void applyEnvironment(String env) {
        // Unknown or null codes leave URL_HEAD unchanged.
        if ("prd".equals(env)) {
            Constants.URL_HEAD = "https://api.example/";
            Log.d("alad", "env prd");
        } else if ("stg".equals(env)) {
            Constants.URL_HEAD = "https://api-stg1.example:14443/";
            Log.d("alad", "env stg1");
        } else if ("stg2".equals(env)) {
            Constants.URL_HEAD = "https://api-stg2.example:10483/";
            Log.d("alad", "env stg2");
        }
    }

    public static void setVinParseType(String vinParseType) {

        // "02" is stored as given; "03" and "04" become "05" when the current type is "02" or
        // "05", become "06" when it is "06", and otherwise stay as given. Example: with current
        // "06", a request for "04" stores "06".
        if ("02".equals(vinParseType) == false) {

            if ("03".equals(vinParseType)) {
                // 03 可以切换到05和06
                if ("02".equals(Constants.vinParseType) || "05".equals(Constants.vinParseType)) {
                    vinParseType = "05";
                } else if ("06".equals(Constants.vinParseType)) {
                    vinParseType = "06";
                }
            } else if ("04".equals(vinParseType)) {
                // 04 可以切换到05和06
                if ("02".equals(Constants.vinParseType) || "05".equals(Constants.vinParseType)) {
                    vinParseType = "05";
                } else if ("06".equals(Constants.vinParseType)) {
                    vinParseType = "06";
                }
            }

        }

        Constants.vinParseType = vinParseType;

    }
}

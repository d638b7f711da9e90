/*
 * Stores key/value strings through LitePal and finds rows whose type column equals the key. The
 * user-scoped methods put the current user id in front of the key. When that id is empty, they
 * load it from the stored USERID entry and cache it in BaseApplication.USERID.
 */
package com.telrirex.core.database;

import android.text.TextUtils;

import com.telrirex.core.BaseApplication;

import java.util.List;

import org.litepal.LitePal;

public class UserDataStore {

    public static boolean saveUserValue(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return false;
        } else {
            if (!TextUtils.isEmpty(BaseApplication.USERID)) {
                // Example: with USERID "42", the key "theme" becomes "42theme"; if no id is found,
                // the prefix is empty and the bare key is used.
                key = BaseApplication.USERID + key;
            } else {
                BaseApplication.USERID = getValue2("USERID", "");

                key = BaseApplication.USERID + key;
            }
            return saveValue(key, value);
        }
    }

    public static boolean saveValue(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return false;
        } else {
            // saveOrUpdate updates the rows whose type equals key, or inserts a new row if none
            // match, and its boolean result is returned.
            return new DataBean(key, value).saveOrUpdate("type = ?", key);
        }
    }

    public static String getValue2(String type, String def) {
        if (TextUtils.isEmpty(type)) {
            return def;
        } else {
            List<DataBean> beanList = LitePal.where("type = ?", type).find(DataBean.class);
            // Only the first matching row is read; def comes back when no row matches or that
            // row's value is null.
            if (beanList != null && beanList.size() > 0&&beanList.get(0).getValue()!=null) {
                return beanList.get(0).getValue().toString();
            } else {
                return def;
            }
        }
    }

    public static String getUserValue(String key, String def) {
        if (TextUtils.isEmpty(key)) {
            return def;
        } else {
            if (!TextUtils.isEmpty(BaseApplication.USERID)) {
                key = BaseApplication.USERID + key;
            } else {
                BaseApplication.USERID = getValue2("USERID", "");

                key = BaseApplication.USERID + key;
            }
            return getValue2(key, def);
        }
    }
}

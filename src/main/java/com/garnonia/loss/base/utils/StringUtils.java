/*
 * Null-tolerant string helpers built on TextUtils.
 */
package com.garnonia.loss.base.utils;

import android.text.TextUtils;

/**
 * @Description 字符串工具类
 */
public class StringUtils {
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 如果str为null或内容为"null"，返回空字符串，否则返回str.trim()
     */
    public static String trimOrEmpty(String str) {
        // The word is matched after trimming, so " null " returns "" while " a " returns "a".
        if (str == null || "null".equals(str.trim())) {
            return "";
        }
        return str.trim();
    }

}

/*
 * Hides the soft keyboard for the window a view is attached to. It does nothing for a null view or
 * for a view without a window token, such as one that is not attached yet.
 */
package com.telrirex.app.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘管理工具
 */

public class InputManagerUtil {

    /**
     * 隐藏软件盘
     */
    public static void hideKeyboard(View view) {
        if (null == view) {
            return;
        }
        // 得到InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view.getWindowToken() != null) {
            // 如果软键盘开启就隐藏
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

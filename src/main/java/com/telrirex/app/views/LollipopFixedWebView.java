/*
 * A WebView that, on Android 5.0 and 5.1, is built on a context carrying a fresh Configuration
 * instead of the caller's context.
 */
package com.telrirex.app.views;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 在 Android 5.x 上使用新的配置上下文创建 WebView
 */

public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context, AttributeSet atrs) {
        super(createCompatContext(context), atrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(createCompatContext(context), attrs, defStyle);
    }


    public static Context createCompatContext(Context context) {
        int currentApiVersion = Build.VERSION.SDK_INT;
        // The range covers API 21 and 22 only: LOLLIPOP inclusive, M exclusive.
        if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP
                && currentApiVersion < Build.VERSION_CODES.M) {
            // Creates a new context based on an empty Configuration. On other versions the
            // caller's context passes through unchanged.
            return context.createConfigurationContext(new Configuration());
        } else {
            return context;
        }
    }
}

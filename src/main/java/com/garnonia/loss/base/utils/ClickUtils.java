package com.garnonia.loss.base.utils;

import android.os.SystemClock;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public class ClickUtils {


    /**
     * 是否快速点击,使用默认时间间隔1000ms
     */
    public static boolean isFastClick(@NonNull View view) {
        return isFastClickWithin(view, 1000);
    }


    /**
     * 是否快速点击
     */
    public static boolean isFastClickWithin(@NonNull View view, @IntRange(from = 0) long duration) {
        long now = SystemClock.elapsedRealtime();
        // The timestamp is stored as a tag keyed by the view's own id. Whatever is under that key
        // must be a Long for the cast below.
        Object timeTag = view.getTag(view.getId());
        if (timeTag == null) {
            view.setTag(view.getId(), now);
            return false;
        }
        final boolean isFastClick = now - (long) timeTag < duration;
        // The timestamp moves only on accepted clicks, so a burst of taps is timed from the last
        // accepted one.
        if (!isFastClick) {
            view.setTag(view.getId(), now);
        }
        return isFastClick;
    }
}

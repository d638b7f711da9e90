package com.garnonia.loss.base.utils;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public class ClickUtils {

    private static final Map<View, Long> sUntaggableTimes = new WeakHashMap<>();

    private static Object getTime(View view) {
        return (view.getId() >>> 24) < 2 ? sUntaggableTimes.get(view) : view.getTag(view.getId());
    }

    private static void setTime(View view, long time) {
        if ((view.getId() >>> 24) < 2) {
            sUntaggableTimes.put(view, time);
        } else {
            view.setTag(view.getId(), time);
        }
    }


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
        // The timestamp is stored as a tag keyed by the view's own id, or in a weak map when that
        // id is not a resource id. Whatever is under that key must be a Long for the cast below.
        Object timeTag = getTime(view);
        if (timeTag == null) {
            setTime(view, now);
            return false;
        }
        final boolean isFastClick = now - (long) timeTag < duration;
        // The timestamp moves only on accepted clicks, so a burst of taps is timed from the last
        // accepted one.
        if (!isFastClick) {
            setTime(view, now);
        }
        return isFastClick;
    }
}

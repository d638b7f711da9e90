/*
 * Consumes every touch that reaches the layout itself, so such touches are not passed to views
 * behind it. Children still get events first, because interception is not overridden.
 */
package com.telrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 拦截全部触摸事件
 */

public class InterceptLinearLayout extends LinearLayout {
    public InterceptLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true also claims the rest of the gesture, such as moves and the final up, for
        // this view.
        return true;
    }
}

/*
 * ScrollView whose fling speed is divided by a thousand.
 */
package com.garnonia.loss.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void fling(int velocityY) {
        // Integer division: 4500 px/s becomes 4, and any velocity below 1000 in magnitude becomes
        // 0.
        super.fling(velocityY / 1000);
    }
}

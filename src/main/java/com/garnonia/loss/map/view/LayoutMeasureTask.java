/*
 * Runnable that reads the second header layout's height and margins plus the status bar height,
 * then stores two offsets on the activity, pageX and pageY, which the bottom-sheet callback reads
 * later. It relies on getHeight, so it only gives real values once layout has happened.
 */
package com.garnonia.loss.map.view;

import android.widget.LinearLayout;

/**
 * 测量布局：
 */
class LayoutMeasureTask implements Runnable {
    final MapRepairActivity activity;

    LayoutMeasureTask(MapRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams paramsHead2 = (LinearLayout.LayoutParams) activity.headLayout2.getLayoutParams();
        // 获得状态栏高度
        int resourceId = activity.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        // Stays zero when the platform dimension is not found, since getIdentifier returns 0 then.
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        // 头部布局高度加上边距和状态栏高度
        activity.pageX = activity.headLayout2.getHeight() + paramsHead2.topMargin + paramsHead2.bottomMargin / 2 + statusBarHeight;

        activity.pageY = paramsHead2.topMargin;
    }

}

/*
 * Close listener for the project selection popup; onClose does nothing and the held activity is
 * not used.
 */
package com.garnonia.loss.ccic.plateform;

import com.garnonia.loss.base.widgets.popwindow.SelectProjectPopWindow;

/**
 * 窗口关闭监听器
 */
class PopDismissListener implements SelectProjectPopWindow.SelectProjectCloseListener {
    private final CarClickActivity activity;

    PopDismissListener(CarClickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
    }
}

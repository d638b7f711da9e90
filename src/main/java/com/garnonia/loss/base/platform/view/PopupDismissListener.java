/*
 * Close callback for SelectProjectPopWindow that stores the activity it was created with and takes
 * no action when the popup closes.
 */
package com.garnonia.loss.base.platform.view;

import com.garnonia.loss.base.widgets.popwindow.SelectProjectPopWindow;

/**
 * 项目选择弹窗关闭的监听
 * */
class PopupDismissListener implements SelectProjectPopWindow.SelectProjectCloseListener {
    final PlateformActivity activity;

    PopupDismissListener(PlateformActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
    }
}

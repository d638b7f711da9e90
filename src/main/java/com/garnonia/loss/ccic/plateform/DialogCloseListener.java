/*
 * Close listener for the image query dialog; close() does nothing and the held activity is not
 * used.
 */
package com.garnonia.loss.ccic.plateform;

import com.garnonia.loss.base.widgets.dialog.QueryImageDialog;

/**
 * 对话框关闭监听
 */
class DialogCloseListener implements QueryImageDialog.CloseListener {
    private final CarClickActivity activity;

    DialogCloseListener(CarClickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void close() {

    }
}

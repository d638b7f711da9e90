/*
 * QueryImageDialog close listener that holds the activity, but close() has an empty body and makes
 * no call.
 */
package com.garnonia.loss.base.lossinfo.view;

import com.garnonia.loss.base.widgets.dialog.QueryImageDialog;

class DialogCloseListener implements QueryImageDialog.CloseListener {

    final BaseLossActivity activity;

    DialogCloseListener(BaseLossActivity activity) {
        this.activity = activity;
    }

    @Override
    public void close() {
    }
}

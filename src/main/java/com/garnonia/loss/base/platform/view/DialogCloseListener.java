/*
 * Close callback for QueryImageDialog that keeps a reference to the activity but does nothing when
 * the dialog closes.
 */
package com.garnonia.loss.base.platform.view;

import com.garnonia.loss.base.widgets.dialog.QueryImageDialog;

class DialogCloseListener implements QueryImageDialog.CloseListener {
    final PlateformActivity activity;

    DialogCloseListener(PlateformActivity activity) {
        this.activity = activity;
    }

    @Override
    public void close() {
    }
}

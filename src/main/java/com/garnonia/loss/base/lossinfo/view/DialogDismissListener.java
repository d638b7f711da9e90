/*
 * ReverseLeakageDialog confirm listener that holds the activity; onConfirm has an empty body and
 * makes no call.
 */
package com.garnonia.loss.base.lossinfo.view;

import com.garnonia.loss.base.widgets.dialog.ReverseLeakageDialog;

class DialogDismissListener implements ReverseLeakageDialog.ConfirmListener {

    final BaseLossActivity activity;

    DialogDismissListener(BaseLossActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}

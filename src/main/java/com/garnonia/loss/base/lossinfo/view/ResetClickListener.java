/*
 * Dialog button listener that asks the activity's info fragment to call restoreVin; the dialog and
 * button index are ignored.
 */
package com.garnonia.loss.base.lossinfo.view;

import android.content.DialogInterface;

class ResetClickListener implements DialogInterface.OnClickListener {

    final BaseLossActivity activity;

    ResetClickListener(BaseLossActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.infoFragment.restoreVin();
    }
}

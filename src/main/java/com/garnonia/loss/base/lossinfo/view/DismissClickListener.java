/*
 * Dialog button listener that holds the activity; onClick has an empty body, so pressing the
 * button makes no further call.
 */
package com.garnonia.loss.base.lossinfo.view;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final BaseLossActivity activity;

    DismissClickListener(BaseLossActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

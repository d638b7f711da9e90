/*
 * Key listener for the loading dialog: the back key dismisses the owning fragment, allowing state
 * loss, while the event is still reported as unhandled.
 */
package com.garnonia.loss.base.widgets;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final LoadDialogFragment fragment;


    BackKeyListener(LoadDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.dismissAllowingStateLoss();
        }
        return false;
    }
}

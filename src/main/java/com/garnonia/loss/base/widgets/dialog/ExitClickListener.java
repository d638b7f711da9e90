/*
 * A click handler that forwards a click to an OnExitClickListenner. It passes the owning
 * MessageDialogFragment rather than the clicked view, and a null listener makes the click do
 * nothing.
 */
package com.garnonia.loss.base.widgets.dialog;

import android.view.View;

import com.garnonia.loss.base.widgets.dialog.impl.OnExitClickListenner;

/**
 * 退出按钮回调
 */
class ExitClickListener implements View.OnClickListener {
    final MessageDialogFragment owner;
    final OnExitClickListenner listener;

    ExitClickListener(MessageDialogFragment owner, OnExitClickListenner listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            this.listener.onExitClickListenner(this.owner);
        }
    }
}

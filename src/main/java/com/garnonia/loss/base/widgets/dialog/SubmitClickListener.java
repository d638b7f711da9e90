/*
 * A click handler that forwards a click to an OnSubmitClickListenner. It passes the owning
 * MessageDialogFragment instead of the clicked view, and a null listener makes the click do
 * nothing.
 */
package com.garnonia.loss.base.widgets.dialog;

import android.view.View;

import com.garnonia.loss.base.widgets.dialog.impl.OnSubmitClickListenner;

/**
 * 确认按钮回调
 */
class SubmitClickListener implements View.OnClickListener {
    final MessageDialogFragment owner;
    final OnSubmitClickListenner listener;

    SubmitClickListener(MessageDialogFragment owner, OnSubmitClickListenner listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            this.listener.onSubmitClickListenner(this.owner);
        }
    }
}

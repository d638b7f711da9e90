package com.telrirex.app.utils;

import android.content.Context;

import library.ConfirmDialog;

/**
 * Asks before dialling a number.
 */
public class PhoneDialogCall {

    public static final PhoneDialogCall instance = new PhoneDialogCall();

    private PhoneDialogCall() {
    }

    public void showCallConfirm(Context context, String phoneNumber) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(context);
        builder.setMessage(phoneNumber);
        builder.setConfirmText("呼叫");
        builder.setOnConfirmListener(() -> Tools.dialPhone(context, phoneNumber));
        builder.create().show();
    }
}

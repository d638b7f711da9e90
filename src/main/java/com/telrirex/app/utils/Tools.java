/*
 * Static helpers for calling, dialing, copying text and normalizing strings.
 */
package com.telrirex.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.telrirex.core.config.ConfigAccess;

import library.ToastUtils;

public class Tools {
    public static void callPhone(Context context, String phoneNumber) {
        // A null or empty number only shows a toast; no dialog or intent follows.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show("手机号为空");
            return;
        }

        PhoneDialogCall.instance.showCallConfirm(context, phoneNumber);
    }

    public static void dialPhone(Context context, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show("手机号为空");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // NEW_TASK is needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            // ACTION_DIAL only fills in the dialer and places no call; any failure to start it,
            // such as no dialer app, is swallowed.
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void copyToClipboard(String text) {
        // Uses the context from ConfigAccess, so callers need not supply one.
        ClipboardManager clipboard = (ClipboardManager) ConfigAccess.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
        ToastUtils.show("已复制到粘贴板");
    }

    public static String nullToEmpty(String text) {
        // The literal text "null", which is what concatenating a null reference yields, is treated
        // as empty too.
        if (text == null || "null".equals(text)) {
            return "";
        }
        return text;
    }
}

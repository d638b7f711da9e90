// Stand-in for the JPush SDK's receiver base (a push service, not served): the SDK hands what
// arrives to the app's subclass, declared in the manifest for RECEIVE_MESSAGE, as a broadcast
// whose KIND extra names the callback and whose JPushInterface.EXTRA_* extras carry the content.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String KIND = "kind";
    public static final String KIND_REGISTER = "register";
    public static final String KIND_MESSAGE = "message";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (KIND_REGISTER.equals(intent.getStringExtra(KIND))) {
            onRegister(context, intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (KIND_MESSAGE.equals(intent.getStringExtra(KIND))) {
            CustomMessage message = new CustomMessage();
            message.messageId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
            message.title = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
            message.message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
            message.extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            onMessage(context, message);
        }
    }

    /** A custom (pass-through) message; the app shows it itself. */
    public void onMessage(Context context, CustomMessage message) {
    }

    /** This install's registration id, once the SDK has registered. */
    public void onRegister(Context context, String registrationId) {
    }
}

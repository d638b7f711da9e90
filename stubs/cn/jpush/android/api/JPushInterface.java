// Stand-in for the JPush client SDK (a push service, not served): init gives this install a
// registration id and tells the app's receiver, and the stopped/resumed state is kept; no push
// server is reached.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean enable) {
    }

    public static void setLbsEnable(Context context, boolean enable) {
        prefs(context).edit().putBoolean("lbs", enable).apply();
    }

    /** Registers this install (an id kept from the first time) and tells the app's receiver its id. */
    public static void init(Context context) {
        if (!prefs(context).contains("registration_id")) {
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs(context).edit().putString("registration_id", id).apply();
        }
        context.sendBroadcast(new Intent(JPushMessageReceiver.ACTION).setPackage(context.getPackageName())
                .putExtra(JPushMessageReceiver.KIND, JPushMessageReceiver.KIND_REGISTER)
                .putExtra(EXTRA_REGISTRATION_ID, getRegistrationID(context)));
    }

    /** "" until init has run, as before the SDK has registered. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }
}

// Stand-in for the JPush client SDK (a push service, not served): init gives this install a
// registration id, and the stopped/resumed state is kept; no push server is reached.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean enable) {
    }

    public static void setLbsEnable(Context context, boolean enable) {
        prefs(context).edit().putBoolean("lbs", enable).apply();
    }

    public static void init(Context context) {
        if (!prefs(context).contains("registration_id")) {
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs(context).edit().putString("registration_id", id).apply();
        }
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

// Stand-in for the JPush core SDK's collection switch (a push service, not served): keeps whether
// the push service may wake the app.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void enableAutoWakeup(Context context, boolean enable) {
        context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).edit().putBoolean("auto_wakeup", enable).apply();
    }
}

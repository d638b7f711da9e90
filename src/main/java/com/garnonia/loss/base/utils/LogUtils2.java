/*
 * Sends info-level Android log lines under the fixed tag "Loss", only when AppUtils reports a
 * debuggable build.
 */
package com.garnonia.loss.base.utils;

import android.util.Log;

/**
 * Log日志工具类
 */
public class LogUtils2 {

    public static void log(String mod, String log) {
        AppUtils aUtils = AppUtils.getInstance();
        if (aUtils.isDebuggable()) {
            // For example, mod "Net" and log "ok" print "Net-->ok".
            Log.i("Loss", mod + "-->" + log);
        }

    }
}

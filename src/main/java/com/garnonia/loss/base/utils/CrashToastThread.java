/*
 * Shows the crash toast from a worker thread: Looper.prepare gives the thread the message loop
 * that Toast needs, and loop keeps it running.
 */
package com.garnonia.loss.base.utils;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {
    final CrashHandler handler;

    CrashToastThread(CrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(handler.mContext, "很抱歉,程序出现异常,即将重启.", Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}

package com.garnonia.loss.base.utils;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * 未捕获异常处理：提示用户，把异常写入当天的 crash-yyyy-MM-dd.log，删除超过 days 天的日志，再交给原处理器。
 */
class CrashHandler implements Thread.UncaughtExceptionHandler {
    final Context mContext;
    private final String crashDir;
    private final int days;
    private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    CrashHandler(Context context, String crashDir, int days) {
        this.mContext = context;
        this.crashDir = crashDir;
        this.days = days;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        new CrashToastThread(this).start();
        FileUtils.deleteFiles(crashDir, new CrashFileFilter(this, days));
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        try {
            FileUtils.writeFile(crashDir + FileUtils.FILE_SEPARATOR + "crash-" + DateUtils.formatDate(new Date()) + ".log",
                    DateUtils.TIME_FORMAT.get().format(new Date()) + "\n" + trace, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}

/*
 * Lazily created singleton that writes lines to logcat under the fixed tag AppLogger. Each line is
 * prefixed with a TimeFormatter timestamp, the level name and the caller class's simple name. The
 * public info and warn methods expand their arguments with String.format before handing the text
 * to the private log method.
 */
package com.telrirex.app.live;

import android.util.Log;

public class AppLogger {
    private static AppLogger _instance;

    public static AppLogger getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each building an instance.
        if (_instance == null) synchronized (AppLogger.class) {
            if (_instance == null) {
                _instance = new AppLogger();
            }
        }
        return _instance;
    }

    private void log(Class clazz, String formatTxt, LogLevel level) {
        String logCat = clazz.getSimpleName();
        // Gives text shaped like "[ <time> ][ INFO / Foo : message ]", where Foo is the simple
        // class name.
        final String fullTxt = String.format("[ %s ][ %s / %s : %s ]", TimeFormatter.currentTime(), level.name(), logCat, formatTxt);

        String tag = "AppLogger";
        switch (level) {
            case DEBUG:
                Log.d(tag, fullTxt);
                break;
            case INFO:
                Log.i(tag, fullTxt);
                break;
            case WARN:
                Log.w(tag, fullTxt);
                break;
            case ERROR:
                Log.d(tag, fullTxt);
                break;
        }
    }

    public void info(Class clazz, String formatTxt, Object... args) {
        log(clazz, String.format(formatTxt, args), LogLevel.INFO);
    }

    public void warn(Class clazz, String formatTxt, Object... args) {
        log(clazz, String.format(formatTxt, args), LogLevel.WARN);
    }

    public enum LogLevel {
        DEBUG,
        INFO,
        WARN,
        ERROR
    }

}

package library;

import android.util.Log;

/**
 * The app's log: messages below the level set with setLogLevel are dropped.
 */
public final class LogUtils2 {
    private static final String DEFAULT_TAG = "LogUtils2";
    private static int logLevel = Log.VERBOSE;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    private static void print(int priority, String tag, Object msg) {
        if (priority >= logLevel) {
            Log.println(priority, tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, Object msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void log(String tag, Object msg) {
        print(Log.INFO, tag, msg);
    }

    public static void logFormat(String tag, String format, Object... args) {
        print(Log.INFO, tag, String.format(format, args));
    }

    public static void w(String tag, Object msg) {
        print(Log.WARN, tag, msg);
    }

    public static void e(String msg) {
        print(Log.ERROR, DEFAULT_TAG, msg);
    }
}

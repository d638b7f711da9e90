/*
 * Lazily creates one shared instance that finds the running Application by reflection on the
 * framework's ActivityThread, then caches its package manager and package info. The Application is
 * stored in a static field while the constructor runs, and every instance method reads it, so
 * callers reach them through getInstance. The debuggable flag is worked out once from the
 * application info flags and reused on later calls.
 */
package com.garnonia.loss.base.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;

/**
 * 应用程序工具
 */

public class AppUtils {

    PackageManager packageManager;

    private PackageInfo packageInfo;

    @SuppressLint("StaticFieldLeak")
    private static Application application;

    /**
     * Double-checked locking relies on volatile, so a thread that sees a non-null instance also
     * sees a fully constructed object.
     */
    private static volatile AppUtils instance = null;
    private static Boolean debuggable;

    // 单例
    public static AppUtils getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from each building one.
        if (instance == null) {
            synchronized (AppUtils.class) {
                if (instance == null)
                instance = new AppUtils();
            }
        }
        return instance;
    }

    private static final char[] HEX_CHARS = new char[]{
            '0', '1', '2', '3',
            '4', '5', '6', '7',
            '8', '9', 'A', 'B',
            'C', 'D', 'E', 'F'};

    private AppUtils() {
        // Must run before the try block, because the package manager lookup reads the static
        // application it sets; if no Application can be found it throws instead of returning.
        getApplicationByReflection();
        try {
            packageManager = application.getPackageManager();
            packageInfo = packageManager.getPackageInfo(application.getPackageName(), 16384);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过反射得到Application对象
     *
     * @return Application
     */
    private Application getApplicationByReflection() {
        // Once an Application has been cached, later calls skip reflection entirely.
        if (application != null) return application;
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object     thread        = activityThread.getMethod("currentActivityThread").invoke(null);
            Object app           = activityThread.getMethod("getApplication").invoke(thread);
            // A null result is reported with the same exception that the reflection failures fall
            // through to at the end of the method.
            if (app == null) {
                throw new NullPointerException("u should init first");
            }
            application = (Application) app;
            return application;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        throw new NullPointerException("u should init first");
    }



    /**
     * 得到唯一的 Application
     */
    public Application getApplication() {
        return application;
    }



    public boolean isDebuggable() {
        initDebuggable();
        return debuggable == null ? false : debuggable;
    }

    public  void initDebuggable() {
        // Computed only on the first call: true when FLAG_DEBUGGABLE is set in the application
        // info flags, false when that info is null or the bit is clear.
        if (debuggable == null) {
            debuggable = (application.getApplicationInfo() != null &&
                    (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }
}

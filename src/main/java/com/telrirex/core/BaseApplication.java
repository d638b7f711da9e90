/*
 * Application base class that keeps a static self reference and tracks live activities and a
 * started count to tell foreground from background. onCreate runs in a fixed order. First it exits
 * the process if the app is debuggable, a debugger is connected or a tracer is attached, and it
 * leaves a thread polling for the last two. Then it calls initComponents and installs the crash
 * handler. Last, it runs initDelayed on a background scheduler unless installCrashHandler returned
 * true. Subclasses add behaviour through the protected hooks and createInterceptors.
 */
package com.telrirex.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Process;
import android.webkit.WebView;
import android.widget.Toast;

import com.telrirex.core.net.rx.SimpleObserver;

import io.reactivex.Observable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import library.ActivityWatcher;
import library.CommonInterceptor;
import library.LogUtils2;
import library.BackgroundScheduler;

import okhttp3.Interceptor;

//父类
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public static String FLAVOR;
    private static BaseApplication instance;
    private static boolean inBackground = false;
    public static String token = "";
    public static String USERID = "";
    /**
     * Activities that have started and not yet stopped; zero means none is visible.
     */
    private int startedActivityCount;
    /**
     * Activities created and not yet destroyed, in creation order; finishAllActivities walks this
     * list.
     */
    private final List<Activity> activities = new ArrayList();
    public Activity mCurrentActivity;
    public boolean hasDelayInitCalled = false;
    public boolean canModifyBaseUrl;

    /**
     * Finds this process's pid in the running-process list; returns null for a null context or
     * when no entry matches.
     */
    private String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : ((ActivityManager) context.getSystemService(ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            if (runningAppProcessInfo.pid == Process.myPid()) {
                return runningAppProcessInfo.processName;
            }
        }
        return null;
    }

    // A non-zero TracerPid in /proc/<pid>/status means a tracer is attached
    private boolean isBeingTraced() {
        String format = String.format(Locale.US, "/proc/%d/status", new Object[]{Integer.valueOf(Process.myPid())});
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(new File(format)));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                } else if (readLine.contains("TracerPid")) {
                    // A line such as "TracerPid:\t42" splits into two parts and gives true. Any
                    // other shape or a zero value is read as untraced, and read or parse errors
                    // also give false.
                    String[] split = readLine.split(":");
                    if (split.length == 2 && Integer.parseInt(split[1].trim()) != 0) {
                        return true;
                    }
                }
            }
            bufferedReader.close();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getFlavor() {
        return FLAVOR;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static boolean isBackGround() {
        return inBackground;
    }

    private void guardAgainstDebugging() {
        // Exits at once for debuggable builds. It then starts a thread that checks every 100 ms
        // for a debugger or tracer and exits if either appears. The final check catches a tracer
        // that was already attached before the thread's first pass.
        if (isDebuggable()) {
            System.exit(0);
        }
        new Thread(new Runnable() {
            @Override
            public final void run() {
                while (true) {
                    try {
                        Thread.sleep(100L);
                        if (Debug.isDebuggerConnected()) {
                            System.exit(0);
                        }
                        if (BaseApplication.this.isBeingTraced()) {
                            System.exit(0);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "SafeGuardThread").start();
        if (isBeingTraced()) {
            System.exit(0);
        }
    }

    protected boolean installCrashHandler() {
        // Keeps the previous default handler so it still runs after the tracked activities are
        // finished; the process is then killed in every case.
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public final void uncaughtException(Thread thread, Throwable th) {
                BaseApplication.this.finishAllActivities();
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = defaultUncaughtExceptionHandler;
                if (uncaughtExceptionHandler != null) {
                    uncaughtExceptionHandler.uncaughtException(thread, th);
                }
                Process.killProcess(Process.myPid());
            }
        });
        // Returning false makes onCreate call initDelayed; an override that returns true skips it.
        return false;
    }

    protected void onEnterForeground() {
    }

    protected List<Interceptor> createInterceptors() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new CommonInterceptor());
        return arrayList;
    }

    public void finishAllActivities() {
        for (Activity activity : this.activities) {
            if (activity != null && !activity.isDestroyed()) {
                activity.finish();
            }
        }
    }

    protected void initComponents() {
    }

    protected void initDelayed() {
        // Only the first call sets the flag; later calls return without effect.
        if (this.hasDelayInitCalled) {
            return;
        }
        this.hasDelayInitCalled = true;
    }

    public boolean isDebuggable() {
        // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE, which is set in debuggable builds.
        return (getApplicationInfo().flags & 2) != 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        this.activities.add(activity);
        // The watcher is attached on create and on resume and detached on pause, so it is
        // re-attached each time the activity returns to the front.
        ActivityWatcher.of(activity).attach();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.activities.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityWatcher.of(activity).detach(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.mCurrentActivity = activity;
        ActivityWatcher.of(activity).attach();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.mCurrentActivity = activity;
        // The count going from 0 to 1 marks entering the foreground. If A and then B start and A
        // stops, the count goes 1, 2, 1, so moving between screens never counts as leaving.
        if (this.startedActivityCount == 0) {
            LogUtils2.e(">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
            inBackground = false;
            onEnterForeground();
        }
        this.startedActivityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        int i = this.startedActivityCount - 1;
        this.startedActivityCount = i;
        // At zero the last started activity has stopped: the app is flagged as in background, the
        // current activity reference is dropped and a warning toast is shown.
        if (i == 0) {
            LogUtils2.e(">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
            inBackground = true;
            this.mCurrentActivity = null;

            Toast.makeText(getApplicationContext(), "app动了,请谨慎操作", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        guardAgainstDebugging();
        initComponents();
        // installCrashHandler runs here on the calling thread while the argument is built; only
        // its result is delivered on the background scheduler, where false triggers initDelayed.
        Observable.just(Boolean.valueOf(installCrashHandler())).subscribeOn(BackgroundScheduler.get()).observeOn(BackgroundScheduler.get()).subscribe(new SimpleObserver<Boolean>() {
            @Override
            public void onNext(Boolean b1) {
                super.onNext(b1);
                if (!b1) {
                    BaseApplication.this.initDelayed();
                }
            }
        });
    }

    public void startRecordVideo() {
    }

    public void stopRecordVideo() {
    }

    public void webViewSetPath(Context context) {
        // From API 28, WebView data directories cannot be shared between processes, so each
        // process other than "com.telrirex.app" gets its own process name as a suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String currentProcessName = getCurrentProcessName(context);
            if (!"com.telrirex.app".equals(currentProcessName)) {
                WebView.setDataDirectorySuffix(currentProcessName);
            }
        }
    }


}

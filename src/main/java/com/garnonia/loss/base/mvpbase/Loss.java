/*
 * Static entry point that starts a loss-assessment flow inside a host app. Each start method
 * records a platform code and lazily creates the singleton, whose constructor resets cached
 * Constants values and registers activity lifecycle callbacks. It then checks that params are
 * present, applies the theme colour, resolves the activity class and launches it from the
 * application context. The params and the result listener are kept in static fields for the
 * started screens to read through the getters, until destroy clears them and releases the shared
 * HTTP and JSON helpers.
 */
package com.garnonia.loss.base.mvpbase;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.garnonia.loss.base.bean.LossParams;
import com.garnonia.loss.base.utils.AppUtils;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.EnvironmentSwitcher;
import com.garnonia.loss.base.utils.LogQueue;
import com.garnonia.loss.base.utils.ThemeTinter;
import com.garnonia.loss.base.utils.JsonHelper;
import com.garnonia.loss.base.utils.net.HttpClient;

import library.LogReporter;

public class Loss {

    public interface OnLossListener {
        void onDone(String json, String reportNo);
        void onCancel();
    }

    private static final String TAG = Loss.class.getSimpleName();


    /**
     * Registered in the constructor and unregistered in destroy.
     */
    private static Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;
    private static Context context;
    private static OnLossListener onLossListener;
    private static final Object lock = new Object();
    private static Loss INSTANCE = null;
    private static LossParams lossParams;
    private static final int MAXLENGTH = 100;
    private static String lossAssessPlatform;

    private Loss(Context appContext) {

        // On a null context the instance is still assigned but its context stays null, so every
        // later start call stops in initLossAssessPlatform.
        if (appContext == null) {
            Log.e(TAG, "Loss: appContext == null");
            return;
        }

        Loss.context = appContext;

        // Reset values cached from the previous session
        Constants.manpowerUnitPrice = null;
        Constants.lastVin = null;
        Constants.lastIdDcInsuranceGarageRule = null;
        Constants.lastModelCode = null;
        Constants.lastModelName = null;

        activityLifecycleCallbacks =new LossLifecycleCallbacks(this);
        AppUtils.getInstance().getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    /**
     * Clearing INSTANCE means the next start builds a new singleton, which resets the cached
     * Constants and registers the callbacks again.
     */
    public static void destroy() {
        HttpClient.release();
        JsonHelper.release();
        AppUtils.getInstance().getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        context = null;
        onLossListener = null;
        INSTANCE = null;
        lossParams = null;
    }

    private static Loss init() {
        // Double-checked: the outer test skips the lock once the instance exists, and the inner
        // one stops two threads that both saw null from creating two instances.
        if (INSTANCE == null) {
            synchronized (lock) {
                if (INSTANCE == null) {
                    INSTANCE = new Loss(AppUtils.getInstance().getApplication());
                }
            }
        }
        return INSTANCE;
    }


    public static void startProcess(LossParams lossParams, OnLossListener onLossListener) {
        // Each entry point passes its own platform code and resolver; nothing is launched if the
        // checks fail or the resolved class is null.
        if (initLossAssessPlatform(lossParams, "1")) return;
        Class<?> activityClass = NormalLossRouter.resolveNormalLossActivity(lossParams);
        Loss.startLoss(lossParams, onLossListener, activityClass);
    }

    public static void startPaicProcess(LossParams lossParams,OnLossListener onLossListener) {
        if (initLossAssessPlatform(lossParams, "2")) return;
        Class<?> activityClass = PaicLossRouter.resolvePaicLossActivity(lossParams);
        Loss.startLoss(lossParams, onLossListener, activityClass);
    }

    public static void startCcicProcess(LossParams lossParams, OnLossListener onLossListener) {
        if (initLossAssessPlatform(lossParams, "3")) return;
        Class<?> activityClass = CcicLossRouter.resolveCcicLossActivity(lossParams);
        Loss.startLoss(lossParams, onLossListener, activityClass);
    }

    public static void startProcessAXA(LossParams lossParams, OnLossListener onLossListener) {
        if (initLossAssessPlatform(lossParams, "4")) return;
        Class<?> activityClass = LossParamsValidator.resolveLossActivity(lossParams);

        Loss.startLoss(lossParams, onLossListener, activityClass);
    }

    public static void startDjhsProcess(LossParams lossParams, OnLossListener onLossListener) {
        if (initLossAssessPlatform(lossParams, "5")) return;
        Class<?> activityClass = TokioLossRouter.resolveTokioLossActivity(lossParams);

        Loss.startLoss(lossParams, onLossListener, activityClass);
    }

    // Returns true when the process must not be started
    private static boolean initLossAssessPlatform(LossParams lossParams, String lossType) {
        // Stored before the checks, so it changes even when the start is then rejected.
        Loss.lossAssessPlatform = lossType;
        Loss.init();

        if (Loss.context == null) {
            Log.e(TAG, "startProcess: context == null");
            return true;
        }

        if (lossParams == null) {
            Toast.makeText(Loss.context, "\u5b9a\u635f\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            return true;
        }

        String colorStr = lossParams.getColorTag();
        if (!TextUtils.isEmpty(colorStr)) {
            try {
                // A value such as "0x1E90FF" becomes "#1E90FF"; a string that Color.parseColor
                // rejects resets the theme colour instead of failing the start.
                int color = Color.parseColor(colorStr.replace("0x", "#"));
                ThemeTinter.setThemeColor(color);
            } catch (Exception e) {
                ThemeTinter.resetThemeColor();
                e.printStackTrace();
            }
        } else {
            // An empty colour also resets, so a colour from an earlier start does not carry over.
            ThemeTinter.resetThemeColor();
        }
        return false;
    }

    private static void startLoss(LossParams lossParams, OnLossListener onLossListener, Class<?> activityClass) {
        if (activityClass == null) {
            return;
        }

            // lossParams is non-null here because every caller returns early when
            // initLossAssessPlatform rejects null params.
            LogReporter.uploadLog(lossParams.getAccessUm());

        LogQueue.add("\u8df3\u8f6c\u5b9a\u635f\u4fe1\u606f\u9875\u9762 \u5f00\u59cb");

        // Applied before the activity starts so its requests use the chosen environment and a new
        // loss starts with VIN parse type "01", not the last loss's.
        EnvironmentSwitcher.switchEnvironment(lossParams.getaddressFlag());
        Loss.lossParams = lossParams;
        LogReporter.logInfo("\u5b9a\u635f\u521d\u59cb\u5316\u8df3\u8f6c:" + lossParams + "--->" + activityClass.getSimpleName());
        Loss.onLossListener = onLossListener;
        Intent intent = new Intent(Loss.getContext(), activityClass);
        // Needed because the context is the application rather than an activity, so the launch
        // must start a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Loss.getContext().startActivity(intent);
    }


    /**
     * The application context captured by the singleton; null before the first start and after
     * destroy.
     */
    public static Context getContext() {
        return context;
    }

    public static OnLossListener getOnLossListener() {
        return onLossListener;
    }

    public static LossParams getLossParams() {
        return lossParams;
    }

    public static int getMAXLENGTH() {
        return MAXLENGTH;
    }

    public static String getLossAssessPlatform() {
        return lossAssessPlatform;
    }
}

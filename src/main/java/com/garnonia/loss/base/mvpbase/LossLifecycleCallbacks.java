package com.garnonia.loss.base.mvpbase;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import library.LogReporter;

/**
 * Registered by Loss while a loss runs: records the creation and end of each of its screens in
 * the module log.
 */
class LossLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    final Loss loss;

    LossLifecycleCallbacks(Loss loss) {
        this.loss = loss;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof BaseHeadActivity) {
            LogReporter.logInfo(activity.getClass().getSimpleName() + " onCreate");
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof BaseHeadActivity) {
            LogReporter.logInfo(activity.getClass().getSimpleName() + " onDestroy");
        }
    }
}

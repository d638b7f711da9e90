package com.telrirex.app.service;

import android.content.Context;
import android.text.TextUtils;

import com.telrirex.app.SurveyApplication;
import com.telrirex.app.jobscheduler.MyJobService;
import com.telrirex.app.receiver.KeepLiveManager;
import com.telrirex.app.utils.MyPreference;
import com.telrirex.core.BaseApplication;

/**
 * Keeps the app alive in the background while the signed-in user holds received tasks: location
 * uploads at the work interval, the one-pixel screen-off activity, and a job that refreshes this
 * every five minutes. HomeFragment saves the settings from each task list.
 */
public class KeepAliveHelper {

    /**
     * @param intervalMinutes the location upload interval in minutes; stored as seconds, the unit
     *                        LocationService takes
     * @param needGather      "1" when the user holds received tasks
     * @param needRecordAudio "1" when a task waits for a recording upload
     */
    public static void saveSettings(String intervalMinutes, String needGather, String needRecordAudio) {
        MyPreference.setWorkInterval(String.valueOf(Integer.parseInt(intervalMinutes) * 60));
        MyPreference.setNeedGather(needGather);
        MyPreference.setNeedRecordAudio(needRecordAudio);
    }

    /**
     * A null context falls back to the application.
     */
    public static void refreshKeepAlive(Context context) {
        Context app = context == null ? SurveyApplication.getInstance() : context.getApplicationContext();
        int interval = Integer.parseInt(MyPreference.getWorkInterval());
        if (!TextUtils.isEmpty(BaseApplication.token) && interval > 0 && "1".equals(MyPreference.getNeedGather())) {
            LocationService.start(app, interval);
            KeepLiveManager.getInstance().register(app);
            MyJobService.scheduleJob(app);
        } else {
            KeepLiveManager.getInstance().unregister(app);
        }
    }

    /**
     * After logout: clears the settings and stops location uploads.
     */
    public static void resetKeepAlive(Context context) {
        saveSettings("0", "0", "0");
        LocationService.stop(context);
        KeepLiveManager.getInstance().unregister(context);
    }
}

/*
 * Keeps a JobScheduler job running about every five minutes. While the app is in the background,
 * the job calls KeepAliveHelper.refreshKeepAlive. scheduleJob registers the job and onStartJob
 * does the work.
 */
package com.telrirex.app.jobscheduler;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.telrirex.app.service.KeepAliveHelper;
import com.telrirex.core.BaseApplication;

@TargetApi(21)
public class MyJobService extends JobService {

    public static void scheduleJob(Context context) {

        try {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // The fixed job id 10 means each call replaces any pending job with that id rather
            // than adding another.
            JobInfo.Builder builder = new JobInfo.Builder(10, new ComponentName(context.getPackageName(), MyJobService.class.getName())).setPersisted(true);
            // On N and later the job runs once after at least five minutes, and onStartJob
            // schedules it again on each run; earlier versions use the platform's periodic repeat
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setMinimumLatency(5 * 60 * 1000); // 设置周期为5分钟
            } else {
                builder.setPeriodic(5 * 60 * 1000); // 设置周期为5分钟
            }
            if (scheduler != null) {
                scheduler.schedule(builder.build());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            scheduleJob(this);
        }

        if (BaseApplication.isBackGround()) {
            KeepAliveHelper.refreshKeepAlive(this);
        }
        // Returning false tells the system the work is already done on this thread, so no
        // jobFinished call follows.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}

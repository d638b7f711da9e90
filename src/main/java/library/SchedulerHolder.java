/*
 * Hands out the BackgroundScheduler.get() scheduler, captured once at class load.
 */
package library;

import io.reactivex.Scheduler;

public final class SchedulerHolder {
    private static volatile Scheduler instance = BackgroundScheduler.get();

    public static Scheduler getInstance() {
        return instance;
    }
}

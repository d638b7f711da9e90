package library;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The scheduler for background work (I/O, network, files).
 */
public final class BackgroundScheduler {
    public static Scheduler get() {
        return Schedulers.io();
    }
}

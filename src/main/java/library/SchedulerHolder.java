package library;

public final class SchedulerHolder {
    private static volatile Scheduler instance = new DefaultScheduler();

    public static Scheduler getInstance() {
        return instance;
    }
}

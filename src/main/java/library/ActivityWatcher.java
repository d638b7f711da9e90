package library;

import android.app.Activity;

/**
 * Logs which screen comes to the front and which leaves it.
 */
public final class ActivityWatcher {
    private final String page;

    private ActivityWatcher(Activity activity) {
        this.page = activity.getClass().getSimpleName();
    }

    public static ActivityWatcher of(Activity activity) {
        return new ActivityWatcher(activity);
    }

    public void attach() {
        LogUtils2.d("ActivityWatcher", page + " in front");
    }

    public void detach(Activity activity) {
        LogUtils2.d("ActivityWatcher", activity.getClass().getSimpleName() + " left");
    }
}

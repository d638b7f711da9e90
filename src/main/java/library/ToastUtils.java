package library;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.telrirex.core.BaseApplication;

/**
 * Short toasts from any thread.
 */
public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable toast = () -> Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            MAIN.post(toast);
        }
    }

    /**
     * Shows a string resource, formatted with args when there are any.
     */
    public static void show(int resId, Object... args) {
        BaseApplication app = BaseApplication.getInstance();
        show(args.length == 0 ? app.getString(resId) : app.getString(resId, args));
    }
}

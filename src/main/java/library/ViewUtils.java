package library;

import android.view.View;

public final class ViewUtils {

    public static void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }
}

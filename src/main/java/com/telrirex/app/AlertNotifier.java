package com.telrirex.app;

import android.content.Context;

public interface AlertNotifier {
    /**
     * messageId pairs a shown notification with its later dismissNotification call.
     */
    void showNotification(Context context, String title, String content, String messageId);
    void dismissNotification(String messageId);
}

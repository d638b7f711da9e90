/*
 * Callback interface with a single no-argument onDismiss notification.
 */
package com.garnonia.loss.base.widgets;

public interface LoadDialogCallback {
    void onDismiss();
}

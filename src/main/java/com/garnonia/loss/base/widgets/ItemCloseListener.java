/*
 * Callback interface with one no-argument onClose notification.
 */
package com.garnonia.loss.base.widgets;

public interface ItemCloseListener {

    void onClose();

}

/*
 * Cancelable whose cancel() switches the activity into cache mode by calling enterCacheMode.
 */
package com.garnonia.loss.base.lossinfo.view;

import com.garnonia.loss.callback.Cancelable;

class EnterCacheCallback implements Cancelable {

    final BaseLossActivity activity;

    EnterCacheCallback(BaseLossActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancel() {
        this.activity.enterCacheMode();
    }
}

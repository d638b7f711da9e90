/*
 * Cancelable whose cancel() makes the activity save its loss cache through saveLossCache.
 */
package com.garnonia.loss.base.lossinfo.view;

import com.garnonia.loss.callback.Cancelable;

class SaveCacheCallback implements Cancelable {

    final BaseLossActivity activity;

    SaveCacheCallback(BaseLossActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancel() {
        this.activity.saveLossCache();
    }
}

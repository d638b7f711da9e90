/*
 * Forwards a click on the back button to the owning activity's handleBackClick, keeping a
 * reference to that activity until the listener is cleared.
 */
package com.garnonia.loss.base.mvpbase;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseHeadActivity activity;

    BackClickListener(BaseHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBackClick();
    }
}

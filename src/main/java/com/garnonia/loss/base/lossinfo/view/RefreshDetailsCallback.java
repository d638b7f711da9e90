/*
 * After the details are applied, hands the captured LossDetails to the activity's loss fragment
 * through setDetails and ignores the result argument.
 */
package com.garnonia.loss.base.lossinfo.view;

import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.mvpbase.ResultCallback;

class RefreshDetailsCallback implements ResultCallback {

    final RefreshDetailsListener listener;
    final LossDetails details;

    RefreshDetailsCallback(RefreshDetailsListener listener, LossDetails details) {
        this.listener = listener;
        this.details = details;
    }

    @Override
    public void onResult(Object result) {
        // lossFragment is not null-checked here, so it must already be set when the result
        // arrives.
        this.listener.activity.lossFragment.setDetails(this.details);
    }
}

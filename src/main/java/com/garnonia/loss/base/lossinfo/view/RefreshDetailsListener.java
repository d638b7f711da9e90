/*
 * Receives loss details from the presenter and applies them through the activity, which then fires
 * a RefreshDetailsCallback that only updates the list fragment.
 */
package com.garnonia.loss.base.lossinfo.view;

import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.insurance.lossinit.InsuranceLossPresenter;

class RefreshDetailsListener implements InsuranceLossPresenter.LossDetailsCallback {

    final BaseLossActivity activity;

    RefreshDetailsListener(BaseLossActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLossDetails(LossDetails details) {
        this.activity.applyLossDetails(details, new RefreshDetailsCallback(this, details));
    }
}

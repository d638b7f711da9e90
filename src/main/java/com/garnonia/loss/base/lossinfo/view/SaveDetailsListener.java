/*
 * Receives loss details from the presenter and applies them through the activity, passing a
 * DetailsLoadCallback that then updates the fragments and presenter.
 */
package com.garnonia.loss.base.lossinfo.view;

import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.insurance.lossinit.InsuranceLossPresenter;

class SaveDetailsListener implements InsuranceLossPresenter.LossDetailsCallback {

    final BaseLossActivity activity;

    SaveDetailsListener(BaseLossActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLossDetails(LossDetails details) {
        this.activity.applyLossDetails(details, new DetailsLoadCallback(this, details));
    }
}

/*
 * Pushes the captured LossDetails into the loss fragment, shows it through the presenter, sets the
 * step index from its size and refreshes the info fragment.
 */
package com.garnonia.loss.base.lossinfo.view;

import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.mvpbase.ResultCallback;
import com.garnonia.loss.detail.validation.LossMainView;

class DetailsUpdateCallback implements ResultCallback {

    final BaseLossActivity activity;
    final LossDetails details;

    DetailsUpdateCallback(BaseLossActivity activity, LossDetails details) {
        this.activity = activity;
        this.details = details;
    }

    @Override
    public void onResult(Object result) {
        // Same steps as DetailsLoadCallback, but the activity is held directly; the result object
        // is unused.
        BaseLossListFragment lossFragment = this.activity.lossFragment;
        if (lossFragment != null) {
            lossFragment.setDetails(this.details);
        }

        ((LossMainView) this.activity.presenter).showLossDetails(this.details);
        this.activity.setStepIndex(this.details.getSize());
        BaseInfoFragment infoFragment = this.activity.infoFragment;
        if (infoFragment != null) {
            infoFragment.refreshState();
        }

    }
}

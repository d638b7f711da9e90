/*
 * When its result arrives, pushes the captured LossDetails into the activity's loss fragment,
 * shows it through the presenter, sets the step index from the details' size and refreshes the
 * info fragment.
 */
package com.garnonia.loss.base.lossinfo.view;

import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.mvpbase.ResultCallback;
import com.garnonia.loss.detail.validation.LossMainView;

class DetailsLoadCallback implements ResultCallback {

    final SaveDetailsListener listener;
    final LossDetails details;

    DetailsLoadCallback(SaveDetailsListener listener, LossDetails details) {
        this.listener = listener;
        this.details = details;
    }

    @Override
    public void onResult(Object result) {
        // The result argument is ignored, and the activity is reached through the
        // SaveDetailsListener that created this callback.
        BaseLossListFragment lossFragment = this.listener.activity.lossFragment;
        if (lossFragment != null) {
            lossFragment.setDetails(this.details);
        }

        ((LossMainView) this.listener.activity.presenter).showLossDetails(this.details);
        this.listener.activity.setStepIndex(this.details.getSize());
        BaseInfoFragment infoFragment = this.listener.activity.infoFragment;
        if (infoFragment != null) {
            infoFragment.refreshState();
        }

    }
}

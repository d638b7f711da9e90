/*
 * Dialog button listener that gathers the current list data with collectDetails, shows it through
 * the presenter, then sets tab 1's state to false together with the info fragment's cache-stash
 * flag.
 */
package com.garnonia.loss.base.lossinfo.view;

import android.content.DialogInterface;

import com.garnonia.loss.detail.validation.LossMainView;

class ShowDetailsClickListener implements DialogInterface.OnClickListener {

    final BaseLossActivity activity;

    ShowDetailsClickListener(BaseLossActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((LossMainView) this.activity.presenter).showLossDetails(this.activity.lossFragment.collectDetails());
        ((LossMainView) this.activity.presenter).setTabState(1, false, this.activity.infoFragment.isCacheStashed());
    }
}

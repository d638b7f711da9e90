/*
 * Click listener that closes the FitsPricePopup it holds; the popup attaches it to its cancel
 * view.
 */
package com.garnonia.loss.base.widgets.popwindow;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final FitsPricePopup popup;

    DismissClickListener(FitsPricePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}

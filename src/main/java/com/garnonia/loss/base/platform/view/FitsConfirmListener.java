/*
 * Confirm callback for ReverseLeakageDialog. When refreshOnConfirm is set, it reopens the part
 * choice for the stored part and row through the activity's showFitsChoice. In every case it then
 * dismisses the dialog it was built with.
 */
package com.garnonia.loss.base.platform.view;

import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.widgets.dialog.ReverseLeakageDialog;

/**
 * 配件确认弹窗的监听
 */
class FitsConfirmListener implements ReverseLeakageDialog.ConfirmListener {
    final PlateformActivity activity;
    final boolean refreshOnConfirm;
    final ResponseChoiceFits fits;
    final int position;
    final ReverseLeakageDialog dialog;

    FitsConfirmListener(PlateformActivity activity, boolean refreshOnConfirm, ResponseChoiceFits fits, int position, ReverseLeakageDialog dialog) {
        this.activity = activity;
        this.refreshOnConfirm = refreshOnConfirm;
        this.fits = fits;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        if (refreshOnConfirm) {
            activity.showFitsChoice(fits, position);
        }
        // The dismiss comes after showFitsChoice, so the dialog is still open while that call
        // runs.
        dialog.dismiss();
    }
}

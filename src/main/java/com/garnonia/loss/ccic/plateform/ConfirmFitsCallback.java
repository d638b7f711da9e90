/*
 * Carries the arguments of one dialog confirmation. When the user confirms the
 * ReverseLeakageDialog, the chosen part goes to CarClickActivity.onFitsChecked only if the
 * callback was built with confirm set, and the dialog is dismissed in both cases.
 */
package com.garnonia.loss.ccic.plateform;

import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.widgets.dialog.ReverseLeakageDialog;

class ConfirmFitsCallback implements ReverseLeakageDialog.ConfirmListener {
    final CarClickActivity activity;
    final boolean confirm;
    final int index;
    final ResponseChoiceFits fits;
    final ReverseLeakageDialog dialog;
    ConfirmFitsCallback(CarClickActivity carClickActivity, boolean isConfirm,
                        ResponseChoiceFits fitsPrice, int i, ReverseLeakageDialog responseDialog) {
        activity = carClickActivity;
        confirm = isConfirm;
        fits = fitsPrice;
        index = i;
        dialog = responseDialog;
    }
    @Override
    public void onConfirm() {
        // With confirm false, confirming only closes the dialog.
        if (confirm) {
            activity.onFitsChecked(fits, index);
        }
        dialog.dismiss();
    }
}

/*
 * Handles taps on FitsPricePopup's price rows. It maps the row id to a price type (guidance 1,
 * retail limit 2, retail 3, authen 4, kit 5), copies that row's cover flag into the part's
 * show-fuzhu field, closes the popup and reports the choice.
 */
package com.garnonia.loss.base.widgets.popwindow;

import android.view.View;

import com.pa.loss.R;

class FitsTypeClickListener implements View.OnClickListener {
    final FitsPricePopup popup;

    FitsTypeClickListener(FitsPricePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_popup_fits_deptGuidancePrice) {
            popup.checkedType = 1;
            popup.fits.setShowFuzhu(popup.fits.isCoverGuidance());
        } else if (id == R.id.rl_popup_fits_deptRetailLimitPrice) {
            popup.checkedType = 2;
            popup.fits.setShowFuzhu(popup.fits.isCoverRetailLimit());
        } else if (id == R.id.rl_popup_fits_deptRetailPrice) {
            popup.checkedType = 3;
            popup.fits.setShowFuzhu(popup.fits.isCoverRetail());
        } else if (id == R.id.rl_popup_fits_deptKitPrice) {
            popup.checkedType = 5;
            popup.fits.setShowFuzhu(popup.fits.isCoverKitp());
        } else if (id == R.id.rl_popup_fits_deptAuthenPrice) {
            // The authen branch sets no show-fuzhu value, so the model keeps its previous one.
            popup.checkedType = 4;
        }
        // Dismissing first restores the window alpha before the listener runs. An unmatched id
        // leaves checkedType unchanged and still reports it.
        popup.dismiss();
        if (popup.listener != null) {
            popup.listener.onFitsTypeSelected(popup.checkedType, popup.fuzhuVisible);
        }
    }
}

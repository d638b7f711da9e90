/*
 * Applies a discount type chosen in the fits price popup to one fit, then refreshes that fit's row
 * in the activity's choice list.
 */
package com.garnonia.loss.ccic.plateform;

import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.widgets.popwindow.FitsPricePopup;

/**
 * 零件折扣选择监听
 */
class FitDiscountSelectListener implements FitsPricePopup.OnFitsSelectedListener {
    private final CarClickActivity activity;
    private final ResponseChoiceFits fits;
    private final int position;

    FitDiscountSelectListener(CarClickActivity activity, ResponseChoiceFits fits, int position) {
        this.activity = activity;
        this.fits = fits;
        this.position = position;
    }

    @Override
    public void onFitsTypeSelected(int selectIndex, boolean isQuit) {
        //选中折扣类型
        fits.convertFitDiscount(String.valueOf(selectIndex));
        //保存选择的折扣类型
        fits.setCheckedType(selectIndex);
        ResponseChoiceFits temp = fits;
        // Only a checked fit has a matching loss part to reprice; if findPart returns null,
        // nothing is repriced.
        if (temp.isChecked()) {
            LossPartBean lossPartBuf = activity.findPart(temp);
            if (lossPartBuf != null) {
                lossPartBuf.refreshPrice(temp);
            }
        }
        // The row is redrawn whether or not a part was repriced, so the new discount shows either
        // way.
        activity.choiceAdapter.notifyItemChanged(position);
    }
}

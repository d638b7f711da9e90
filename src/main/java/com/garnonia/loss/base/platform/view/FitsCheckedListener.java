/*
 * A popup callback that applies a chosen discount to one fits row. It stores the discount as the
 * fit's checked type and as its discount factor. If the fit was already checked, it reprices the
 * matching LossPartBean the fragment finds. It then redraws the row at position.
 */
package com.garnonia.loss.base.platform.view;

import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.widgets.popwindow.FitsPricePopup;

class FitsCheckedListener implements FitsPricePopup.OnFitsSelectedListener {

    final BaseChoiceFragment listFragment;
    final ResponseChoiceFits fits;
    final int position;

    FitsCheckedListener(BaseChoiceFragment listFragment, ResponseChoiceFits fits, int position) {
        this.listFragment = listFragment;
        this.fits = fits;
        this.position = position;
    }

    @Override
    public void onFitsTypeSelected(int discount, boolean checked) {

        /** 设置配件类型和打折因子 **/
        fits.convertFitDiscount(String.valueOf(discount));
        fits.setCheckedType(discount);
        /** 如果当前修配之前已经被选中，则需要更新PartBean对象的相关价格和打折因子 **/
        if (fits.isChecked()) {
            // The fit is updated first, so refreshPrice reads the new discount; a fit with no
            // matching part is left unrepriced.
            LossPartBean partBean = listFragment.findPart(fits);
            if (partBean != null) {
                partBean.refreshPrice(fits);
            }
        }
        // The row is redrawn even when the fit is unchecked, so the new type shows either way.
        listFragment.adapter.notifyItemChanged(position);
    }
}

/*
 * Shapes a shared loss-list row for man-power entries by hiding the survey text, survey price,
 * price and both native-price views through setViewVisibilityAndClear.
 */
package com.garnonia.loss.axa.adapter;

import android.view.View;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.widgets.LossItemEventListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

public class ManPowerViewHolder extends LossItemHolder {
    public ManPowerViewHolder(View itemView, LossItemEventListener event) {
        super(itemView, event);
    }

    @Override
    public <T extends BaseLossListBean> void bindSpecific(T itemBean) {
        // The bean is never read here, so every man-power row ends up with the same set of views
        // hidden.
        setViewVisibilityAndClear(R.id.survey_text, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_survey_price, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_price, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_native_price_title, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_native_price, View.GONE);
    }
}

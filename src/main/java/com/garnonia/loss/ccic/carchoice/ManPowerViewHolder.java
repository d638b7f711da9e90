/*
 * Holder for labour rows that hides the survey text, survey price and price views before the row
 * is shown.
 */
package com.garnonia.loss.ccic.carchoice;

import android.view.View;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.widgets.LossItemEventListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

public class ManPowerViewHolder extends LossItemHolder {


    public ManPowerViewHolder(View itemView, LossItemEventListener listener) {
        super(itemView, listener);
    }

    @Override
    public <T extends BaseLossListBean> void bindSpecific(T bean) {
        // The three views are hidden by the base helper on every bind, because holders are reused
        // between rows.
        setViewVisibilityAndClear(R.id.survey_text, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_survey_price, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_price, View.GONE);

    }


}

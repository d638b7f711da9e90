/*
 * Holder for repair rows that hides the out text, the survey price, the price and both fee views
 * on each bind.
 */
package com.garnonia.loss.ccic.carchoice;

import android.view.View;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.widgets.LossItemEventListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

public class RepairViewHolder extends LossItemHolder {


    public RepairViewHolder(View itemView, LossItemEventListener listener) {
        super(itemView, listener);
    }

    @Override
    public <T extends BaseLossListBean> void bindSpecific(T bean) {
        // The views are hidden on every bind because holders are reused, and a row bound earlier
        // may have left them visible.
        setViewVisibilityAndClear(R.id.out_text, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_survey_price, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_price, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_fee_price, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_fee_textview, View.GONE);

    }


}

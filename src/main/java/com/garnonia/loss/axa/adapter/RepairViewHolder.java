/*
 * Shapes a shared loss-list row for repair entries: it hides the out text, survey price, price and
 * both native-price views, and shows the fuzhu tag only when the bean's isExpose_showFuzhu is
 * true.
 */
package com.garnonia.loss.axa.adapter;

import android.view.View;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.widgets.LossItemEventListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

public class RepairViewHolder extends LossItemHolder {

    public RepairViewHolder(View itemView, LossItemEventListener event) {
        super(itemView, event);
    }

    @Override
    public <T extends BaseLossListBean> void bindSpecific(T itemBean) {
        setViewVisibilityAndClear(R.id.out_text, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_survey_price, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_price, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_native_price_title, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_native_price, View.GONE);
        // For example, a bean whose isExpose_showFuzhu returns false gets the tag set to GONE, and
        // one returning true gets VISIBLE.
        setViewVisibility(R.id.loss_fuzhu_tag, itemBean.isExpose_showFuzhu()?View.VISIBLE:View.GONE);
    }
}

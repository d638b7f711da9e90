/*
 * Shapes a shared loss-list row for part entries: it hides the survey, count, fee, manage, price,
 * native, center and guide price views, then shows the fuzhu tag only when the bean asks for it.
 * Its constructor also passes an item-close callback to the base holder.
 */
package com.garnonia.loss.axa.adapter;

import android.view.View;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.widgets.ItemCloseListener;
import com.garnonia.loss.base.widgets.LossItemEventListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

public class PartViewHolder extends LossItemHolder {
    public PartViewHolder(View itemView, LossItemEventListener event, ItemCloseListener itemCallback) {
        super(itemView, event, itemCallback);
    }

    @Override
    public <T extends BaseLossListBean> void bindSpecific(T itemBean) {
        // These hides do not depend on the bean, so every part row drops exactly the same views
        // whatever its data.
        setViewVisibilityAndClear(R.id.survey_text, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_survey_price, View.GONE);
        setViewVisibilityAndClear(R.id.survey_container, View.GONE);
        setViewVisibilityAndClear(R.id.count_no, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_fee_price, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_fee_textview, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_manage_textview, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_manage_price, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_price, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_native_price_title, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_native_price, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_center_price, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_center_textview, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_guide_price, View.GONE);
        setViewVisibilityAndClear(R.id.loss_project_edit_item_guide_textview, View.GONE);
        setViewVisibilityAndClear(R.id.survey_container, View.GONE);
        // This is the only line that reads the bean: isExpose_showFuzhu true gives VISIBLE and
        // false gives GONE, and because both branches set a value, the tag never keeps a state
        // from an earlier bind.
        setViewVisibility(R.id.loss_fuzhu_tag, itemBean.isExpose_showFuzhu()?View.VISIBLE:View.GONE);
    }

}

/*
 * Binds the repair-row extras. The shield label and price depend on the item's custom flag and the
 * global fee-rule switch, and the loss_fuzhu_tag view follows the bean's isExpose_showFuzhu flag.
 */
package com.garnonia.loss.paic.adapter;

import android.view.View;
import android.widget.TextView;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.widgets.LossItemEventListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

/**
 * Desc: 外修布局持有器
 */
public class RepairViewHolder extends LossItemHolder {

    public RepairViewHolder(View item, LossItemEventListener listener) {
        super(item, listener);
    }

    @Override
    public <T extends BaseLossListBean> void bindSpecific(T data) {
        // Custom items or the new fee rule switch hide the shield label and price. Otherwise both
        // are shown and the price text is filled.
        boolean isCustom = CommonUtils.isYes(data.getIsCustom());
        if (isCustom || Constants.ISNEWFITSFEERULESWITCH) {
            setViewVisibilityAndClear(R.id.shield_textview, View.GONE);
            setViewVisibilityAndClear(R.id.shield_price, View.GONE);
        } else {
            // In the visible branch this holder calls setViewVisibility rather than the clearing
            // variant PartViewHolder uses, so only the hidden branch goes through
            // setViewVisibilityAndClear.
            setViewVisibility(R.id.shield_textview, View.VISIBLE);
            setViewVisibility(R.id.shield_price, View.VISIBLE);
            setTextSafe((TextView) findViewCached(R.id.shield_price), data.getDistantShieldPrice());
        }
        // Unlike the shield views, the tag ignores both the custom flag and the fee-rule switch.
        setViewVisibility(R.id.loss_fuzhu_tag, !data.isExpose_showFuzhu()?View.GONE:View.VISIBLE);
    }
}

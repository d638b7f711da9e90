/*
 * Binds the part-specific views of a loss row: the shield label and price, and the loss_fuzhu_tag
 * view.
 */
package com.garnonia.loss.paic.adapter;

import android.view.View;
import android.widget.TextView;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.widgets.ItemCloseListener;
import com.garnonia.loss.base.widgets.LossItemEventListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

/**
 * Desc: 配件详细布局持有器
 */
public class PartViewHolder extends LossItemHolder {

    public PartViewHolder(View item, LossItemEventListener listener, ItemCloseListener callback) {
        super(item, listener, callback);
    }

    @Override
    public <T extends BaseLossListBean> void bindSpecific(T data) {
        // The shield views are hidden and cleared when the item is custom or when the global
        // ISNEWFITSFEERULESWITCH flag is on; only when both are off is the distant shield price
        // shown.
        boolean isCustom = CommonUtils.isYes(data.getIsCustom());
        if (isCustom || Constants.ISNEWFITSFEERULESWITCH) {
            setViewVisibilityAndClear(R.id.shield_textview, View.GONE);
            setViewVisibilityAndClear(R.id.shield_price, View.GONE);
        } else {
            // Both views are made visible first, and the price text is filled in afterwards.
            setViewVisibilityAndClear(R.id.shield_textview, View.VISIBLE);
            setViewVisibilityAndClear(R.id.shield_price, View.VISIBLE);
            setTextSafe((TextView) findViewCached(R.id.shield_price), data.getDistantShieldPrice());
        }

        // The tag follows the bean's isExpose_showFuzhu flag: false hides it, true shows it,
        // whatever the shield branch did.
        setViewVisibility(R.id.loss_fuzhu_tag, !data.isExpose_showFuzhu()?View.GONE:View.VISIBLE);
    }
}

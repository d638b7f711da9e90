/*
 * Binds the part-specific views of a row. The shield label and price show only for non-custom
 * items while the new fits fee rule switch is off, and the fuzhu tag follows the bean's expose
 * flag.
 */
package com.garnonia.loss.normal.adapter;

import android.view.View;
import android.widget.TextView;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.widgets.ItemCloseListener;
import com.garnonia.loss.base.widgets.LossItemEventListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

public class PartViewHolder extends LossItemHolder {

    public PartViewHolder(View itemView, LossItemEventListener eventListener, ItemCloseListener itemCallback) {
        super(itemView, eventListener, itemCallback);
    }

    @Override
    public <T extends BaseLossListBean> void bindSpecific(T data) {
        // Either a custom item (isYes on getIsCustom) or the global Constants switch hides both
        // shield views; both must be false for the price to show.
        if (CommonUtils.isYes(data.getIsCustom()) || Constants.ISNEWFITSFEERULESWITCH) {
            setViewVisibilityAndClear(R.id.shield_textview, View.GONE);
            setViewVisibilityAndClear(R.id.shield_price, View.GONE);
        } else {
            setViewVisibilityAndClear(R.id.shield_textview, View.VISIBLE);
            setViewVisibilityAndClear(R.id.shield_price, View.VISIBLE);
            TextView shieldTextView = findViewCached(R.id.shield_price);
            // setTextSafe receives the distant shield price only on the visible branch, so hidden
            // rows never get a price written.
            setTextSafe(shieldTextView, data.getDistantShieldPrice());
        }
        setViewVisibility(R.id.loss_fuzhu_tag, data.isExpose_showFuzhu() ? View.VISIBLE : View.GONE);
    }
}

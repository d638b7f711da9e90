/*
 * Binds outside-repair rows by the same rule as parts. The shield label and price are hidden for
 * custom items or when the global new fee rule switch is on, and are otherwise shown with the
 * distant shield price; the fuzhu tag mirrors the bean flag.
 */
package com.garnonia.loss.normal.adapter;

import android.view.View;
import android.widget.TextView;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.widgets.LossItemEventListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

public class RepairViewHolder extends LossItemHolder {
    public RepairViewHolder(View itemView, LossItemEventListener eventListener) {
        super(itemView, eventListener);
    }

    @Override
    public <T extends BaseLossListBean> void bindSpecific(T bean) {
        // Both conditions must be false for the shield views to be shown and filled.
        if (CommonUtils.isYes(bean.getIsCustom()) || Constants.ISNEWFITSFEERULESWITCH) {
            setViewVisibilityAndClear(R.id.shield_textview, View.GONE);
            setViewVisibilityAndClear(R.id.shield_price, View.GONE);
        } else {
            setViewVisibility(R.id.shield_textview, View.VISIBLE);
            setViewVisibility(R.id.shield_price, View.VISIBLE);
            TextView shieldTextView = findViewCached(R.id.shield_price);
            setTextSafe(shieldTextView,bean.getDistantShieldPrice());
        }
        // The fuzhu tag is set on every bind, whichever shield branch ran, so its state always
        // follows the current bean.
        setViewVisibility(R.id.loss_fuzhu_tag, bean.isExpose_showFuzhu() ? View.VISIBLE : View.GONE);
    }
}

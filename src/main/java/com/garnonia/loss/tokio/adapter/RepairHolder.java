/*
 * Row holder for outsourced repair items, applying the same shield price and loss_fuzhu_tag rules
 * as the part holder but with no reduce watcher or close listener.
 */
package com.garnonia.loss.tokio.adapter;

import android.view.View;
import android.widget.TextView;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.widgets.LossItemEventListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

public class RepairHolder extends LossItemHolder {
    public RepairHolder(View itemView, LossItemEventListener callback) {
        super(itemView, callback);
    }

    @Override
    public <T extends BaseLossListBean> void bindSpecific(T bean) {
        // 如果是自定义或者新配件费用规则开关开启则隐藏远程护航
        if (CommonUtils.isYes(bean.getIsCustom()) || Constants.ISNEWFITSFEERULESWITCH) {
            setViewVisibilityAndClear(R.id.shield_textview, View.GONE);
            setViewVisibilityAndClear(R.id.shield_price, View.GONE);
        } else {
            // Like PartHolder, this branch sets the shield views back to VISIBLE.
            setViewVisibility(R.id.shield_textview, View.VISIBLE);
            setViewVisibility(R.id.shield_price, View.VISIBLE);
            TextView textView = (TextView) findViewCached(R.id.shield_price);
            setTextSafe(textView, bean.getDistantShieldPrice());
        }
        // Set on every bind so a reused row never keeps the tag state of the previous bean.
        setViewVisibility(R.id.loss_fuzhu_tag, bean.isExpose_showFuzhu() ? View.VISIBLE : View.GONE);
    }
}

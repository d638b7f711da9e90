/*
 * Row holder for part items: it binds a reduce watcher on top of the base watchers, and on each
 * bind it shows or hides the shield price views and the loss_fuzhu_tag view to match the bean.
 */
package com.garnonia.loss.tokio.adapter;

import android.view.View;
import android.widget.TextView;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.widgets.ItemCloseListener;
import com.garnonia.loss.base.widgets.LossItemEventListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

public class PartHolder extends LossItemHolder {

    public PartHolder(View itemView, LossItemEventListener callback, ItemCloseListener itemCloseListener) {
        super(itemView, callback, itemCloseListener);
    }

    @Override
    public <T extends BaseLossListBean> void bindAllWatchers(T bean) {
        super.bindAllWatchers(bean);
        // The reduce watcher is bound after the base watchers, so every part row carries both.
        bindReduceWatcher(bean);
    }

    /**
     * 远程护航
     */
    @Override
    public <T extends BaseLossListBean> void bindSpecific(T bean) {
        // 如果是自定义或者新配件费用规则开关开启则隐藏远程护航
        if (CommonUtils.isYes(bean.getIsCustom()) || Constants.ISNEWFITSFEERULESWITCH) {
            setViewVisibilityAndClear(R.id.shield_textview, View.GONE);
            setViewVisibilityAndClear(R.id.shield_price, View.GONE);
        } else {

            setViewVisibilityAndClear(R.id.shield_textview, View.VISIBLE);
            setViewVisibilityAndClear(R.id.shield_price, View.VISIBLE);

            TextView textView = (TextView) findViewCached(R.id.shield_price);
            setTextSafe(textView, bean.getDistantShieldPrice());
        }
        // Set on every bind for the same reuse reason, so the tag always follows the current
        // bean's flag.
        setViewVisibility(R.id.loss_fuzhu_tag, bean.isExpose_showFuzhu() ? View.VISIBLE : View.GONE);
    }
}

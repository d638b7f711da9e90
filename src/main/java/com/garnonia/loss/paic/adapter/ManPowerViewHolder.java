/*
 * Row holder for manpower items that relies on LossItemHolder's common binding, because its
 * item-specific binding step adds nothing.
 */
package com.garnonia.loss.paic.adapter;

import android.view.View;

import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.widgets.LossItemEventListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

/**
 * Desc: 工时详情布局持有器
 */
public class ManPowerViewHolder extends LossItemHolder {

    public ManPowerViewHolder(View item, LossItemEventListener listener) {
        super(item, listener);
    }

    @Override
    public <T extends BaseLossListBean> void bindSpecific(T data) {
    }
}

/*
 * Row holder for labour items that hands its view and event listener to the base holder and adds
 * no binding of its own.
 */
package com.garnonia.loss.normal.adapter;

import android.view.View;

import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.widgets.LossItemEventListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

public class ManPowerViewHolder extends LossItemHolder {
    public ManPowerViewHolder(View itemView, LossItemEventListener eventListener) {
        super(itemView, eventListener);
    }

    @Override
    public <T extends BaseLossListBean> void bindSpecific(T bean) {
    }
}

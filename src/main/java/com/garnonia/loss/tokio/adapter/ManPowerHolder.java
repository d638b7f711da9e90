/*
 * Row holder for labour-hour items that relies entirely on the base holder for binding, since
 * bindSpecific adds nothing of its own.
 */
package com.garnonia.loss.tokio.adapter;

import android.view.View;

import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.widgets.LossItemEventListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

public class ManPowerHolder extends LossItemHolder {

    public ManPowerHolder(View itemView, LossItemEventListener callback) {
        super(itemView, callback);
    }

    @Override
    public <T extends BaseLossListBean> void bindSpecific(T bean) {

    }
}

/*
 * Adapts LossManPowerBean items for the loss list. Rows are built as ManPowerViewHolder instances,
 * and new entries start as blank LossManPowerBean objects. The add button text is the shared
 * add-item string with the manpower label filled in.
 */
package com.garnonia.loss.paic.adapter;

import android.content.Context;
import android.view.View;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.widgets.LossItemEventListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;
import com.garnonia.loss.base.widgets.adapter.LossListAdapter;

import java.util.List;

/**
 * Desc:工时列表适配器
 */
public class ManPowerAdapter extends LossListAdapter<LossManPowerBean> {

    /**
     * Only the price change listener is forwarded; unlike PartAdapter, no item close listener is
     * passed to the base adapter.
     */
    public ManPowerAdapter(Context context, List<LossManPowerBean> list, PriceChangeListener priceChangeListener) {
        super(context, list, priceChangeListener);
    }

    @Override
    protected LossItemHolder createHolder(View item, LossItemEventListener listener) {
        return new ManPowerViewHolder(item, listener);
    }

    @Override
    protected BaseLossListBean createBean() {
        return new LossManPowerBean();
    }

    @Override
    protected String getAddButtonText() {
        // The part and repair adapters use the same string resource; only the inserted label
        // differs.
        return context.getString(R.string.loss_project_edit_add_item_text, "工时");
    }
}

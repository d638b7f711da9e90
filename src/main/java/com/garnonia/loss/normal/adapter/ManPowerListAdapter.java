/*
 * Adapts labour-hour beans to the shared loss list. Holders are ManPowerViewHolder instances, new
 * beans are LossManPowerBean, and the add button text is the shared add-item string resource
 * filled with this list's label.
 */
package com.garnonia.loss.normal.adapter;

import android.content.Context;
import android.view.View;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.widgets.LossItemEventListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;
import com.garnonia.loss.base.widgets.adapter.LossListAdapter;

import java.util.List;

public class ManPowerListAdapter extends LossListAdapter<LossManPowerBean> {
    public ManPowerListAdapter(Context context, List<LossManPowerBean> manPowers, PriceChangeListener priceChangeListener) {
        super(context, manPowers, priceChangeListener);
    }

    @Override
    protected LossItemHolder createHolder(View view, LossItemEventListener priceChangeListener) {
        // No close callback is passed, unlike the part adapter, so labour rows get only the event
        // listener.
        return new ManPowerViewHolder(view, priceChangeListener);
    }

    @Override
    protected BaseLossListBean createBean() {
        return new LossManPowerBean();
    }

    @Override
    protected String getAddButtonText() {
        // The label literal is substituted into the format of the shared add-item resource.
        return context.getString(R.string.loss_project_edit_add_item_text, "工时");
    }
}

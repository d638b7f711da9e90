/*
 * Binds the man-power entries of the loss list by supplying the view holder for each row, the
 * empty bean used when a row is added, and the add button's label.
 */
package com.garnonia.loss.axa.adapter;

import android.content.Context;
import android.view.View;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.widgets.LossItemEventListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;
import com.garnonia.loss.base.widgets.adapter.LossListAdapter;

import java.util.List;

public class ManPowerAdapter extends LossListAdapter<LossManPowerBean> {
    public ManPowerAdapter(Context context, List<LossManPowerBean> data, PriceChangeListener priceChangeListener) {
        super(context, data, priceChangeListener);
    }

    @Override
    protected LossItemHolder createHolder(View view, LossItemEventListener event) {
        return new ManPowerViewHolder(view, event);
    }

    @Override
    protected BaseLossListBean createBean() {
        return new LossManPowerBean();
    }

    @Override
    protected String getAddButtonText() {
        // The label fills a shared format string resource with a fixed item-kind string; the part
        // and repair adapters use the same resource with their own string.
        return context.getString(R.string.loss_project_edit_add_item_text,"工时");
    }
}

package com.garnonia.loss.normal.adapter;

import android.content.Context;
import android.view.View;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.widgets.LossItemEventListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;
import com.garnonia.loss.base.widgets.adapter.LossListAdapter;

import java.util.List;

/**
 * Adapter for repair rows, with no item-close listener.
 */
public class RepairListAdapter extends LossListAdapter<LossRepairBean> {
    public RepairListAdapter(Context context, List<LossRepairBean> repairs, PriceChangeListener priceChangeListener) {
        super(context, repairs, priceChangeListener);
    }

    @Override
    protected LossItemHolder createHolder(View view, LossItemEventListener priceChangeListener) {
        return new RepairViewHolder(view, priceChangeListener);
    }

    @Override
    protected BaseLossListBean createBean() {
        return new LossRepairBean();
    }

    @Override
    protected String getAddButtonText() {
        // Same shared add-item string, with the repair label.
        return context.getString(R.string.loss_project_edit_add_item_text, "外修");
    }
}

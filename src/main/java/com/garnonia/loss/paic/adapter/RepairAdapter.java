/*
 * Adapts LossRepairBean items for the loss list. Rows are RepairViewHolder instances, and new
 * entries start as blank LossRepairBean objects. The add button uses the shared add-item string
 * with the repair label.
 */
package com.garnonia.loss.paic.adapter;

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
 * Desc: 外修列表适配器
 */
public class RepairAdapter extends LossListAdapter<LossRepairBean> {

    /**
     * As with ManPowerAdapter, no item close listener is passed on, so repair rows have no close
     * callback from this adapter.
     */
    public RepairAdapter(Context context, List<LossRepairBean> list, PriceChangeListener priceChangeListener) {
        super(context, list, priceChangeListener);
    }

    @Override
    protected LossItemHolder createHolder(View item, LossItemEventListener listener) {
        return new RepairViewHolder(item, listener);
    }

    @Override
    protected BaseLossListBean createBean() {
        return new LossRepairBean();
    }

    @Override
    protected String getAddButtonText() {
        // Same format string as the other two adapters, with a different label argument.
        return context.getString(R.string.loss_project_edit_add_item_text, "外修");
    }
}

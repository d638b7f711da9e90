/*
 * Binds repair entries in the loss list by creating RepairViewHolder rows, empty LossRepairBean
 * objects for rows the user adds, and the add button's label.
 */
package com.garnonia.loss.axa.adapter;

import android.content.Context;
import android.view.View;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.widgets.LossItemEventListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;
import com.garnonia.loss.base.widgets.adapter.LossListAdapter;

import java.util.List;

public class RepairAdapter extends LossListAdapter<LossRepairBean> {
    public RepairAdapter(Context context, List<LossRepairBean> data, PriceChangeListener priceChangeListener) {
        super(context, data, priceChangeListener);
    }

    @Override
    protected LossItemHolder createHolder(View view, LossItemEventListener event) {
        // No close callback is passed here, so repair rows, like man-power rows, do not get the
        // fragment's onClose callback.
        return new RepairViewHolder(view, event);
    }

    @Override
    protected BaseLossListBean createBean() {
        return new LossRepairBean();
    }

    @Override
    protected String getAddButtonText() {
        return context.getString(R.string.loss_project_edit_add_item_text,"外修");
    }
}

/*
 * Supplies the holder, the new empty bean and the add-button label for repair items in the generic
 * loss list.
 */
package com.garnonia.loss.ccic.carchoice;

import android.content.Context;
import android.view.View;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.widgets.LossItemEventListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;
import com.garnonia.loss.base.widgets.adapter.LossListAdapter;

import java.util.List;

public class RepairListAdapter extends LossListAdapter<LossRepairBean> {

    public RepairListAdapter(Context context, List<LossRepairBean> list, PriceChangeListener priceChangeListener) {
        super(context, list, priceChangeListener);
    }

    @Override
    protected LossItemHolder createHolder(View view, LossItemEventListener listener) {
        // RepairViewHolder is built without an item-close callback, which matches the
        // three-argument super constructor used above.
        return new RepairViewHolder(view, listener);
    }

    @Override
    protected BaseLossListBean createBean() {
        return new LossRepairBean();
    }

    @Override
    protected String getAddButtonText() {
        // Fills the shared add-item string resource with this list's own fixed label.
        return context.getString(R.string.loss_project_edit_add_item_text, "外修");
    }

}

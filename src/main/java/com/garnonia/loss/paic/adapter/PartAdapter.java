/*
 * Adapts LossPartBean items for the loss list. Rows are PartViewHolder instances, and new entries
 * start as blank LossPartBean objects. The add button text is the shared add-item string with the
 * part label filled in.
 */
package com.garnonia.loss.paic.adapter;

import android.content.Context;
import android.view.View;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.widgets.ItemCloseListener;
import com.garnonia.loss.base.widgets.LossItemEventListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;
import com.garnonia.loss.base.widgets.adapter.LossListAdapter;

import java.util.List;

/**
 * Desc: 配件列表适配器
 */
public class PartAdapter extends LossListAdapter<LossPartBean> {

    /**
     * Of the three adapters here, this is the one that forwards an item close listener to the base
     * adapter.
     */
    public PartAdapter(Context context, List<LossPartBean> list, PriceChangeListener priceChangeListener, ItemCloseListener itemCloseListener) {
        super(context, list, priceChangeListener, itemCloseListener);
    }

    @Override
    protected LossItemHolder createHolder(View item, LossItemEventListener listener) {
        // itemCallback comes from the base adapter and is handed to every PartViewHolder as its
        // close callback.
        return new PartViewHolder(item, listener, itemCallback);
    }

    @Override
    protected BaseLossListBean createBean() {
        return new LossPartBean();
    }

    @Override
    protected String getAddButtonText() {
        return context.getString(R.string.loss_project_edit_add_item_text, "配件");
    }
}

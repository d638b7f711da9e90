/*
 * Binds part entries in the loss list by creating PartViewHolder rows, empty LossPartBean objects
 * for added rows, and the add button's label. Unlike the repair and man-power adapters, it also
 * takes an item-close callback.
 */
package com.garnonia.loss.axa.adapter;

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

public class PartAdapter extends LossListAdapter<LossPartBean> {
    public PartAdapter(Context context, List<LossPartBean> data, PriceChangeListener priceChangeListener, ItemCloseListener itemCallback) {
        super(context, data, priceChangeListener, itemCallback);
    }

    @Override
    protected LossItemHolder createHolder(View view, LossItemEventListener event) {
        // The inherited itemCallback is forwarded to every holder, which is how part rows can
        // report closing back to the list fragment.
        return new PartViewHolder(view, event, itemCallback);
    }

    @Override
    protected BaseLossListBean createBean() {
        return new LossPartBean();
    }

    @Override
    protected String getAddButtonText() {
        return context.getString(R.string.loss_project_edit_add_item_text,"配件");
    }
}

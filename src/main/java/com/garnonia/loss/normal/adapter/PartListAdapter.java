/*
 * Adapts part beans to the shared loss list. Unlike the labour and repair adapters, it also takes
 * an item close listener, which it forwards to the super constructor and to every holder it
 * creates.
 */
package com.garnonia.loss.normal.adapter;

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

public class PartListAdapter extends LossListAdapter<LossPartBean> {
    public PartListAdapter(Context context, List<LossPartBean> parts, PriceChangeListener priceChangeListener, ItemCloseListener itemCloseListener) {
        super(context, parts, priceChangeListener, itemCloseListener);
    }

    @Override
    protected LossItemHolder createHolder(View view, LossItemEventListener priceChangeListener) {
        // itemCallback is an inherited field; passing it gives each part row the close callback
        // that the fragment supplied.
        return new PartViewHolder(view, priceChangeListener, itemCallback);
    }

    @Override
    protected BaseLossListBean createBean() {
        return new LossPartBean();
    }

    @Override
    protected String getAddButtonText() {
        // The add-button label is the shared resource with this list's item name substituted.
        return context.getString(R.string.loss_project_edit_add_item_text, "配件");
    }
}

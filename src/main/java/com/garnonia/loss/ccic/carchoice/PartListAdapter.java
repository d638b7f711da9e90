/*
 * Supplies the holder, the new empty bean and the add-button label for part items in the generic
 * loss list.
 */
package com.garnonia.loss.ccic.carchoice;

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


    public PartListAdapter(Context context, List<LossPartBean> partList, PriceChangeListener priceChangeListener, ItemCloseListener itemCallback) {
        super(context, partList, priceChangeListener, itemCallback);
    }

    @Override
    protected LossItemHolder createHolder(View view, LossItemEventListener listener) {
        // Unlike the labour and repair adapters here, this one passes itemCallback into each
        // holder, which it got through the four-argument super constructor.
        return new PartViewHolder(view, listener, itemCallback);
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

/*
 * List adapter for part rows. Unlike the labour and repair adapters, it also takes an item close
 * listener. createHolder passes the inherited itemCallback into every PartHolder, so each part row
 * can report a close. createBean makes an empty LossPartBean, and the add button label uses the
 * word for parts.
 */
package com.garnonia.loss.tokio.adapter;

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

    public PartAdapter(Context context, List<LossPartBean> beans, PriceChangeListener priceChangeListener, ItemCloseListener itemCallback) {
        super(context, beans, priceChangeListener, itemCallback);
    }

    @Override
    protected LossItemHolder createHolder(View view, LossItemEventListener listener) {
        return new PartHolder(view, listener, itemCallback);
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

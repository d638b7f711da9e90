/*
 * List adapter for outsourced repair rows. createHolder wraps each row view in a RepairHolder
 * without a close listener, createBean makes an empty LossRepairBean, and the add button label is
 * filled with the word for outside repair.
 */
package com.garnonia.loss.tokio.adapter;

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

    public RepairAdapter(Context context, List<LossRepairBean> beans, PriceChangeListener priceChangeListener) {
        super(context, beans, priceChangeListener);
    }

    @Override
    protected LossItemHolder createHolder(View view, LossItemEventListener listener) {
        return new RepairHolder(view, listener);
    }

    @Override
    protected BaseLossListBean createBean() {
        return new LossRepairBean();
    }

    @Override
    protected String getAddButtonText() {
        return context.getString(R.string.loss_project_edit_add_item_text, "外修");
    }
}

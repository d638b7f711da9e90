/*
 * Connects the generic loss list to labour items: it supplies the holder, the empty bean created
 * for a new row and the add-button text.
 */
package com.garnonia.loss.ccic.carchoice;

import android.content.Context;
import android.view.View;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.widgets.LossItemEventListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;
import com.garnonia.loss.base.widgets.adapter.LossListAdapter;

import java.util.List;

public class ManPowerListAdapter extends LossListAdapter<LossManPowerBean> {

    public ManPowerListAdapter(Context context, List<LossManPowerBean> list, PriceChangeListener priceChangeListener) {
        super(context, list, priceChangeListener);
    }

    @Override
    protected LossItemHolder createHolder(View view, LossItemEventListener listener) {
        return new ManPowerViewHolder(view, listener);
    }

    @Override
    protected BaseLossListBean createBean() {
        return new LossManPowerBean();
    }

    @Override
    protected String getAddButtonText() {
        // Fills the shared add-item string resource with this list's own fixed label.
        return context.getString(R.string.loss_project_edit_add_item_text, "工时");
    }
}

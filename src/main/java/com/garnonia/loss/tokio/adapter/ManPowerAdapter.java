/*
 * List adapter for labour-hour rows. createHolder wraps each row view in a ManPowerHolder without
 * a close listener, createBean makes an empty LossManPowerBean, and getAddButtonText fills the
 * add-item string with the word for labour hours.
 */
package com.garnonia.loss.tokio.adapter;

import android.content.Context;
import android.view.View;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.widgets.LossItemEventListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;
import com.garnonia.loss.base.widgets.adapter.LossListAdapter;

import java.util.List;

public class ManPowerAdapter extends LossListAdapter<LossManPowerBean> {

    public ManPowerAdapter(Context context, List<LossManPowerBean> beans, PriceChangeListener priceChangeListener) {
        super(context, beans, priceChangeListener);
    }

    @Override
    protected LossItemHolder createHolder(View view, LossItemEventListener listener) {
        return new ManPowerHolder(view, listener);
    }

    @Override
    protected BaseLossListBean createBean() {
        return new LossManPowerBean();
    }

    @Override
    protected String getAddButtonText() {
        return context.getString(R.string.loss_project_edit_add_item_text, "工时");
    }

}

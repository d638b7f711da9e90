/*
 * Shows one BaseLossListBean in a selection row by writing its getLossName() into the name view;
 * row clicks go through the base holder's listener.
 */
package com.garnonia.loss.base.widgets.holder;

import android.view.View;
import android.widget.TextView;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;

public class SelectProjectHolder extends RecyclerViewHolder<BaseLossListBean> {

    private TextView nameView;

    public SelectProjectHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_select_project_name);
    }

    @Override
    public void bindItem(BaseLossListBean data) {
        // The data must be non-null here.
        nameView.setText(data.getLossName());
    }

}

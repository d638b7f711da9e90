/*
 * Binds a ResponseCarGroup header row by putting the group name into its title view.
 */
package com.garnonia.loss.base.widgets.holder;

import android.view.View;
import android.widget.TextView;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.response.ResponseCarGroup;

public class SearchCarGroupHolder extends RecyclerViewHolder<ResponseCarGroup> {
    private final TextView groupTitle;

    public SearchCarGroupHolder(View itemView) {
        super(itemView);
        groupTitle = itemView.findViewById(R.id.loss_search_car_group_title);
    }

    @Override
    public void bindItem(ResponseCarGroup data) {
        // The base step writes toString() only when the row itself is a TextView; data must be
        // non-null for the next line.
        super.bindItem(data);
        groupTitle.setText(data.getGroupName());
    }
}

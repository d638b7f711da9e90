/*
 * Item click listener for the car-group list. The tapped position indexes activity.carGroups, and
 * that group's id goes to the presenter, which requests the models in the group.
 */
package com.garnonia.loss.base.search;

import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.loss.base.bean.response.ResponseCarGroup;
import com.garnonia.loss.base.widgets.RecyclerItemClickListener;

class CarGroupClickListener extends RecyclerItemClickListener {
    final SearchActivity activity;

    CarGroupClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(boolean isLongPress, RecyclerView parent, RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
        // Long and short presses take the same path.
        activity.presenter.onCarGroupSelected(activity.carGroups.get(position).getIdDcCarGroup());
    }
}

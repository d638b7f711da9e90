/*
 * Recycler adapter for brand rows that keeps a single selection. A click checks the tapped brand
 * in activity.brands and unchecks the brand at the activity's selectedIndex, refreshing both rows.
 * It then stores the new index and enables the confirm button.
 */
package com.garnonia.loss.base.search;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.loss.base.bean.response.ResponseBrandBean;
import com.garnonia.loss.base.widgets.BaseRecyclerAdapter;

import java.util.List;

class BrandAdapter extends BaseRecyclerAdapter<ResponseBrandBean> {
    final SearchCarBrandActivity activity;

    BrandAdapter(SearchCarBrandActivity activity, Context context, Class clazz, int layout, List<ResponseBrandBean> list) {
        super(context, clazz, layout, list);
        this.activity = activity;
    }

    @Override
    public void onElementClick(RecyclerView.ViewHolder holder, int position, String clickTag) {
        activity.brands.get(position).setChecked(true);
        notifyItemChanged(position);
        // -1 means nothing is selected yet. The position check keeps a repeated tap checked: with
        // selectedIndex 3, tapping 3 leaves row 3 checked.
        if (activity.selectedIndex != -1 && activity.selectedIndex != position) {
            activity.brands.get(activity.selectedIndex).setChecked(false);
            notifyItemChanged(activity.selectedIndex);
        }
        activity.selectedIndex = position;
        activity.confirmButton.setEnabled(true);
    }
}

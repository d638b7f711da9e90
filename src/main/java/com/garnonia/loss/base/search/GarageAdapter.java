/*
 * Adapter for search results held as Checkable items. Any element click selects that row in the
 * activity. A click tagged "next" on a garage row also asks the presenter for the garage's rule,
 * passing the activity's price types.
 */
package com.garnonia.loss.base.search;

import android.content.Context;
import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.widgets.BaseRecyclerAdapter;

import java.util.List;

class GarageAdapter extends BaseRecyclerAdapter<Checkable> {
    final SearchActivity activity;

    GarageAdapter(SearchActivity activity, Context context, Class clazz, int singleLayout, List<Checkable> list) {
        super(context, clazz, singleLayout, list);
        this.activity = activity;
    }

    @Override
    public void onElementClick(RecyclerView.ViewHolder holder, int position, String clickTag) {
        super.onElementClick(holder, position, clickTag);
        activity.selectItem(position);
        // Only garage items can load a rule. A car model or a null entry at the position is
        // ignored even with the "next" tag.
        if (clickTag != null && "next".equals(clickTag)) {
            Checkable item = items.get(position);
            if (item != null && (item instanceof ResponseGarage)) {
                activity.presenter.requestRule((ResponseGarage) item, activity.priceTypes);
            }
        }

    }
}

/*
 * Holds one inflated row view and keeps its child views in a SparseArray keyed by view id, so a
 * recycled row reuses them instead of calling findViewById each time it is bound.
 */
package com.garnonia.loss.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AdapterViewHolder extends RecyclerView.ViewHolder {

    private View rootView;
    private SparseArray<View> views;

    public AdapterViewHolder(View view) {
        super(view);
        this.rootView = view;
        this.views = new SparseArray<>();
    }

    // Looks up a child view once and caches it by id.
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        // A failed lookup stores null, so that id is searched again on the next call.
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: a T that does not match the real view type throws
        // ClassCastException at the caller's assignment, not here.
        return (T) view;
    }

}

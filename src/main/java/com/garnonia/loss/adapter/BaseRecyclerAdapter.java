/*
 * Generic RecyclerView adapter that inflates every row from the single layoutId into an
 * AdapterViewHolder. Binding passes the holder, the item at that position and the position to the
 * subclass's bindItem, and the item count comes straight from the items list.
 */
package com.garnonia.loss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected int layoutId;
    protected List<T> items;

    public BaseRecyclerAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    public List<T> getItems() {
        // Only this getter replaces a null list. It returns the field itself, so changes a caller
        // makes to the returned list change what the adapter shows.
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent lets its layout params apply. attachToRoot is false because
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
        return new AdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // This cast holds because onCreateViewHolder only ever creates AdapterViewHolder
        // instances.
        bindItem((AdapterViewHolder) viewHolder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public abstract void bindItem(AdapterViewHolder holder, T item, int position);

}

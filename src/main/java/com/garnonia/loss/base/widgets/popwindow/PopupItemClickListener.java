/*
 * Turns RecyclerView taps into selection changes on a MultiSelectPopup, ignores long clicks, and
 * reports each change to the popup's listener.
 */
package com.garnonia.loss.base.widgets.popwindow;

import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.loss.base.widgets.RecyclerItemClickListener;

class PopupItemClickListener extends RecyclerItemClickListener {
    final MultiSelectPopup owner;

    PopupItemClickListener(MultiSelectPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(boolean isLongClick, RecyclerView parent, RecyclerView.Adapter adapter
            , RecyclerView.ViewHolder viewHolder, int position) {
        if (!isLongClick) {
            // The item is fetched before selectItems runs, but selectItems changes this same
            // object, so isChecked() below shows the new state, which is true in the multiSelect
            // path.
            PopupItem item = owner.items.get(position);
            if (owner.multiSelect) {
                owner.selectItems(position);
            } else {
                item.toggle();
                owner.items.set(position, item);
                adapter.notifyDataSetChanged();
            }
            if (owner.listener != null) {
                owner.listener.onItemChecked(position, item.isChecked());
            }
        }
    }
}

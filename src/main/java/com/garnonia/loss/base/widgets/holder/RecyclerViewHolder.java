/*
 * A generic base holder that makes the whole row clickable and reports every click it receives,
 * with the clicked view's tag, to one OnViewHolderElementClickListener. bind defaults to bindItem.
 * Subclasses override bindItem and may register this holder on child views with a tag to tell the
 * elements apart.
 */
package com.garnonia.loss.base.widgets.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.loss.base.widgets.BaseRecyclerAdapter;

/**
 * 一个简单的TextViewHolder
 * 点击会有事件
 * 文案会看到
 */
public class RecyclerViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * This is null until setOnElementClickListener is called, and clicks before then are dropped.
     */
    protected OnViewHolderElementClickListener clickListener;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        itemView.setClickable(true);
        itemView.setOnClickListener(this);
    }

    public void setOnElementClickListener(OnViewHolderElementClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 将数据绑定到视图视用于覆写
     *
     * @param adapter 回调的adapter
     * @param data    当前的数据对象
     */
    public void bind(BaseRecyclerAdapter<T> adapter, T data) {
        // 可以通过对adapter进行强转定制
        bindItem(data);
    }

    /**
     * The default binding applies only when the row itself is a TextView, where it shows
     * data.toString(). Otherwise, or for null data, nothing changes.
     */
    public void bindItem(T data) {
        if (null != data && itemView instanceof TextView) {
            ((TextView) itemView).setText(data.toString());
        }
    }

    @Override
    public void onClick(View v) {
        // A row click reports the row's own tag, which is null unless set elsewhere, while a child
        // tagged "next" reports "next".
        Object tag = v.getTag();
        if (null != clickListener) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
            // current adapter position.
            clickListener.onElementClick(RecyclerViewHolder.this, getAdapterPosition(), null == tag ? null : tag.toString());
        }
    }

    public interface OnViewHolderElementClickListener {
        void onElementClick(RecyclerView.ViewHolder holder, int position, String elementTag);
    }

    public class HolderTag {

    }
}

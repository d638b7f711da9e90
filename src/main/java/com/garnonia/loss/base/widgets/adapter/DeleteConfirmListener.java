/*
 * Positive-button handler of the delete confirmation built in LossListAdapter.onChildClick. It
 * removes the item at the captured position from the adapter's list, updates the item count and
 * the list view, recomputes the total for the removed item's type, and then redraws every row.
 */
package com.garnonia.loss.base.widgets.adapter;

import android.content.DialogInterface;

import com.garnonia.loss.base.bean.BaseLossListBean;

/**
 * 删除事件
 */
 class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final LossListAdapter adapter;
    final int position;

    /**
     * 初始化
     * @param position 位置
     */
    DeleteConfirmListener(LossListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BaseLossListBean bean = (BaseLossListBean) adapter.items.get(position);
        // The type is read before removal because updateTotalPrice gets it as an explicit argument
        // and no longer indexes the removed position.
        int type = bean.getExpose_type();
        adapter.items.remove(position);
        adapter.recyclerView.requestLayout();
        //刷新明细总条数
        if (null != adapter.listView) {
            // size - 1 leaves the footer add row out of the count.
            adapter.listView.refreshCount(adapter.items.size()-1);
            adapter.listView.onItemBound(bean);
        }
        //修正价格
        adapter.updateTotalPrice(position,type);
        adapter.notifyDataSetChanged();
    }
}

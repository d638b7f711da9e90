/*
 * Click handler for a navigation detail row: it reports the bean at the row's bind-time position
 * to the adapter's NaviItemListener.
 */
package com.garnonia.loss.base.widgets.adapter;

import android.view.View;

import com.garnonia.loss.base.bean.BaseLossListBean;

/**
 * 底部导航点击事件
 */
class NaviClickListener implements View.OnClickListener {
    final NaviAdapter adapter;
    final int position;

    /**
     * 初始化
     * @param adapter 底部导航数据适配
     * @param position 位置
     */
    NaviClickListener(NaviAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (null!=adapter.clickListener) {
            // The bean is looked up in the adapter's current list when the click happens, so it
            // reflects any replacement made by setItems.
            adapter.clickListener.onBeanClick((BaseLossListBean) adapter.items.get(position));
        }
    }
}

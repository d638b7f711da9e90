/*
 * Click handler for the add row: any click calls the callback's onDismiss, which in
 * LossListAdapter inserts a new custom item just above the footer row.
 */
package com.garnonia.loss.base.widgets.adapter;

import android.view.View;

import com.garnonia.loss.base.widgets.LoadDialogCallback;

/**
 * 点击事件
 */
 class AddItemClickListener implements View.OnClickListener {
    final AddItemHolder holder;// 添加行布局容器
    final LoadDialogCallback listener; //监听

    /**
     * 初始化
     * @param holder 容器
     * @param listener 监听
     */
    AddItemClickListener(AddItemHolder holder, LoadDialogCallback listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onDismiss();
    }
}

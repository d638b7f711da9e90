/*
 * Click handler for an outer repair row's image entry in ChoiceDetailAdapter: it passes the item's
 * data source, original code, image path, image name and part reference to the adapter's listener.
 */
package com.garnonia.loss.base.widgets.adapter;

import android.view.View;

import com.garnonia.loss.base.bean.response.ResponseChoiceOuter;

/**
 * 外修图片点击事件，用来展示图片
 */
class OuterImageClickListener implements View.OnClickListener {
    final ChoiceDetailAdapter holder;//展示项容器
    final ResponseChoiceOuter outer;//外修项

    /**
     * 初始化
     * @param holder 明细适配器
     */
    OuterImageClickListener(ChoiceDetailAdapter holder, ResponseChoiceOuter outer) {
        this.holder = holder;
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // The listener is read from the adapter at click time, and clicks are ignored while it is
        // null.
        if (null!=holder.listener) {
            holder.listener.onImageQuery(outer.getUniqueDataSource(),outer.getOriginalFitsCode(),outer.getImagePath(),outer.getImageName(),outer.getPartRefOnImage());
        }
    }
}

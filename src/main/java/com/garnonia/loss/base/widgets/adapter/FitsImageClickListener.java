/*
 * Click handler for a part's image entry in ChoiceDetailAdapter: it passes the part's data source,
 * original code, image path, image name and part reference to the adapter's listener.
 */
package com.garnonia.loss.base.widgets.adapter;

import android.view.View;

import com.garnonia.loss.base.bean.response.ResponseChoiceFits;

/**
 * 配件图片点击事件
 */
 class FitsImageClickListener implements View.OnClickListener {
    final ChoiceDetailAdapter holder;//展示项容器
    final ResponseChoiceFits fits;//展示项

    /**
     * 初始化
     * @param holder 明细适配器
     */
    FitsImageClickListener(ChoiceDetailAdapter holder, ResponseChoiceFits fits) {
        this.holder = holder;
        this.fits = fits;
    }

    @Override
    public void onClick(View v) {
        // The adapter's listener is read at click time, not at construction, and a null listener
        // makes the click do nothing.
        if (null!=holder.listener) {
            holder.listener.onImageQuery(fits.getUniqueDataSource(),fits.getOriginalFitsCode(), fits.getImagePath(), fits.getImageName(),fits.getPartRefOnImage());
        }
    }
}

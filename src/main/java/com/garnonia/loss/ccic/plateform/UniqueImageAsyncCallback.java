/*
 * Shows a fit's unique image once the query succeeds, or a toast when the response carries no
 * image data.
 */
package com.garnonia.loss.ccic.plateform;

import android.text.TextUtils;

import com.garnonia.loss.base.bean.response.ResponseUniqueFit;

/**
 * 查询唯一图片
 */
class UniqueImageAsyncCallback extends PlatformPresenter.LoadingCallback<ResponseUniqueFit> {
    private final PlatformPresenter presenter;
    private final String fitsCode;

    UniqueImageAsyncCallback(PlatformPresenter presenter, String msg, String fitsCode) {
        presenter.super(msg);
        this.presenter = presenter;
        this.fitsCode = fitsCode;
    }

    @Override
    protected void onSuccess(ResponseUniqueFit result) {
        // Null or empty Base64 text counts as no image. Unlike UniqueImageCallback, this class
        // does not override onResponse.
        if (TextUtils.isEmpty(result.getImageBase64Str())) {
            presenter.view.showToast("暂无图片");
        } else {
            presenter.view.showUniqueImage(result.getImageBase64Str(), fitsCode);
        }
    }
}

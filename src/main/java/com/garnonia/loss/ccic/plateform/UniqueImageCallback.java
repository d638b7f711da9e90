/*
 * Shows a fit's unique part image from the Base64 string in the response, or a toast when there is
 * none.
 */
package com.garnonia.loss.ccic.plateform;

import android.text.TextUtils;

import com.garnonia.loss.base.bean.response.ResponseUniqueFit;

/**
 * 查询唯一零件图片
 */
class UniqueImageCallback extends PlatformPresenter.LoadingCallback<ResponseUniqueFit> {
    private final PlatformPresenter presenter;
    private final String fitsCode;

    UniqueImageCallback(PlatformPresenter presenter, String msg, String fitsCode) {
        presenter.super(msg);
        this.presenter = presenter;
        this.fitsCode = fitsCode;
    }

    @Override
    public void onSuccess(ResponseUniqueFit result) {
        if (TextUtils.isEmpty(result.getImageBase64Str())) {
            presenter.view.showToast("暂无图片");
        } else {
            // The fits code given at construction is passed along with the image.
            presenter.view.showUniqueImage(result.getImageBase64Str(), fitsCode);
        }
    }

    @Override
    public void onResponse(int status, String msg, ResponseUniqueFit result) {
    }
}

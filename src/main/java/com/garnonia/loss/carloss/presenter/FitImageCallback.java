/*
 * Handles the reply to a unique-fit image request. An empty or null Base64 string in the reply
 * shows a fixed toast text; otherwise the string and the tag stored at construction go to
 * CarLossView.showUniqueImage. Unlike UniqueFitImageCallback, this class does not override
 * onResponse.
 */
package com.garnonia.loss.carloss.presenter;

import android.text.TextUtils;

import com.garnonia.loss.base.bean.response.ResponseUniqueFit;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.carloss.CarLossDataModel;
import com.garnonia.loss.carloss.CarLossView;

class FitImageCallback extends BasePresenter<CarLossDataModel, CarLossView>.LoadingCallback<ResponseUniqueFit> {
    final PointSelectPresenter presenter;
    final String imageTag;

    FitImageCallback(PointSelectPresenter pointSelectPresenter, String str, String imageTag) {
        // LoadingCallback is an inner class of BasePresenter, so this qualified super call makes
        // the given presenter the enclosing instance.
        pointSelectPresenter.super(str);
        this.presenter = pointSelectPresenter;
        this.imageTag = imageTag;
    }

    @Override
    protected void onSuccess(ResponseUniqueFit responseFit) {
        if (TextUtils.isEmpty(responseFit.getImageBase64Str())) {
            ((CarLossView) this.presenter.view).showToast("暂无图片");
        } else {
            ((CarLossView) this.presenter.view).showUniqueImage(responseFit.getImageBase64Str(), this.imageTag);
        }
    }
}

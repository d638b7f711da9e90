/*
 * Handles a unique fit image reply the way UniqueFitCallback does. A missing or empty Base64
 * string shows a no-image toast; otherwise the view stores the string under imageType.
 */
package com.garnonia.loss.insurance.lossinit;

import android.text.TextUtils;

import com.garnonia.loss.base.bean.response.ResponseUniqueFit;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.detail.validation.LossInitView;
import com.garnonia.loss.detail.validation.LossRequestView;

class UniqueFitImageCallback extends BasePresenter<LossRequestView, LossInitView>.LoadingCallback<ResponseUniqueFit> {

    final InsuranceLossPresenter owner;
    final String imageType;

    UniqueFitImageCallback(InsuranceLossPresenter owner, String flag, String imageType) {
        owner.super(flag);
        this.owner = owner;
        this.imageType = imageType;
    }

    /**
     * Unlike UniqueFitCallback, this class does not override onResponse, so the inherited response
     * handling still runs.
     */
    @Override
    protected void onSuccess(ResponseUniqueFit uniqueFit) {
        if (TextUtils.isEmpty(uniqueFit.getImageBase64Str())) {
            owner.view.showToast("暂无图片");
        } else {
            owner.view.setKeyValue(uniqueFit.getImageBase64Str(), imageType);
        }
    }
}

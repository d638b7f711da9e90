/*
 * Shows the image from a unique fit reply. A missing or empty Base64 string gives a no-image
 * toast; otherwise the string goes to the view under the imageType given at construction.
 */
package com.garnonia.loss.insurance.lossinit;

import android.text.TextUtils;

import com.garnonia.loss.base.bean.response.ResponseUniqueFit;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.detail.validation.LossInitView;
import com.garnonia.loss.detail.validation.LossRequestView;

class UniqueFitCallback extends BasePresenter<LossRequestView, LossInitView>.LoadingCallback<ResponseUniqueFit> {

    final InsuranceLossPresenter owner;
    final String imageType;

    UniqueFitCallback(InsuranceLossPresenter owner, String flag, String imageType) {
        owner.super(flag);
        this.owner = owner;
        this.imageType = imageType;
    }

    /**
     * Overridden with an empty body, so the raw-response hook does nothing here.
     */
    @Override
    public void onResponse(int statuCode, String stringData, ResponseUniqueFit data) {
    }

    @Override
    public void onSuccess(ResponseUniqueFit uniqueFit) {
        if (TextUtils.isEmpty(uniqueFit.getImageBase64Str())) {
            owner.view.showToast("暂无图片");
        } else {
            owner.view.setKeyValue(uniqueFit.getImageBase64Str(), imageType);
        }
    }
}

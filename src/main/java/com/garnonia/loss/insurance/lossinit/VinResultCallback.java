/*
 * Shows a prompt for the VIN it was created with when the response's verify flag equals the
 * literal it is compared against. A null response, any other flag value and every error response
 * are ignored, and the view sees nothing in those cases.
 */
package com.garnonia.loss.insurance.lossinit;

import com.garnonia.loss.base.bean.response.ResponseVinResult;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.detail.validation.LossInitView;
import com.garnonia.loss.detail.validation.LossRequestView;

class VinResultCallback extends BasePresenter<LossRequestView, LossInitView>.LoadingCallback<ResponseVinResult> {
    final InsuranceLossPresenter owner;
    final String vin;
    VinResultCallback(InsuranceLossPresenter loss, String name, String vin) {
        loss.super(name);
        this.owner = loss;
        this.vin = vin;
    }

    @Override
    public void onSuccess(ResponseVinResult responseVinResult) {
        if (responseVinResult != null && "".equals(responseVinResult.getIsVerify())) {
            owner.view.showPrompt(vin);
            return;
        }
    }

    @Override
    public void onResponse(int code, String msg, ResponseVinResult result) {

    }
}

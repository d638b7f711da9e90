/*
 * Delivers the VIN that was recognized from a picture uploaded by VinPresenter.pickPicture to the
 * view as a message. If the recognized VIN is empty, the OCR failure toast is shown instead; a
 * null response does nothing. Among error responses only code 8001 is reported, with the same
 * failure toast, and every other code is silent.
 */
package com.garnonia.loss.insurance.lossinit;

import android.text.TextUtils;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.response.ResponseVinOcr;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.detail.validation.CarModelView;
import com.garnonia.loss.detail.validation.LossDataView;

class VinOcrCallback extends BasePresenter<LossDataView, CarModelView>.LoadingCallback<ResponseVinOcr> {
    final VinPresenter presenter;
    VinOcrCallback(VinPresenter vinPresenter, String name) {
        vinPresenter.super(name);
        this.presenter = vinPresenter;
    }

    @Override
    public void onSuccess(ResponseVinOcr responseVinOcr) {
        if (responseVinOcr != null) {
            if (presenter.view != null) {
                if (TextUtils.isEmpty(responseVinOcr.getVin())) {
                    presenter.view.showToastRes(R.string.vin_ocr_fail);
                    return;
                }
                presenter.view.showMessage(responseVinOcr.getVin());
            }
        }
    }

    @Override
    public void onResponse(int code, String msg, ResponseVinOcr result) {
        if (code == 8001) {
            if (presenter.view != null) {
                presenter.view.showToastRes(R.string.vin_ocr_fail);
            }
        }
    }
}

/*
 * Shows the car model from the land-vehicle lookup that VinPresenter.requestLandModelInfo starts.
 * The parse type is "07" when the response marks the VIN as handled by series; a null response or
 * any other flag gives "02". The type is stored in EnvironmentSwitcher and passed to the view,
 * which receives the response even when it is null.
 */
package com.garnonia.loss.insurance.lossinit;

import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.EnvironmentSwitcher;
import com.garnonia.loss.detail.validation.CarModelView;
import com.garnonia.loss.detail.validation.LossDataView;

class CarModelCallback extends BasePresenter<LossDataView, CarModelView>.LoadingCallback<ResponseCarModel> {
    final VinPresenter presenter;
    CarModelCallback(VinPresenter vinPresenter, String name) {
        vinPresenter.super(name);
        this.presenter = vinPresenter;
    }

    @Override
    protected void onSuccess(ResponseCarModel responseCarModel) {
        String type ="07";
        if (responseCarModel != null && CommonUtils.isYes(responseCarModel.getIsHandleVinBySeries())) {
            EnvironmentSwitcher.setVinParseType("07");
        } else {
            EnvironmentSwitcher.setVinParseType("02");
            type = "02";
        }
        presenter.view.showCarModel(responseCarModel, true, type);
    }

    /**
     * Errors only show the server message as a toast.
     */
    @Override
    public void onResponse(int code, String msg, String null1) {
        presenter.view.showToast(msg);
    }
}

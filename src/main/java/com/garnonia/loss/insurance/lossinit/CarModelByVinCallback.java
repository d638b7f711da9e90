/*
 * Handles the reply to the VIN-to-car-model lookup that VinPresenter.saveLossInfo starts, and
 * keeps the cached loss info so it can fall back to the land-vehicle lookup. The chosen VIN parse
 * type is written to EnvironmentSwitcher and is also passed to the view along with the model.
 * Failures set the type to "06". Loading is hidden on success and on failures, except that the
 * first onResponse overload hides it only for non-200 codes.
 */
package com.garnonia.loss.insurance.lossinit;

import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.EnvironmentSwitcher;
import com.garnonia.loss.base.utils.PlatformUtils;
import com.garnonia.loss.detail.validation.CarModelView;
import com.garnonia.loss.detail.validation.LossDataView;

class CarModelByVinCallback extends BasePresenter<LossDataView, CarModelView>.LoadingCallback<ResponseCarModel> {
    final VinPresenter presenter;
    final CacheLossInfo cacheInfo;
    CarModelByVinCallback(VinPresenter vinPresenter, String name, CacheLossInfo loss) {
        vinPresenter.super(name);
        this.presenter = vinPresenter;
        this.cacheInfo = loss;
    }

    @Override
    public void onResponse(int code, String msg, ResponseCarModel responseCarModel) {
        // A code of 200 leaves the parse type and the loading indicator untouched. The message is
        // shown as a toast either way.
        if (code != 200) {
            EnvironmentSwitcher.setVinParseType("06");
            presenter.view.hideLoading();
        }
        presenter.view.showToast(msg);
    }

    @Override
    public void onSuccess(ResponseCarModel responseCarModel) {
        if (presenter.view != null) {
            if (responseCarModel != null) {
                // A land category starts a second request through requestLandModelInfo, and that
                // request's CarModelCallback shows the model instead.
                if (PlatformUtils.isLandVinEnabled() && PlatformUtils.isLandCategory(responseCarModel.getCarCategoryCode())) {
                    // 车辆品类为陆地的走陆地接口
                    presenter.requestLandModelInfo(cacheInfo);
                } else {
                    // The parse type is "07" when the response marks the VIN as handled by series,
                    // and "02" otherwise.
                    String type = "07";
                    if (CommonUtils.isYes(responseCarModel.getIsHandleVinBySeries())) {
                        EnvironmentSwitcher.setVinParseType("07");
                    } else {
                        type = "02";
                        EnvironmentSwitcher.setVinParseType("02");
                    }
                    presenter.view.showCarModel(responseCarModel, true, type);
                }
            }
        }
        presenter.view.hideLoading();
    }

    @Override
    public void onResponse(int code, String msg, String null1) {
        EnvironmentSwitcher.setVinParseType("06");
        presenter.view.hideLoading();
        // On a non-200 code, the land lookup is retried when land VIN handling is enabled;
        // otherwise the message is shown as a toast.
        if (code != 200) {
            if (PlatformUtils.isLandVinEnabled()) {
                presenter.requestLandModelInfo(cacheInfo);
            } else {
                presenter.view.showToast(msg);
            }
        }
    }
}

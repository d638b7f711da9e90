/*
 * Saves the province list from a successful response as JSON into the file given by
 * FileUtils.getRegionFile(). A null response or a null province list writes nothing.
 */
package com.garnonia.loss.insurance.lossinit;

import com.garnonia.loss.base.bean.ProvinceCityBean;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.base.utils.FileUtils;
import com.garnonia.loss.base.utils.JsonHelper;
import com.garnonia.loss.detail.validation.CarModelView;
import com.garnonia.loss.detail.validation.LossDataView;

import java.io.IOException;

class ProvinceCityCallback extends BasePresenter<LossDataView, CarModelView>.LoadingCallback<ProvinceCityBean> {
    final VinPresenter presenter;
    ProvinceCityCallback(VinPresenter vinPresenter, String name) {
        vinPresenter.super(name);
        this.presenter = vinPresenter;
    }

    @Override
    protected void onSuccess(ProvinceCityBean o) {
        if (o != null && o.getProvinces() != null) {
            try {
                FileUtils.writeFile(FileUtils.getRegionFile().getAbsolutePath(), JsonHelper.getInstance().toJson(o.getProvinces()), false);
            } catch (IOException e) {
                // A write failure is only printed; the callback still completes, and no error
                // reaches the view.
                e.printStackTrace();
            }
        }
    }

    /**
     * Plain message responses go to the inherited handling unchanged.
     */
    @Override
    public void onResponse(String msg) {
        super.onResponse(msg);
    }
}

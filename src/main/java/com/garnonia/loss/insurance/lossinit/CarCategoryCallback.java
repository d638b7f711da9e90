/*
 * Turns the car category list returned by a request into ItemConfig entries (code and name) and
 * hands them to the view of the owning VinPresenter. When land VIN handling is enabled and the
 * switch constant passes its check, categories that PlatformUtils classes as land are dropped, and
 * one blank entry is appended at the end. Otherwise every category is kept in response order.
 * Error responses are ignored.
 */
package com.garnonia.loss.insurance.lossinit;

import com.garnonia.loss.base.bean.ItemConfig;
import com.garnonia.loss.base.bean.response.ResponseCarCatepory;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.PlatformUtils;
import com.garnonia.loss.detail.validation.CarModelView;
import com.garnonia.loss.detail.validation.LossDataView;

import java.util.ArrayList;
import java.util.List;

class CarCategoryCallback extends BasePresenter<LossDataView, CarModelView>.LoadingCallback<List<ResponseCarCatepory>> {
    final VinPresenter presenter;
    CarCategoryCallback(VinPresenter vinPresenter, String name) {
        vinPresenter.super(name);
        this.presenter = vinPresenter;
    }

    @Override
    public void onSuccess(List<ResponseCarCatepory> responseCarCateporyList) {
        // Nothing is built when the view is gone, so a response that arrives after the view
        // detaches has no effect.
        if (presenter.view != null) {
            List<ItemConfig> itemConfigs = new ArrayList<>();
            // Example: categories A (land) and B give [B, blank] in this branch, while the other
            // branch gives [A, B].
            if (PlatformUtils.isLandVinEnabled() && "".equalsIgnoreCase(Constants.IS_LAND_VIN_SWITCH) ) {
                for (int i = 0; i < responseCarCateporyList.size(); i++) {
                    ResponseCarCatepory responseCarCatepory = responseCarCateporyList.get(i);
                    if (!PlatformUtils.isLandCategory(responseCarCatepory.getCarCategoryCode())) {
                        itemConfigs.add(new ItemConfig(responseCarCatepory.getCarCategoryCode(), responseCarCatepory.getCarCategoryName()));
                    }
                }
                //添加空项
                itemConfigs.add(new ItemConfig("", ""));
            } else {
                for (int i = 0; i < responseCarCateporyList.size(); i++) {
                    ResponseCarCatepory responseCarCatepory = responseCarCateporyList.get(i);
                    itemConfigs.add(new ItemConfig(responseCarCatepory.getCarCategoryCode(), responseCarCatepory.getCarCategoryName()));
                }
            }
            presenter.view.showItemConfigs(itemConfigs);
        }
    }

    /**
     * Error responses produce no toast and no view update.
     */
    @Override
    public void onResponse(int code, String msg, List<ResponseCarCatepory> responseCities) {
        // silence
    }
}

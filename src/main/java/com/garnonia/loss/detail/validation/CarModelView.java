/*
 * View contract for a car-model screen, built on MvpView. A presenter pushes rule and car-model
 * responses, city data, item configurations, messages, and dialog and loading state into the view
 * through these callbacks.
 */
package com.garnonia.loss.detail.validation;

import com.garnonia.loss.base.bean.ItemConfig;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.bean.response.ResponseCity;
import com.garnonia.loss.base.bean.response.ResponseRule;
import com.garnonia.loss.base.mvpbase.MvpView;

import java.util.List;

public interface CarModelView extends MvpView {

    void dismissDialog();

    void showMessage(String message);

    void showRule(ResponseRule response);

    void showCarModel(ResponseCarModel response, boolean fromGBD, String brandCode);

    /**
     * Both city methods take the ItemConfig that the cities belong to.
     */
    void setCities(ItemConfig itemConfig, List<ResponseCity> cities);

    void setCity(ItemConfig itemConfig, ResponseCity city);

    void showItemConfigs(List<ItemConfig> itemConfigs);

    void hideLoading();

}

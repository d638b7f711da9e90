/*
 * Callback for the search by model name. It shows whatever models came back and, when none did,
 * shows the no-models notice and starts a car-group search with the same text. carGroupName holds
 * the original key for that second request.
 */
package com.garnonia.loss.base.search;

import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.mvpbase.BasePresenter;

import java.util.List;

class CarModelByNameCallback extends BasePresenter<SearchModel, SearchView>.LoadingCallback<List<ResponseCarModel>> {
    final SearchPresenterImpl presenter;
    final String carGroupName;

    CarModelByNameCallback(SearchPresenterImpl searchPresenter, String api, String carGroupName) {
        searchPresenter.super(api);
        this.presenter = searchPresenter;
        this.carGroupName = carGroupName;
    }

    @Override
    public void onResponse(int code, String desc, List<ResponseCarModel> response) {
    }

    @Override
    public void onSuccess(List<ResponseCarModel> list) {
        if (presenter.view != null) {
            presenter.view.showLoading();
            presenter.view.showCarModels(list);
            // Example: a name with no matching models gives an empty list, so the notice appears
            // and CarGroupCallback later fills the screen with groups found under that name.
            if (list == null || list.isEmpty()) {
                presenter.view.showNoModels();
                presenter.model.loadCarGroupsByName(carGroupName, new CarGroupCallback(this, "alad/mobile/ECarAction/getCarGroupByGroupName"));
            }
        }
    }
}

/*
 * Callback for the car-group search that runs when a model-name search finds nothing. It shows the
 * groups and sets the empty state when the list is null or has no entries. It reaches the
 * presenter through the CarModelByNameCallback that created it.
 */
package com.garnonia.loss.base.search;

import com.garnonia.loss.base.bean.response.ResponseCarGroup;
import com.garnonia.loss.base.mvpbase.BasePresenter;

import java.util.List;

class CarGroupCallback extends BasePresenter<SearchModel, SearchView>.LoadingCallback<List<ResponseCarGroup>> {
    final CarModelByNameCallback presenter;

    CarGroupCallback(CarModelByNameCallback carModelByNameCallback, String api) {
        carModelByNameCallback.presenter.super(api);
        this.presenter = carModelByNameCallback;
    }

    /**
     * The empty override means the base class's onResponse is not called for this request.
     */
    @Override
    public void onResponse(int code, String desc, List<ResponseCarGroup> response) {

    }

    @Override
    public void onSuccess(List<ResponseCarGroup> list) {
        if (presenter.presenter.view != null) {
            presenter.presenter.view.showCarGroups(list);
            presenter.presenter.view.showEmpty(list == null || list.isEmpty());
        }
    }
}

/*
 * Callback for the models-by-group request started from onCarGroupSelected. On success it shows
 * the models and sets the empty state when the list is null or has no entries. Nothing is shown if
 * the presenter has no view.
 */
package com.garnonia.loss.base.search;

import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.mvpbase.BasePresenter;

import java.util.List;

class CarModelByGroupCallback extends BasePresenter<SearchModel, SearchView>.LoadingCallback<List<ResponseCarModel>> {
    final SearchPresenterImpl presenter;

    CarModelByGroupCallback(SearchPresenterImpl presenter, String api) {
        presenter.super(api);
        this.presenter = presenter;
    }

    /**
     * The empty override bypasses the base onResponse.
     */
    @Override
    public void onResponse(int code, String desc, List<ResponseCarModel> response) {

    }

    @Override
    public void onSuccess(List<ResponseCarModel> list) {
        if (presenter.view != null) {
            presenter.view.showLoading();
            presenter.view.showCarModels(list);
            presenter.view.showEmpty(list == null || list.isEmpty());
        }
    }
}

/*
 * Callback for the garage search by province, city and name. On success the view gets the garages,
 * and the empty state is set when the list is null or has no entries.
 */
package com.garnonia.loss.base.search;

import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.mvpbase.BasePresenter;

import java.util.List;

class GarageListCallback extends BasePresenter<SearchModel, SearchView>.LoadingCallback<List<ResponseGarage>> {
    final SearchPresenterImpl presenter;

    GarageListCallback(SearchPresenterImpl searchPresenter, String api) {
        searchPresenter.super(api);
        this.presenter = searchPresenter;
    }

    /**
     * The empty override bypasses the base onResponse.
     */
    @Override
    public void onResponse(int code, String desc, List<ResponseGarage> response) {

    }

    @Override
    public void onSuccess(List<ResponseGarage> list) {
        if (presenter.view != null) {
            presenter.view.showGarages(list);
            presenter.view.showEmpty(list == null || list.isEmpty());
        }
    }
}

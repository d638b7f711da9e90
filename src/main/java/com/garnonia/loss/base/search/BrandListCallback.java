/*
 * Loading callback for the brand request from SearchPresenterImpl.loadBrands, created as an inner
 * instance of that presenter. On success it hands the list to the view.
 */
package com.garnonia.loss.base.search;

import com.garnonia.loss.base.bean.response.ResponseBrandBean;
import com.garnonia.loss.base.mvpbase.BasePresenter;

import java.util.List;

class BrandListCallback extends BasePresenter<SearchModel, SearchView>.LoadingCallback<List<ResponseBrandBean>> {
    final SearchPresenterImpl presenter;

    BrandListCallback(SearchPresenterImpl presenter, String api) {
        presenter.super(api);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<ResponseBrandBean> list) {
        // Skips the update when the presenter has no view at the time the response arrives.
        if (presenter.view != null) {
            presenter.view.showBrands(list);
        }
    }

    @Override
    public void onResponse(int code, String desc, String response) {
        super.onResponse(code, desc, response);
    }
}

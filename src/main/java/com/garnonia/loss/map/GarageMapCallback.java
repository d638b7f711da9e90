package com.garnonia.loss.map;

import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.mvpbase.BasePresenter;

import java.util.ArrayList;
import java.util.List;

class GarageMapCallback extends BasePresenter<GarageRepairModel, MapView2>.LoadingCallback<List<ResponseGarage>> {
    final MapPresenterImpl presenter;

    GarageMapCallback(MapPresenterImpl presenter, String api) {
        presenter.super(api);
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(List<ResponseGarage> garages) {
        List<ResponseGarage> list = garages == null ? new ArrayList<>() : garages;
        presenter.markGarages(list);
        presenter.view.showGarages(list);
    }
}

/*
 * Passes a man-power choice list, together with the already-checked items, to
 * PointSelectPresenter.markCheckedManPowers. There is no null or empty check and no toast, unlike
 * ManPowerSearchCallback. onResponse is an empty override.
 */
package com.garnonia.loss.carloss.presenter;

import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.carloss.CarLossDataModel;
import com.garnonia.loss.carloss.CarLossView;

import java.util.ArrayList;
import java.util.List;

class ManPowerChoiceCallback extends BasePresenter<CarLossDataModel, CarLossView>.LoadingCallback<ArrayList<ResponseChoiceManPower>> {
    final PointSelectPresenter presenter;
    final List checkedList;

    ManPowerChoiceCallback(PointSelectPresenter pointSelectPresenter, String str, List list) {
        // Qualified super call: the presenter becomes the enclosing instance of the inner
        // LoadingCallback class.
        pointSelectPresenter.super(str);
        this.presenter = pointSelectPresenter;
        this.checkedList = list;
    }

    @Override
    public void onResponse(int i, String str, ArrayList<ResponseChoiceManPower> list) {
    }

    @Override
    public void onSuccess(ArrayList<ResponseChoiceManPower> res) {
        this.presenter.markCheckedManPowers(res, this.checkedList);
    }
}

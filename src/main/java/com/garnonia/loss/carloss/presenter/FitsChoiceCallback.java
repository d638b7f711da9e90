/*
 * Passes a fits choice list, together with the list of already-checked items, to
 * PointSelectPresenter.markCheckedFits. Unlike FitsSearchCallback, it does no null or empty check
 * and shows no toast. onResponse is overridden with an empty body.
 */
package com.garnonia.loss.carloss.presenter;

import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.carloss.CarLossDataModel;
import com.garnonia.loss.carloss.CarLossView;

import java.util.ArrayList;
import java.util.List;

class FitsChoiceCallback extends BasePresenter<CarLossDataModel, CarLossView>.LoadingCallback<ArrayList<ResponseChoiceFits>> {
    final PointSelectPresenter presenter;
    final List checkedList;

    FitsChoiceCallback(PointSelectPresenter pointSelectPresenter, String str, List list) {
        // The qualified super call binds this inner LoadingCallback to the given presenter as its
        // enclosing instance.
        pointSelectPresenter.super(str);
        this.presenter = pointSelectPresenter;
        this.checkedList = list;
    }

    @Override
    public void onResponse(int i, String str, ArrayList<ResponseChoiceFits> list) {
    }

    @Override
    public void onSuccess(ArrayList<ResponseChoiceFits> res) {
        this.presenter.markCheckedFits(res, this.checkedList);
    }
}

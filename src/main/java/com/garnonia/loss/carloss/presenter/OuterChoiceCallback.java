/*
 * Passes an outer-repair choice list, together with the already-checked items, to
 * PointSelectPresenter.markCheckedOuterRepairs. There is no null or empty check and no toast,
 * unlike OuterSearchCallback. onResponse is an empty override.
 */
package com.garnonia.loss.carloss.presenter;

import com.garnonia.loss.base.bean.response.ResponseChoiceOuter;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.carloss.CarLossDataModel;
import com.garnonia.loss.carloss.CarLossView;

import java.util.List;

class OuterChoiceCallback extends BasePresenter<CarLossDataModel, CarLossView>.LoadingCallback<List<ResponseChoiceOuter>> {
    final PointSelectPresenter presenter;
    final List checkedList;

    OuterChoiceCallback(PointSelectPresenter pointSelectPresenter, String str, List list) {
        // Qualified super call: the presenter becomes the enclosing instance of the inner
        // LoadingCallback class.
        pointSelectPresenter.super(str);
        this.presenter = pointSelectPresenter;
        this.checkedList = list;
    }

    @Override
    public void onResponse(int i, String str, List<ResponseChoiceOuter> list) {
    }

    @Override
    public void onSuccess(List<ResponseChoiceOuter> res) {
        this.presenter.markCheckedOuterRepairs(res, this.checkedList);
    }
}

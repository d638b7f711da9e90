/*
 * Handles outer-repair search results. A non-empty list goes to markCheckedOuterRepairs with the
 * checked list, while a null or empty result calls markCheckedOuterRepairs with a new empty list
 * and then shows the no_search_result toast.
 */
package com.garnonia.loss.carloss.presenter;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.response.ResponseChoiceOuter;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.carloss.CarLossDataModel;
import com.garnonia.loss.carloss.CarLossView;

import java.util.ArrayList;
import java.util.List;

class OuterSearchCallback extends BasePresenter<CarLossDataModel, CarLossView>.LoadingCallback<ArrayList<ResponseChoiceOuter>> {
    final PointSelectPresenter presenter;
    final List checkedList;

    OuterSearchCallback(PointSelectPresenter pointSelectPresenter, String str, List list) {
        pointSelectPresenter.super(str);
        this.presenter = pointSelectPresenter;
        this.checkedList = list;
    }

    @Override
    public void onResponse(int i, String str, ArrayList<ResponseChoiceOuter> list) {
    }

    @Override
    public void onSuccess(ArrayList<ResponseChoiceOuter> res) {
        // For example, zero rows give markCheckedOuterRepairs(empty list, checkedList) plus the
        // toast, and any rows give only the mark call. The raw List casts let both the typed
        // result and the untyped new ArrayList be passed to markCheckedOuterRepairs.
        if (res == null || res.size() <= 0) {
            this.presenter.markCheckedOuterRepairs((List) new ArrayList(), this.checkedList);
            ((CarLossView) this.presenter.view).showToastRes(R.string.no_search_result);
            return;
        }
        this.presenter.markCheckedOuterRepairs((List) res, this.checkedList);
    }
}

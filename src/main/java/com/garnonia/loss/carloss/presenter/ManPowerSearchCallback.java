/*
 * Handles man-power search results. A non-empty list goes to markCheckedManPowers with the checked
 * list, while a null or empty result calls markCheckedManPowers with a new empty list and then
 * shows the no_search_result toast.
 */
package com.garnonia.loss.carloss.presenter;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.carloss.CarLossDataModel;
import com.garnonia.loss.carloss.CarLossView;

import java.util.ArrayList;
import java.util.List;

class ManPowerSearchCallback extends BasePresenter<CarLossDataModel, CarLossView>.LoadingCallback<ArrayList<ResponseChoiceManPower>> {
    final PointSelectPresenter presenter;
    final List checkedList;

    ManPowerSearchCallback(PointSelectPresenter pointSelectPresenter, String str, List list) {
        pointSelectPresenter.super(str);
        this.presenter = pointSelectPresenter;
        this.checkedList = list;
    }

    @Override
    public void onResponse(int i, String str, ArrayList<ResponseChoiceManPower> list) {
    }

    @Override
    public void onSuccess(ArrayList<ResponseChoiceManPower> res) {
        // A null result and an empty result take the same path. For example, null gives
        // markCheckedManPowers(empty list, checkedList) plus the toast, and two rows give just
        // markCheckedManPowers(res, checkedList). markCheckedManPowers therefore never receives
        // null from here.
        if (res == null || res.size() <= 0) {
            this.presenter.markCheckedManPowers(new ArrayList<ResponseChoiceManPower>(), this.checkedList);
            ((CarLossView) this.presenter.view).showToastRes(R.string.no_search_result);
            return;
        }
        this.presenter.markCheckedManPowers(res, this.checkedList);
    }
}

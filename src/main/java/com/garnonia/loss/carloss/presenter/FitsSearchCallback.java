/*
 * Handles fits search results. A non-empty list goes to markCheckedFits with the checked list,
 * while a null or empty result still calls markCheckedFits, with a fresh empty list, and then
 * shows the no_search_result toast.
 */
package com.garnonia.loss.carloss.presenter;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.carloss.CarLossDataModel;
import com.garnonia.loss.carloss.CarLossView;

import java.util.ArrayList;
import java.util.List;

class FitsSearchCallback extends BasePresenter<CarLossDataModel, CarLossView>.LoadingCallback<ArrayList<ResponseChoiceFits>> {
    final PointSelectPresenter presenter;
    final List checkedList;

    FitsSearchCallback(PointSelectPresenter pointSelectPresenter, String str, List list) {
        pointSelectPresenter.super(str);
        this.presenter = pointSelectPresenter;
        this.checkedList = list;
    }

    @Override
    public void onResponse(int i, String str, ArrayList<ResponseChoiceFits> list) {
    }

    @Override
    public void onSuccess(ArrayList<ResponseChoiceFits> res) {
        // For example, zero rows give markCheckedFits(empty list, checkedList) followed by the
        // toast, while three rows give only markCheckedFits(res, checkedList) with no toast.
        // Substituting an empty list means markCheckedFits is never handed null from here.
        if (res == null || res.size() <= 0) {
            this.presenter.markCheckedFits(new ArrayList<ResponseChoiceFits>(), this.checkedList);
            ((CarLossView) this.presenter.view).showToastRes(R.string.no_search_result);
            return;
        }
        this.presenter.markCheckedFits(res, this.checkedList);
    }
}

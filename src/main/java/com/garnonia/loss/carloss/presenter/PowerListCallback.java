/*
 * On success, marks the first returned power entry with setCheck(true), if there is one, and shows
 * the list through CarLossView.showPowers.
 */
package com.garnonia.loss.carloss.presenter;

import com.garnonia.loss.base.bean.ResPowerBean;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.carloss.CarLossDataModel;
import com.garnonia.loss.carloss.CarLossView;

import java.util.List;

class PowerListCallback extends BasePresenter<CarLossDataModel, CarLossView>.LoadingCallback<List<ResPowerBean>> {
    final PointSelectPresenter presenter;

    PowerListCallback(PointSelectPresenter pointSelectPresenter, String str) {
        pointSelectPresenter.super(str);
        this.presenter = pointSelectPresenter;
    }

    @Override
    public void onResponse(int i, String str, List<ResPowerBean> list) {
    }

    @Override
    public void onSuccess(List<ResPowerBean> res) {
        // Only index 0 is touched, and an empty list is shown with nothing checked. Because
        // res.size() is called directly, the list must be non-null.
        if (res.size() > 0) {
            res.get(0).setCheck(true);
        }
        ((CarLossView) this.presenter.view).showPowers(res);
    }
}

/*
 * On success, marks the first returned part as checked, if there is one, and shows the whole list
 * through CarLossView.showPartCheckList. PartCheckCallback does the same but calls showPartList.
 */
package com.garnonia.loss.carloss.presenter;

import com.garnonia.loss.base.bean.ResPartBean;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.carloss.CarLossDataModel;
import com.garnonia.loss.carloss.CarLossView;

import java.util.List;

class PartListCallback extends BasePresenter<CarLossDataModel, CarLossView>.LoadingCallback<List<ResPartBean>> {
    final PointSelectPresenter presenter;

    PartListCallback(PointSelectPresenter pointSelectPresenter, String str) {
        pointSelectPresenter.super(str);
        this.presenter = pointSelectPresenter;
    }

    @Override
    public void onResponse(int i, String str, List<ResPartBean> list) {
    }

    @Override
    public void onSuccess(List<ResPartBean> res) {
        // An empty list reaches the view unchanged, with nothing checked. Because res.size() is
        // called directly, the list must be non-null.
        if (res.size() > 0) {
            res.get(0).setChecked(true);
        }
        ((CarLossView) this.presenter.view).showPartCheckList(res);
    }
}

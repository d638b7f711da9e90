package com.garnonia.loss.carloss.presenter;

import com.garnonia.loss.base.bean.response.ResponseChoiceOuter;
import com.garnonia.loss.base.bean.response.ResponsePointCheckOut;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.carloss.CarLossDataModel;
import com.garnonia.loss.carloss.CarLossView;

/**
 * Result of the add check for an outer repair: "Y" adds it at position, anything else shows the
 * refusal.
 */
class ChoiceOuterCallback extends BasePresenter<CarLossDataModel, CarLossView>.LoadingCallback<ResponsePointCheckOut> {
    final PointSelectPresenter presenter;
    final ResponseChoiceOuter outer;
    final int position;

    ChoiceOuterCallback(PointSelectPresenter pointSelectPresenter, String str, ResponseChoiceOuter outer, int position) {
        pointSelectPresenter.super(str);
        this.presenter = pointSelectPresenter;
        this.outer = outer;
        this.position = position;
    }

    @Override
    protected void onSuccess(ResponsePointCheckOut result) {
        if ("Y".equals(result.getFlag())) {
            presenter.view.showOuterChoice(outer, position);
        } else {
            presenter.view.showFitsChoiceDetail(null, -1, result.getShowMessage(), false);
        }
    }
}

package com.garnonia.loss.carloss.presenter;

import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;
import com.garnonia.loss.base.bean.response.ResponsePointCheckOut;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.carloss.CarLossDataModel;
import com.garnonia.loss.carloss.CarLossView;

/**
 * Result of the add check for a labour item: "Y" adds it at position, anything else shows the
 * refusal.
 */
class ChoiceManPowerCallback extends BasePresenter<CarLossDataModel, CarLossView>.LoadingCallback<ResponsePointCheckOut> {
    final PointSelectPresenter presenter;
    final ResponseChoiceManPower manPower;
    final int position;

    ChoiceManPowerCallback(PointSelectPresenter pointSelectPresenter, String str, ResponseChoiceManPower manPower, int position) {
        pointSelectPresenter.super(str);
        this.presenter = pointSelectPresenter;
        this.manPower = manPower;
        this.position = position;
    }

    @Override
    protected void onSuccess(ResponsePointCheckOut result) {
        if ("Y".equals(result.getFlag())) {
            presenter.view.showManPowerChoice(manPower, position);
        } else {
            presenter.view.showFitsChoiceDetail(null, -1, result.getShowMessage(), false);
        }
    }
}

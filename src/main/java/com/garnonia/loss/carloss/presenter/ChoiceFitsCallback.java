package com.garnonia.loss.carloss.presenter;

import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.bean.response.ResponsePointCheckOut;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.carloss.CarLossDataModel;
import com.garnonia.loss.carloss.CarLossView;

/**
 * Result of the add check for a part. "Y" without a message adds it at position; "Y" with a
 * message asks first; any other flag shows the refusal.
 */
class ChoiceFitsCallback extends BasePresenter<CarLossDataModel, CarLossView>.LoadingCallback<ResponsePointCheckOut> {
    final PointSelectPresenter presenter;
    final ResponseChoiceFits fits;
    final int position;

    ChoiceFitsCallback(PointSelectPresenter pointSelectPresenter, String str, ResponseChoiceFits fits, int position) {
        pointSelectPresenter.super(str);
        this.presenter = pointSelectPresenter;
        this.fits = fits;
        this.position = position;
    }

    @Override
    protected void onSuccess(ResponsePointCheckOut result) {
        String showMessage = result.getShowMessage();
        if ("Y".equals(result.getFlag()) && (showMessage == null || showMessage.length() == 0)) {
            presenter.view.showFitsChoice(fits, position);
        } else {
            presenter.view.showFitsChoiceDetail(fits, position, showMessage, "Y".equals(result.getFlag()));
        }
    }
}

/*
 * Turns the server's check of a chosen manpower item into a view call, keeping the item and its
 * list position.
 */
package com.garnonia.loss.ccic.plateform;

import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;
import com.garnonia.loss.base.bean.response.ResponsePointCheckOut;

/**
 * 校验工时
 */
class ManpowerCheckCallback extends PlatformPresenter.LoadingCallback<ResponsePointCheckOut> {
    private final int position;
    private final PlatformPresenter presenter;
    private final ResponseChoiceManPower power;

    ManpowerCheckCallback(PlatformPresenter presenter, String msg, ResponseChoiceManPower fits, int position) {
        presenter.super(msg);
        this.presenter = presenter;
        this.power = fits;
        this.position = position;
    }

    @Override
    protected void onSuccess(ResponsePointCheckOut result) {
    }

    @Override
    public void onResponse(int status, String msg, ResponsePointCheckOut result) {
        // A null result, a missing view or a non-200 status ends handling with no view call.
        if (result == null || presenter.view == null || 200 != status) {
            return;
        }
        if ("Y".equals(result.getFlag())) {
            presenter.view.onManpowerChecked(power, position);
        } else {
            // Failure reuses the fits failure path with no item and position -1, so the view only
            // shows the message and refuses the switch.
            final String showMessage = result.getShowMessage();
            //工时选择失败，不可进行操作
            presenter.view.onFitsCheckResult(null, -1, showMessage, false);
        }
    }
}

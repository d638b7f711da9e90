/*
 * Turns the server's check of a chosen fit into one of two view calls, keeping the fit and its
 * list position for the reply.
 */
package com.garnonia.loss.ccic.plateform;

import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.bean.response.ResponsePointCheckOut;

/**
 * 校验零件
 */
class FitsCheckCallback extends PlatformPresenter.LoadingCallback<ResponsePointCheckOut> {
    private final int position;
    private final PlatformPresenter presenter;
    private final ResponseChoiceFits fits;

    FitsCheckCallback(PlatformPresenter presenter, String msg, ResponseChoiceFits fits, int position) {
        presenter.super(msg);
        this.presenter = presenter;
        this.fits = fits;
        this.position = position;
    }

    @Override
    protected void onSuccess(ResponsePointCheckOut result) {

    }

    @Override
    public void onResponse(int status, String msg, ResponsePointCheckOut result) {
        // Nothing happens without a view or when the status is not 200. A "Y" flag with a
        // non-empty message asks the view to show it with switching allowed. "Y" without a message
        // marks the fit checked directly, and any other flag reports failure with switching
        // refused.
        if (presenter.view != null && 200 == status) {
            if ("Y".equals(result.getFlag())) {
                final String showMessage = result.getShowMessage();
                if (showMessage != null && showMessage.length() > 0) {
                    presenter.view.onFitsCheckResult(fits, position, showMessage, true);
                } else {
                    presenter.view.onFitsChecked(fits, position);
                }
            } else {
                final String showMessage = result.getShowMessage();
                //零件选择失败，不可进行操作
                presenter.view.onFitsCheckResult(fits, position, showMessage, false);
            }
        }
    }
}

/*
 * Passes the paint-kind query result to the view along with the Cancelable it was built with. On
 * success the view also gets a PaintKindSelectCallback that writes the chosen kind into the
 * presenter's cache info. On failure it shows an error state and gets a null result and no
 * selection listener.
 */
package com.garnonia.loss.insurance.lossinit;

import com.garnonia.loss.base.bean.response.ResponsePaintKind;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.detail.validation.LossInitView;
import com.garnonia.loss.detail.validation.LossRequestView;
import com.garnonia.loss.callback.Cancelable;

import java.io.IOException;

class PaintKindCallback extends BasePresenter<LossRequestView, LossInitView>.LoadingCallback<ResponsePaintKind> {

    final InsuranceLossPresenter owner;
    final Cancelable paintKindCallback;

    PaintKindCallback(InsuranceLossPresenter owner, String flag, Cancelable paintKindCallback) {
        owner.super(flag);
        this.owner = owner;
        this.paintKindCallback = paintKindCallback;
    }

    @Override
    protected void onSuccess(ResponsePaintKind paintKindResponse) {
        owner.view.applyPaintKind(paintKindResponse, paintKindCallback, new PaintKindSelectCallback(PaintKindCallback.this));
    }

    @Override
    public void onFailure(IOException e) {
        super.onFailure(e);
        owner.view.showErrorState("3A查询失败");
        owner.view.applyPaintKind(null, paintKindCallback, null);
    }
}

/*
 * Loading callback that discards any successful result, leaving only the inherited LoadingCallback
 * handling for the request.
 */
package com.garnonia.loss.insurance.lossinit;

import com.garnonia.loss.base.mvpbase.BasePresenter;

class EmptyCallback extends BasePresenter.LoadingCallback {
    final InsuranceLossPresenter owner;
    EmptyCallback(InsuranceLossPresenter loss, String name) {
        loss.super(name);
        this.owner = loss;
    }

    @Override
    protected void onSuccess(Object o) {

    }
}

/*
 * Ignores both the success result and any IO failure, so a request sent with this callback has no
 * visible outcome here.
 */
package com.garnonia.loss.insurance.lossinit;

import com.garnonia.loss.base.mvpbase.BasePresenter;

import java.io.IOException;

class EmptyCallback2 extends BasePresenter.ViewCallback {

    final InsuranceLossPresenter owner;

    EmptyCallback2(InsuranceLossPresenter owner, String flag) {
        owner.super(flag);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(Object result) {

    }

    @Override
    public void onFailure(IOException e) {

    }
}

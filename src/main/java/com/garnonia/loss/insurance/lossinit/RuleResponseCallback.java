/*
 * Shows the garage rule requested through VinPresenter.bindGarageRule, whichever of the
 * outer-garage or regular garage requests produced it. A null result shows the rule-failure toast
 * instead. Nothing happens when the view is gone, and error responses are ignored.
 */
package com.garnonia.loss.insurance.lossinit;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.response.ResponseRule;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.detail.validation.CarModelView;
import com.garnonia.loss.detail.validation.LossDataView;

class RuleResponseCallback extends BasePresenter<LossDataView, CarModelView>.LoadingCallback<ResponseRule> {
    final VinPresenter presenter;
    RuleResponseCallback(VinPresenter vinPresenter, String name) {
        vinPresenter.super(name);
        this.presenter = vinPresenter;
    }

    @Override
    public void onSuccess(ResponseRule responseRule) {
        if (presenter.view != null) {
            if (responseRule == null) {
                presenter.view.showToastRes(R.string.loss_toast_get_rule_failed);
                return;
            }
            presenter.view.showRule(responseRule);
        }
    }

    @Override
    public void onResponse(int code, String msg, ResponseRule responseRule) {
        // silence
    }
}

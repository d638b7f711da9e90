package com.garnonia.loss.map;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.response.ResponseRule;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.base.search.RuleActivity;

class GarageRuleCallback extends BasePresenter<GarageRepairModel, MapView2>.LoadingCallback<ResponseRule> {
    final MapPresenterImpl presenter;
    final String[] priceTypes;

    GarageRuleCallback(MapPresenterImpl presenter, String api, String[] priceTypes) {
        presenter.super(api);
        this.presenter = presenter;
        this.priceTypes = priceTypes;
    }

    @Override
    protected void onSuccess(ResponseRule rule) {
        if (rule == null) {
            presenter.view.showToastRes(R.string.loss_toast_get_rule_failed);
        } else {
            RuleActivity.startRuleActivity(presenter.context, rule, priceTypes);
        }
    }
}

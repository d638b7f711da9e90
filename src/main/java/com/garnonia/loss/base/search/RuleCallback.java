/*
 * Callback for a garage rule request. It carries the price-type strings from the caller so they
 * can be forwarded with the rule. A null rule gives a failure toast; otherwise RuleActivity starts
 * with the rule and those strings.
 */
package com.garnonia.loss.base.search;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.response.ResponseRule;
import com.garnonia.loss.base.mvpbase.BasePresenter;

class RuleCallback extends BasePresenter<SearchModel, SearchView>.LoadingCallback<ResponseRule> {
    final SearchPresenterImpl presenter;
    final String[] rules;

    RuleCallback(SearchPresenterImpl presenter, String api, String[] rules) {
        presenter.super(api);
        this.presenter = presenter;
        this.rules = rules;
    }

    @Override
    public void onResponse(int code, String desc, ResponseRule response) {
    }

    @Override
    public void onSuccess(ResponseRule rule) {
        if (presenter.view != null) {
            if (rule == null) {
                presenter.view.showToastRes(R.string.loss_toast_get_rule_failed);
            } else {
                // The launch uses the presenter's context, not the view.
                RuleActivity.startRuleActivity(presenter.context, rule, rules);
            }
        }
    }
}

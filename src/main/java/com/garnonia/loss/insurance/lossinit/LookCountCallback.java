/*
 * Checks a look-count reply before switching tabs. If the reply marks the user as an operator, the
 * operator times go to Constants and the presenter moves to tab 0 with the stored withSave and
 * withReset flags. Otherwise only a toast is shown and the tab stays.
 */
package com.garnonia.loss.insurance.lossinit;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.response.ResponseLookCount;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.detail.validation.LossInitView;
import com.garnonia.loss.detail.validation.LossRequestView;

class LookCountCallback extends BasePresenter<LossRequestView, LossInitView>.LoadingCallback<ResponseLookCount> {

    final InsuranceLossPresenter owner;
    final boolean withSave;
    final boolean withReset;

    LookCountCallback(InsuranceLossPresenter owner, String flag, boolean withSave, boolean withReset) {
        // The presenter serves as the enclosing instance that the inner LoadingCallback class
        // needs.
        owner.super(flag);
        this.owner = owner;
        this.withSave = withSave;
        this.withReset = withReset;
    }

    @Override
    public void onResponse(int statuCode, String stringData, ResponseLookCount data) {
    }

    @Override
    public void onSuccess(ResponseLookCount lookCount) {
        if (CommonUtils.isYes(lookCount.getIsOperator())) {
            Constants.operatorTimes = lookCount.getOperatorTimes();
            owner.setTabState(0, withSave, withReset);
        } else {
            owner.view.showToastRes(R.string.loss_toast_loss_count);
        }
    }
}

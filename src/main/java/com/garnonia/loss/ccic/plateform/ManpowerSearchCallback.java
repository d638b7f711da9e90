/*
 * Receives a manpower search result and has the presenter mark it against the given manpower list.
 */
package com.garnonia.loss.ccic.plateform;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询工时
 */
class ManpowerSearchCallback extends PlatformPresenter.LoadingCallback<ArrayList<ResponseChoiceManPower>> {
    private final List manpowerList;
    private final PlatformPresenter presenter;

    ManpowerSearchCallback(PlatformPresenter presenter, String msg, List manpowerList) {
        presenter.super(msg);
        this.presenter = presenter;
        this.manpowerList = manpowerList;
    }

    @Override
    public void onSuccess(ArrayList<ResponseChoiceManPower> result) {
        // On a null or empty result, an empty list still goes to markManPowerChecked and the
        // no-result toast is shown.
        if (result != null && result.size() > 0) {
            presenter.markManPowerChecked(result, manpowerList);
        } else {
            presenter.markManPowerChecked(new ArrayList<ResponseChoiceManPower>(), manpowerList);
            presenter.view.showToastRes(R.string.no_search_result);
        }
    }

    @Override
    public void onResponse(int status, String msg, ArrayList<ResponseChoiceManPower> result) {

    }
}

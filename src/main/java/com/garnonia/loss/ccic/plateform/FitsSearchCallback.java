/*
 * Receives a fits search result and has the presenter mark it against the given fits list.
 */
package com.garnonia.loss.ccic.plateform;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询零件
 */
class FitsSearchCallback extends PlatformPresenter.LoadingCallback<ArrayList<ResponseChoiceFits>> {
    private final List fitsList;
    private final PlatformPresenter presenter;

    FitsSearchCallback(PlatformPresenter presenter, String msg, List fitsList) {
        presenter.super(msg);
        this.presenter = presenter;
        this.fitsList = fitsList;
    }

    @Override
    public void onSuccess(ArrayList<ResponseChoiceFits> result) {
        // A null or empty result is replaced by an empty list so markFitsChecked still runs, and
        // the view then shows the no-result toast.
        if (result != null && result.size() > 0) {
            presenter.markFitsChecked(result, fitsList);
        } else {
            presenter.markFitsChecked(new ArrayList<ResponseChoiceFits>(), fitsList);
            presenter.view.showToastRes(R.string.no_search_result);
        }
    }

    @Override
    public void onResponse(int status, String msg, ArrayList<ResponseChoiceFits> result) {

    }
}

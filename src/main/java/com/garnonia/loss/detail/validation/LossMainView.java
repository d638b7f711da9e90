/*
 * Presenter contract bound to a LossInitView through MvpPresenter. It initialises views from a
 * Context, binds cached loss info and loss details, tracks loading and per-tab state, and checks
 * init responses.
 */
package com.garnonia.loss.detail.validation;

import android.content.Context;

import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.ResponseInitBean;
import com.garnonia.loss.base.mvpbase.MvpPresenter;
import com.garnonia.loss.callback.Cancelable;
import com.garnonia.loss.insurance.lossinit.InsuranceLossPresenter;

public interface LossMainView extends MvpPresenter<LossInitView> {

    void initViews(Context context);

    void bindLossInfo(CacheLossInfo lossInfo);

    void setLoading(boolean loading);

    void showLossDetails(LossDetails lossDetails);

    boolean isReady();

    /**
     * Each tab position gets its pass flag and loading flag in a single call.
     */
    void setTabState(int position, boolean pass, boolean loading);

    /**
     * Combines cached info with loss details and reports back through
     * InsuranceLossPresenter.LossDetailsCallback rather than a return value.
     */
    void fillLossData(CacheLossInfo lossInfo, LossDetails lossDetails, InsuranceLossPresenter.LossDetailsCallback callback);

    boolean isFirstTime();

    void onDestroyView();

    /**
     * Both this method and validateInitResponse return a boolean check on a ResponseInitBean.
     */
    boolean checkInitResponse(ResponseInitBean response);

    void showError(String message);

    LossDetails getLossDetails();

    void setPageAdapter(Cancelable cancelable);

    boolean validateInitResponse(ResponseInitBean initBean);

    void showStatus(boolean edit, boolean focus, String message);

    void showPair(String createDate, String registLossId);

    void showTriple(String claimCode, String lossStatus, String createDate);

}

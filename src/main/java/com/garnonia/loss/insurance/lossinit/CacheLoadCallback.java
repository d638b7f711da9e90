/*
 * Handles the reply to a cache request that either saves the loss or reloads it. It first
 * refreshes shared values in Constants, then branches on resultCode2 and isSave. A load with code
 * 0 pushes the cache and the loss details into the model and the view. Saves and non-zero codes
 * end in a toast or a cache clear. Each finished path that finds a listener reports a code to it:
 * "01" after a save, "02" after a load and "03" when a non-zero code ends a load.
 */
package com.garnonia.loss.insurance.lossinit;

import com.garnonia.loss.base.bean.CacheBean;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.RequestCacheBean;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.LossAmountUtils;
import com.garnonia.loss.base.utils.LossDetailsUtils;
import com.garnonia.loss.base.utils.PlatformUtils;
import com.garnonia.loss.detail.validation.LossInitView;
import com.garnonia.loss.detail.validation.LossRequestView;

class CacheLoadCallback extends BasePresenter<LossRequestView, LossInitView>.LoadingCallback<RequestCacheBean> {

    final InsuranceLossPresenter owner;
    final CacheBean cacheBean;
    final int resultCode2;
    final boolean isSave;
    final RequestCacheBean requestBean;

    CacheLoadCallback(InsuranceLossPresenter owner, String flag, CacheBean cacheBean, int resultCode2, boolean isSave, RequestCacheBean requestBean) {
        // LoadingCallback is an inner class of BasePresenter, so the presenter must be given as
        // its enclosing instance.
        owner.super(flag);
        this.owner = owner;
        this.cacheBean = cacheBean;
        this.resultCode2 = resultCode2;
        this.isSave = isSave;
        this.requestBean = requestBean;
    }

    /**
     * Overridden with an empty body, so the raw-response hook does nothing for this request.
     */
    @Override
    public void onResponse(int statuCode, String stringData, RequestCacheBean data) {
    }

    @Override
    public void onSuccess(RequestCacheBean responseCacheBean) {
        // This runs before any branch, so the parts map and the unit price are refreshed even for
        // saves and non-zero codes.
        Constants.partMaps = owner.collectFitsDiscountCodes(responseCacheBean.getMapBean());
        Constants.manpowerUnitPrice = responseCacheBean.getManpowerUnitPrice();
        // The last vehicle values change only when the cache carries loss info; otherwise the
        // earlier values stay.
        if (cacheBean.getDcInsuranceLossInfo() != null) {
            owner.model.updateLossParams(cacheBean.getDcInsuranceLossInfo());
            Constants.lastVin = cacheBean.getDcInsuranceLossInfo().getVin();
            Constants.lastIdDcInsuranceGarageRule = cacheBean.getDcInsuranceLossInfo().getIdDcInsuranceGarageRule();
            Constants.lastModelCode = cacheBean.getDcInsuranceLossInfo().getModelCode();
            Constants.lastModelName = cacheBean.getDcInsuranceLossInfo().getModelName();
        }
        if (resultCode2 == 0) {
            LossDetails lossDetails;
            if (isSave) {
                // A save with code 0 stops after the toast and the "01" report, and the view lists
                // are left as they are.
                owner.view.showToast("保存成功");
                if (owner.model.getOnLossListener() == null) return;
                owner.model.getOnLossListener().onDone(owner.model.getSerial(), "01");
            } else {
                Constants.previousIdDcCarSeries = requestBean.getIdDcCarSeries();
                Constants.previousCarCategoryCode = requestBean.getCarCategoryCode();
                owner.view.applyCache(cacheBean);
                // This may be null; the model lists are then left alone, but the null still goes
                // to the merge or replaces owner.lossDetails.
                lossDetails = responseCacheBean.getLossDetails(responseCacheBean.getLossDetailList());
                if (lossDetails != null) {
                    // In manpower adjust mode, each manpower's company amount is rounded before
                    // the model receives the list.
                    if (PlatformUtils.isManPowerAdjustMode() && lossDetails.getManPowers() != null) {
                        for (LossManPowerBean manPowerBean : lossDetails.getManPowers()) {
                            LossAmountUtils.roundLossCompanyAmount(manPowerBean);
                        }
                    }
                    owner.model.setLossLists(lossDetails.getParts(), lossDetails.getManPowers(), lossDetails.getOutRepairs(), requestBean.getLossDetailList(), false, owner.loadingFlag);
                }
                if (PlatformUtils.isMergeDetailsMode()) {
                    LossDetailsUtils.mergeLossDetails(lossDetails, owner.lossDetails, owner.backupLossDetails);
                } else {
                    owner.lossDetails = lossDetails;
                }
                // This needs owner.cacheLossInfo, which LossInitCallback sets. With the picture
                // switch on, details go through loadLossDetailList. The exception is category DDCX
                // in manpower adjust mode, which is applied directly, as when the switch is off.
                if (CommonUtils.isYes(owner.cacheLossInfo.getIsPictureLossSwitch())) {
                    if (PlatformUtils.isManPowerAdjustMode() && "DDCX".equalsIgnoreCase(requestBean.getCarCategoryCode())) {
                        owner.view.applyLossDetails(owner.lossDetails);
                    } else {
                        owner.loadLossDetailList(lossDetails, requestBean.getLossDetailList());
                    }
                } else {
                    owner.view.applyLossDetails(owner.lossDetails);
                }
                if (owner.model.getOnLossListener() == null) return;
                owner.model.getOnLossListener().onDone(owner.model.getSerial(), "02");
            }
        } else {
            // A failed load reports "03" and calls Loss.destroy only when a listener exists, but
            // the view cache is cleared either way.
            if (!isSave) {
                if (owner.model.getOnLossListener() != null) {
                    owner.model.getOnLossListener().onDone(owner.model.getSerial(), "03");
                    Loss.destroy();
                }
                owner.view.clearCache();
            } else {
                owner.view.showToast("保存成功");
                if (owner.model.getOnLossListener() != null) {
                    owner.model.getOnLossListener().onDone(owner.model.getSerial(), "01");
                }
                LossDetails lossDetails = responseCacheBean.getLossDetails(responseCacheBean.getLossDetailList());
                owner.view.setLossDetails(lossDetails);
            }
        }
    }
}

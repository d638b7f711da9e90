/*
 * Handles the car-choice query result by marking which returned manpower items and fits are
 * already in the current loss details, copying their flags over, then handing the result to the
 * view. Manpower items match on code and name, ignoring case; fits match exactly on fits code,
 * original code and name. The last entry of each local list is not compared, which matches the
 * placeholder WorkTimeCallback appends at the end of both lists.
 */
package com.garnonia.loss.ccic.plateform;

import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.ResCarChoice;
import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;
import com.garnonia.loss.base.utils.CommonUtils;

import java.util.List;

/**
 * 车图选择页面
 */
class CarChoiceResultCallback extends PlatformPresenter.LoadingCallback<ResCarChoice> {
    private final PlatformPresenter presenter;
    private final LossDetails lossDetails;
    private final boolean autoCheck;

    CarChoiceResultCallback(PlatformPresenter presenter, String msg, LossDetails detail, boolean autoCheck) {
        // LoadingCallback is an inner class of PlatformPresenter, so its constructor needs the
        // enclosing presenter instance, bound by this qualified super call.
        presenter.super(msg);
        this.presenter = presenter;
        this.lossDetails = detail;
        this.autoCheck = autoCheck;
    }

    @Override
    public void onSuccess(ResCarChoice result) {
        // With no loss details the result is shown as returned, with nothing marked.
        if (lossDetails != null) {
            //填充零件、人工部分
            List<ResCarChoice.FitsPriceInfoMapList> fits = result.getFitsPriceInfoMapList();
            List<ResponseChoiceManPower> manpowers = result.getManpowerQueryMapList();
            List<LossManPowerBean> mannpowers = lossDetails.getManPowers();
            List<LossPartBean> parts = lossDetails.getParts();
            for (int i = 0; i < manpowers.size(); i++) {
                ResponseChoiceManPower manpower = manpowers.get(i);
                for (int j = 0; j < mannpowers.size() - 1; j++) {
                    BaseLossListBean mannpow = mannpowers.get(j);
                    if (manpower.getManpowerItemCode().equalsIgnoreCase(mannpow.getLossItemCode()) &&
                            manpower.getManpowerItemName().equalsIgnoreCase(mannpow.getLossName())) {
                        //高亮工时
                        manpower.setChecked(true);
                        //是否历史,是否拍照，是否锁定
                        manpower.setIsHisLossDetail(mannpow.getIsHistoryLoss());
                        manpower.setIsPictureLoss(mannpow.getIsPictureLoss());
                        manpower.setIsLock(mannpow.getIsLock());
                        manpower.setIsHideOriginalPrice(mannpow.getIsHideOriginalPrice());
                    }
                }
            }
            // Each fit first takes its checked type from its own discount standard type, and a
            // matching local part then overwrites it. Example: a fit whose standard type is "2",
            // matched by a part whose discount standard is "1", ends with checked type 1.
            for (int i = 0; i < fits.size(); i++) {
                ResCarChoice.FitsPriceInfoMapList fit = fits.get(i);
                //设置折扣类型
                fit.setCheckedType(CommonUtils.parseIntOrNegative(fit.getFitsDiscoutStandardType()));
                for (int j = 0; j < parts.size() - 1; j++) {
                    final BaseLossListBean loss = parts.get(j);
                    if (fit.getFitsCode().equals(loss.getLossItemCode()) &&
                            fit.getOriginalFitsCode().equals(loss.getOriginalCode()) &&
                            fit.getFitsName().equals(loss.getLossName())) {
                        //选择零件
                        fit.setChecked(true);
                        //折扣
                        fit.setCheckedType(CommonUtils.parseIntOrNegative(loss.getFitsDiscountStandard()));
                        //是否拍照
                        fit.setIsPictureLoss(loss.getIsPictureLoss());
                        //是否历史
                        fit.setIsHistoryLoss(loss.getIsHistoryLoss());
                        //折扣率
                        fit.setFitsDiscoutStandardType(loss.getFitsDiscountStandard());
                        //顺序号
                        fit.setOrderNo(Integer.valueOf(loss.getOrderNo()));
                        fit.setIsLock(loss.getIsLock());
                        fit.setIsHideOriginalPrice(loss.getIsHideOriginalPrice());
                    }
                }
            }
        }
        // The same result object, now marked, goes to the view.
        presenter.view.showCarChoice(result);
    }

    @Override
    public void onResponse(int status, String msg, ResCarChoice result) {

    }
}

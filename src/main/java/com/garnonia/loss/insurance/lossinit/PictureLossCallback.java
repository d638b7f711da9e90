/*
 * Applies loss details from a picture loss reply. Any message is shown in a dialog and the max
 * order number goes to Constants. The returned parts, manpowers and outside repairs go to the
 * model together with the extra parts. The details then replace or merge into owner.lossDetails,
 * and the view is refreshed.
 */
package com.garnonia.loss.insurance.lossinit;

import android.text.TextUtils;

import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.ResponseInitBean;
import com.garnonia.loss.base.bean.response.ResponseGbdPictureLoss;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.LossDetailsUtils;
import com.garnonia.loss.base.utils.PlatformUtils;
import com.garnonia.loss.detail.validation.LossInitView;
import com.garnonia.loss.detail.validation.LossRequestView;

import java.util.List;

class PictureLossCallback extends BasePresenter<LossRequestView, LossInitView>.LoadingCallback<ResponseGbdPictureLoss> {

    final InsuranceLossPresenter owner;
    final List extraParts;

    PictureLossCallback(InsuranceLossPresenter owner, String flag, List extraParts) {
        owner.super(flag);
        this.owner = owner;
        this.extraParts = extraParts;
    }

    @Override
    public void onResponse(int statuCode, String stringData, ResponseGbdPictureLoss data) {
    }

    @Override
    public void onSuccess(ResponseGbdPictureLoss pictureLoss) {
        if (!TextUtils.isEmpty(pictureLoss.getMessage())) {
            owner.view.showDialog(pictureLoss.getMessage());
        }
        // The reply must carry init info with loss details, since both are used without null
        // checks.
        ResponseInitBean init = pictureLoss.getDcInsuranceLossInfo();
        Constants.maxOrderNo = init.getMaxOrderNo();
        LossDetails lossDetails = init.getLossDetails();
        // The model is updated when at least one of the three lists is present. The flag here is
        // true, where the init and cache callbacks pass false.
        if (lossDetails.getParts() != null ||
                lossDetails.getManPowers() != null ||
                lossDetails.getOutRepairs() != null) {
            owner.model.setLossLists(lossDetails.getParts(), lossDetails.getManPowers(), lossDetails.getOutRepairs(), extraParts, true, owner.loadingFlag);
        }
        if (PlatformUtils.isMergeDetailsMode()) {
            LossDetailsUtils.mergeLossDetails(lossDetails, owner.lossDetails, owner.backupLossDetails);
        } else {
            owner.lossDetails = lossDetails;
        }
        // The view is refreshed even when no list was present.
        owner.view.applyLossDetails(owner.lossDetails);
    }
}

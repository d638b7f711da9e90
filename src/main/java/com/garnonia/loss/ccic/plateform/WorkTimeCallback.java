/*
 * Rebuilds the part, manpower and outside repair lists of a LossDetails from a part-carry
 * work-time response, then tells the view the data is loaded. Entries are sorted by loss type,
 * converted to the matching bean and passed through the presenter for merging or normalizing. Each
 * list gets a placeholder at its end and then replaces the old list on the LossDetails.
 * CarChoiceResultCallback relies on that placeholder when it skips the last entry.
 */
package com.garnonia.loss.ccic.plateform;

import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.bean.response.ResponsePartCarryWorkTime;
import com.garnonia.loss.base.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 搬运工时
 */
class WorkTimeCallback extends PlatformPresenter.LoadingCallback<ResponsePartCarryWorkTime> {
    private final PlatformPresenter presenter;
    private final LossDetails lossDetails;

    WorkTimeCallback(PlatformPresenter presenter, String msg, LossDetails detail) {
        presenter.super(msg);
        this.presenter = presenter;
        this.lossDetails = detail;
    }

    @Override
    public void onSuccess(ResponsePartCarryWorkTime result) {
        // With no view nothing is updated, including the global order number.
        if (presenter.view != null) {
            // This writes to a static field shared across the app, not to this details object.
            Constants.maxOrderNo = result.getMaxOrderNo();
            //loss转换成lossDetails
            List<LossManPowerBean> lossList = result.getLossDetailList();
            final List<LossPartBean> lossPartBeans = new ArrayList<>();
            final List<LossManPowerBean> lossManPowerBeans = new ArrayList<>();
            final List<LossRepairBean> outWorkRepairs = new ArrayList<>();
            LossPartBean lossPartBean;
            LossManPowerBean lossManPowerBean;
            LossRepairBean lossOutRepair;

            for (int i = 0; i < lossList.size(); i++) {
                BaseLossListBean mannpow = lossList.get(i);
                //按类型分为零件、工时、外修
                if (mannpow.getLossType().equals(String.valueOf(1))) {
                    lossPartBean = LossPartBean.convertCast(mannpow);
                    // Merging runs while lossDetails still holds its old lists, because the new
                    // lists are only set after the loop.
                    presenter.mergePartDetails(lossPartBean, lossDetails);
                    lossPartBeans.add(lossPartBean);
                } else if (mannpow.getLossType().equals(String.valueOf(2))) {
                    lossManPowerBean = LossManPowerBean.convertCast(mannpow);
                    presenter.normalizeManPower(lossManPowerBean);
                    lossManPowerBeans.add(lossManPowerBean);
                } else if (mannpow.getLossType().equals(String.valueOf(3))) {
                    lossOutRepair = LossRepairBean.convertCast(mannpow);
                    presenter.normalizeRepair(lossOutRepair);
                    outWorkRepairs.add(lossOutRepair);
                }
            }
            //每个列表末尾追加一个占位项
            LossManPowerBean emptyManPower = new LossManPowerBean();
            // Each placeholder is a new bean with expose type 0.
            emptyManPower.setExpose_type(0);
            lossManPowerBeans.add(emptyManPower);
            // The lists are replaced rather than appended to, so the earlier entries of
            // lossDetails are gone.
            lossDetails.setManPowers(lossManPowerBeans);
            LossPartBean emptyPart = new LossPartBean();
            emptyPart.setExpose_type(0);
            lossPartBeans.add(emptyPart);
            lossDetails.setParts(lossPartBeans);
            LossRepairBean emptyRepair = new LossRepairBean();
            emptyRepair.setExpose_type(0);
            outWorkRepairs.add(emptyRepair);
            lossDetails.setOutRepairs(outWorkRepairs);
            // Called only after all three lists are set.
            presenter.view.onDataLoaded();
        }
    }

    @Override
    public void onResponse(int status, String msg, ResponsePartCarryWorkTime result) {

    }
}

/*
 * Rebuilds a LossDetails from a work-time reply. It records the reply's max order number in the
 * static Constants.maxOrderNo and splits the returned detail list into part, man-power and
 * outer-repair beans, letting PointSelectPresenter adjust each bean. It then stores the three
 * lists in the LossDetails given at construction and asks the view to refresh. It extends
 * ViewCallback rather than LoadingCallback, and does nothing at all while the presenter's view is
 * null.
 */
package com.garnonia.loss.carloss.presenter;

import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.bean.response.ResponsePartCarryWorkTime;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.carloss.CarLossDataModel;
import com.garnonia.loss.carloss.CarLossView;

import java.util.ArrayList;
import java.util.List;

class WorkTimeCallback extends BasePresenter<CarLossDataModel, CarLossView>.ViewCallback<ResponsePartCarryWorkTime> {
    final PointSelectPresenter presenter;
    final LossDetails lossDetails;

    WorkTimeCallback(PointSelectPresenter pointSelectPresenter, String str, LossDetails lossDetails) {
        pointSelectPresenter.super(str);
        this.presenter = pointSelectPresenter;
        this.lossDetails = lossDetails;
    }

    @Override
    public void onResponse(int i, String str, ResponsePartCarryWorkTime responsePartCarryWorkTime) {
    }

    @Override
    public void onSuccess(ResponsePartCarryWorkTime res) {
        // When the view is null, the maxOrderNo update is skipped too and lossDetails is left
        // untouched.
        if (this.presenter.view != null) {
            // Constants.maxOrderNo is static, so every user of Constants sees this value, and each
            // successful reply overwrites it.
            Constants.maxOrderNo = res.getMaxOrderNo();
            List lossDetailList = res.getLossDetailList();
            List parts = new ArrayList();
            List manPowers = new ArrayList();
            List repairs = new ArrayList();
            // Sort the loss items by type: 1 parts, 2 man power, 3 outer repairs
            for (int i = 0; i < lossDetailList.size(); i++) {
                BaseLossListBean lossListBean = (BaseLossListBean) lossDetailList.get(i);
                // Types are compared as strings, so any type other than "1", "2" or "3" matches no
                // branch and that entry is dropped. For example, types 1, 2, 2, 5 give one part,
                // two man-power beans and no repair, and the type-5 entry is lost.
                if (lossListBean.getLossType().equals(String.valueOf(1))) {
                    LossPartBean partBean = LossPartBean.convertCast(lossListBean);
                    // The merge runs against lossDetails while it still holds its previous
                    // contents, because setParts is called only after the loop.
                    this.presenter.mergePartPricing(partBean, this.lossDetails);
                    parts.add(partBean);
                } else if (lossListBean.getLossType().equals(String.valueOf(2))) {
                    LossManPowerBean manPowerBean = LossManPowerBean.convertCast(lossListBean);
                    // Man-power and repair beans are adjusted by the presenter without any
                    // reference to lossDetails.
                    this.presenter.roundManPowerAmount(manPowerBean);
                    manPowers.add(manPowerBean);
                } else if (lossListBean.getLossType().equals(String.valueOf(3))) {
                    LossRepairBean repairBean = LossRepairBean.convertCast(lossListBean);
                    this.presenter.roundRepairAmount(repairBean);
                    repairs.add(repairBean);
                }
            }
            // Each list ends with an extra empty entry
            BaseLossListBean emptyManPower = new LossManPowerBean();
            // Continuing the example, the stored lists hold two parts, three man-power beans and
            // one repair entry, counting each list's trailing bean with expose_type 0. An empty
            // reply still yields one such bean per list.
            emptyManPower.setExpose_type(0);
            manPowers.add(emptyManPower);
            this.lossDetails.setManPowers(manPowers);
            BaseLossListBean emptyPart = new LossPartBean();
            emptyPart.setExpose_type(0);
            parts.add(emptyPart);
            this.lossDetails.setParts(parts);
            BaseLossListBean emptyRepair = new LossRepairBean();
            emptyRepair.setExpose_type(0);
            repairs.add(emptyRepair);
            // refresh is called only after all three lists are set, so the view never redraws with
            // just some of them replaced.
            this.lossDetails.setOutRepairs(repairs);
            ((CarLossView) this.presenter.view).refresh();
        }
    }
}

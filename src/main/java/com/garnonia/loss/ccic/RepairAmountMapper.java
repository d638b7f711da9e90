/*
 * Formats an outside-repair item's company amount in place by calling NumberUtils.formatAmount
 * with 0 as the second argument. If formatting throws, the original value is kept. The same bean
 * passed in is returned, so the repair stream in applyLossDetails updates the source objects.
 */
package com.garnonia.loss.ccic;

import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.utils.NumberUtils;

import io.reactivex.functions.Function;

class RepairAmountMapper implements Function<LossRepairBean, LossRepairBean> {
    final CcicLossActivity activity;

    RepairAmountMapper(CcicLossActivity loss) {
        activity = loss;
    }

    @Override
    public LossRepairBean apply(LossRepairBean repairBean) {
        String amount = repairBean.getLossCompanyAmount();
        try {
            repairBean.setLossCompanyAmount(NumberUtils.formatAmount(amount, 0));
        } catch (Exception e) {
            //格式化失败时保留原值
        }
        return repairBean;
    }
}

/*
 * Formats a part's company amount in place by calling NumberUtils.formatAmount with 0 as the
 * second argument. If formatting throws, the original value is kept. The same bean passed in is
 * returned, so the part stream in applyLossDetails updates the source objects.
 */
package com.garnonia.loss.ccic;

import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.utils.NumberUtils;

import io.reactivex.functions.Function;

class PartAmountMapper implements Function<LossPartBean, LossPartBean> {
    final CcicLossActivity activity;

    PartAmountMapper(CcicLossActivity loss) {
        activity = loss;
    }

    @Override
    public LossPartBean apply(LossPartBean part) {
        String amount = part.getLossCompanyAmount();
        try {
            part.setLossCompanyAmount(NumberUtils.formatAmount(amount, 0));
        } catch (Exception e) {
            //格式化失败时保留原值
        }
        return part;
    }
}

package com.garnonia.loss.ccic;

import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.utils.LossAmountUtils;

import io.reactivex.functions.Function;

class ManPowerMapper implements Function<LossManPowerBean, LossManPowerBean> {
    final CcicLossActivity activity;

    ManPowerMapper(CcicLossActivity loss) {
        activity = loss;
    }

    @Override
    public LossManPowerBean apply(LossManPowerBean manPowerBean) {
        // RxJava map does not accept null, so roundLossCompanyAmount must return a bean.
        return LossAmountUtils.roundLossCompanyAmount(manPowerBean);
    }
}

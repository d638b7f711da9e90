/*
 * Rounds company loss amounts held as strings. Amounts under 5 go through NumberUtils.roundTo with
 * zero places; larger ones are cut to a whole number and then down to a multiple of 5. The bean
 * overloads write the result back in place, and roundAmount returns it.
 */
package com.garnonia.loss.base.utils;

import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossManPowerBean;

/**
 * 金额转换类
 */
public class LossAmountUtils {

    /**
     * 人工费的公司定损金额取整处理
     */
    public static LossManPowerBean roundLossCompanyAmount(LossManPowerBean lossManPowerBean) {
        if (lossManPowerBean == null) return null;
        String lossCompanyAmountS = lossManPowerBean.getLossCompanyAmount();
        try {
            // A null or non-numeric amount throws inside the try and is swallowed, leaving the
            // bean unchanged.
            double lossCompanyAmount = Double.parseDouble(lossCompanyAmountS);
            if (lossCompanyAmount < 5) {
                lossCompanyAmount = NumberUtils.roundTo(lossCompanyAmount, 0);
                lossManPowerBean.setLossCompanyAmount(String.valueOf((int) lossCompanyAmount));
            } else {
                int lossCompanyAmountInt = (int) lossCompanyAmount;
                // Example: 12.7 truncates to 12, and 12 / 5 * 5 gives 10.
                lossManPowerBean.setLossCompanyAmount(String.valueOf(lossCompanyAmountInt / 5 * 5));
            }
        } catch (Exception ignore) {
        }
        return lossManPowerBean;
    }

    /**
     * 取整 金额小于5元，取整， 金额不小于5元，除5后取整再乘以5；无法解析时原样返回
     */
    public static String roundAmount(String amount) {
        try {
            // Unparseable input, including null, is returned unchanged.
            double lossCompanyAmount = Double.parseDouble(amount);
            if (lossCompanyAmount < 5) {
                lossCompanyAmount = NumberUtils.roundTo(lossCompanyAmount, 0);
                return String.valueOf((int) lossCompanyAmount);
            } else {
                // Example: 29.9 gives 29, then 25.
                return String.valueOf(((int) lossCompanyAmount) / 5 * 5);
            }
        } catch (Exception ignore) {
        }
        return amount;
    }

    /**
     * 定损项目的公司定损金额取整处理
     */
    public static void roundLossCompanyAmount(BaseLossListBean lossBeans) {
        if (lossBeans == null) return;
        String lossCompanyAmountS = lossBeans.getLossCompanyAmount();
        try {
            // Same rule as the LossManPowerBean overload, but nothing is returned, and failures
            // leave the bean unchanged.
            double lossCompanyAmount = Double.parseDouble(lossCompanyAmountS);
            if (lossCompanyAmount < 5) {
                lossCompanyAmount = NumberUtils.roundTo(lossCompanyAmount, 0);
                lossBeans.setLossCompanyAmount(String.valueOf((int) lossCompanyAmount));
            } else {
                int lossCompanyAmountInt = (int) lossCompanyAmount;
                lossBeans.setLossCompanyAmount(String.valueOf(lossCompanyAmountInt / 5 * 5));
            }
        } catch (Exception ignore) {
        }
    }

}

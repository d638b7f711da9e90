/*
 * Checks assessment parameters in a fixed order and stops at the first failed rule: the five
 * discount factors, then each loss item's prices and count, then the required identity, key, VIN,
 * region and garage fields. Only the first failure's message is shown, so fixing one error may
 * reveal the next.
 */
package com.garnonia.loss.base.mvpbase;

import android.text.TextUtils;
import android.widget.Toast;

import com.garnonia.loss.axa.AxaLossActivity;
import com.garnonia.loss.base.bean.LossParams;
import com.garnonia.loss.base.bean.LossProjectInTo;
import com.garnonia.loss.base.bean.Region;
import com.garnonia.loss.base.utils.CommonUtils;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 校验定损入参，通过时返回定损页面的Activity，否则提示错误并返回null。
 */
class LossParamsValidator {

    /**
     * Reads all fields up front and records only the first failing rule in errorTag; acceptance
     * happens solely in the final else branch.
     */
    public static Class<?> resolveLossActivity(LossParams lossParams) {
        String insuranceCompanyNo = lossParams.getInsuranceCompanyNo();
        String privateKey = lossParams.getPrivateKey();
        String publicKey = lossParams.getPublicKey();
        String lossSeqNo = lossParams.getLossSeqNo();
        String lossSeqNoHis = lossParams.getLossSeqNoHis();
        String vin = lossParams.getVin();
        String accessUm = lossParams.getAccessUm();
        List<Region> regions = lossParams.getRegions();
        List<LossProjectInTo> lossItemList = lossParams.getLossItemList();
        String garageCode = lossParams.getGarageCode();
        String cardealerCode = lossParams.getCarDealerCode();
        double guidanceDis = lossParams.getGuidanceDis();
        double retailLimitDis = lossParams.getRetailLimitDis();
        double kitDis = lossParams.getKitDis();
        double authenDis = lossParams.getAuthenDis();
        double retailDis = lossParams.getRetailDis();
        String lossPositions = lossParams.getLossPositions();
        String errorTag = null;
        // Factors are tested in this order, so params with both guidanceDis and kitDis invalid
        // report only the guidance message.
        if (!CommonUtils.isValidAmount(guidanceDis)) {
            errorTag = "原厂件折扣系数系数大于0且小于等于10000";
        } else if (!CommonUtils.isValidAmount(retailLimitDis)) {
            errorTag = "原厂流通件折扣系数大于0且小于等于10000";
        } else if (!CommonUtils.isValidAmount(kitDis)) {
            errorTag = "配套品牌件折扣系数大于0且小于等于10000";
        } else if (!CommonUtils.isValidAmount(authenDis)) {
            errorTag = "认证品牌件折扣系数大于0且小于等于10000";
        } else if (!CommonUtils.isValidAmount(retailDis)) {
            errorTag = "流通品牌件折扣系数大于0且小于等于10000";
        } else {
            // Requires a non-null lossItemList; items are scanned in list order and the scan stops
            // at the first item breaking a limit.
            for (int i = 0; i < lossItemList.size(); i++) {
                // A price of exactly 1000000 passes; only larger values fail.
                if (lossItemList.get(i).getCenterPrice() > 1000000) {
                    errorTag = "中心报价超过限制";
                    break;
                }
                if (lossItemList.get(i).getGuidePrice() > 1000000) {
                    errorTag = "指导报价超过限制";
                    break;
                }
                if (lossItemList.get(i).getAdjustFitsFee() != null) {
                    // These fee fields are strings, so they are checked only when present and
                    // compared after parseDoubleSafe.
                    if (CommonUtils.parseDoubleSafe(lossItemList.get(i).getAdjustFitsFee()) > 1000000) {
                        errorTag = "管理费上报价超过限制";
                        break;
                    }
                }
                if (lossItemList.get(i).getFitsSurveyPrice() != null) {
                    if (CommonUtils.parseDoubleSafe(lossItemList.get(i).getFitsSurveyPrice()) > 1000000) {
                        errorTag = "查勘上报价超过限制";
                        break;
                    }
                }
                if (!TextUtils.isEmpty(lossItemList.get(i).getLossCount())) {
                    // The count must come out in 1..999 inclusive, so "0" and "1000" fail; an
                    // empty or null count skips this check.
                    if (CommonUtils.parseIntOrNegative(lossItemList.get(i).getLossCount()) > 999 || CommonUtils.parseIntOrNegative(lossItemList.get(i).getLossCount()) < 1) {
                        errorTag = "数量回传值的范围为1-999的整数";
                        break;
                    }
                }
            }
            // a failed item check is reported before the remaining checks
            if (errorTag == null) {
                if (CommonUtils.isBlankText(insuranceCompanyNo)) {
                    errorTag = "保险公司编码不能为空";
                } else if (insuranceCompanyNo.length() > Loss.getMAXLENGTH()) {
                    errorTag = "保险公司编码长度超过限制";
                } else if (CommonUtils.isBlankText(privateKey)) {
                    errorTag = "私钥不能为空";
                } else if (CommonUtils.isBlankText(publicKey)) {
                    errorTag = "公钥不能为空";
                } else if (CommonUtils.isBlankText(lossSeqNo)) {
                    errorTag = "定损序列号不能为空";
                } else if (CommonUtils.isBlankText(lossPositions)) {
                    errorTag = "损失部位不能为空";
                } else if (lossSeqNo.length() > Loss.getMAXLENGTH()) {
                    errorTag = "定损序列号长度超过限制";
                } else if (lossSeqNoHis != null && lossSeqNoHis.length() > Loss.getMAXLENGTH()) {
                    errorTag = "历史序列号长度超过限制";
                } else if (CommonUtils.isBlankText(vin)) {
                    errorTag = "VIN码不能为空";
                } else if ((vin.length() != 13 && vin.length() != 17) || (vin.length() == 13 && !Pattern.compile("[A-Z0-9]{5}[-][A-Z0-9]{7}").matcher(vin).matches())) {
                    errorTag = "请输入真实有效的VIN码";
                } else if (CommonUtils.isBlankText(accessUm)) {
                    errorTag = "定损员不能为空";
                } else if (accessUm.length() > Loss.getMAXLENGTH()) {
                    errorTag = "定损员长度超过限制";
                } else if (CommonUtils.isCollectionEmpty(regions)) {
                    errorTag = "省份不能为空";
                } else if (CommonUtils.isBlankText(garageCode) && CommonUtils.isBlankText(cardealerCode)) {
                    errorTag = "修理厂编码或者车商编码不能同时为空";
                } else {
                    return AxaLossActivity.class;
                }
            }
        }
        // Every failing path sets errorTag before arriving here, so the toast always carries a
        // message.
        Toast.makeText(Loss.getContext(), errorTag, Toast.LENGTH_SHORT).show();
        return null;
    }
}

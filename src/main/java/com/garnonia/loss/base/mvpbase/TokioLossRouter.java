/*
 * Checks a LossParams bundle for the Tokio loss flow and returns TokioLossActivity.class on
 * success, or null after a short Toast on the first broken rule. Before any check it forces
 * isAiLoss to "Y" on params. While scanning items it also clears each reached item's adjust fee.
 * Both changes persist even when the call later returns null. Unlike a custom-rule path, this flow
 * requires a garage code or a car dealer code.
 */
package com.garnonia.loss.base.mvpbase;

import android.text.TextUtils;
import android.widget.Toast;

import com.garnonia.loss.base.bean.LossParams;
import com.garnonia.loss.base.bean.LossProjectInTo;
import com.garnonia.loss.base.bean.Region;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.tokio.TokioLossActivity;

import java.util.List;

/**
 * @Des 规则校验
 */
class TokioLossRouter {

    public static Class<?> resolveTokioLossActivity(LossParams params) {
        //此规则下 isAiLoss 必须为Y
        if (params.getIsAiLoss() != "Y")
            params.setIsAiLoss("Y");
        // By this point isAiLoss already holds "Y", whatever the caller passed and whether or not
        // validation passes.
        String insuranceCompanyNo = params.getInsuranceCompanyNo();
        String privateKey = params.getPrivateKey();
        String publicKey = params.getPublicKey();
        String lossSeqNo = params.getLossSeqNo();
        String lossSeqNoHis = params.getLossSeqNoHis();
        String vin = params.getVin();
        String accessUm = params.getAccessUm();
        List<Region> regions = params.getRegions();
        List<LossProjectInTo> lossItemList = params.getLossItemList();
        String garageCode = params.getGarageCode();
        String carDealerCode = params.getCarDealerCode();

        // Precondition: the loss item list must not be null. Each item's center and guide price
        // must not exceed 1000000, and exactly 1000000 passes.
        for (int i = 0; i < lossItemList.size(); i++) {
            if (lossItemList.get(i).getCenterPrice() > 1000000) {
                Toast.makeText(Loss.getContext(), "中心报价超过限制",Toast.LENGTH_SHORT).show();
                return null;
            } else if (lossItemList.get(i).getGuidePrice() > 1000000) {
                Toast.makeText(Loss.getContext(), "指导报价超过限制",Toast.LENGTH_SHORT).show();
                return null;
            }
            // Every item the loop reaches has its adjust fee set to null, so no fee limit applies
            // in this flow. Items after a failing item keep their fee, because the loop returns
            // early.
            lossItemList.get(i).setAdjustFitsFee(null);
            // A null survey price skips its limit check.
            if (lossItemList.get(i).getFitsSurveyPrice() != null &&
                    CommonUtils.parseDoubleSafe(lossItemList.get(i).getFitsSurveyPrice())>1000000){
                Toast.makeText(Loss.getContext(), "查勘上报价超过限制",Toast.LENGTH_SHORT).show();
                return null;
            } else if (!TextUtils.isEmpty(lossItemList.get(i).getLossCount()) && (CommonUtils.parseIntOrNegative(lossItemList.get(i).getLossCount()) > 999
                    || CommonUtils.parseIntOrNegative(lossItemList.get(i).getLossCount()) < 1)) {
                Toast.makeText(Loss.getContext(), "数量回传值的范围为1-999的整数",Toast.LENGTH_SHORT).show();
                return null;
            }
        }
        // Header rules stop at the first failure. A length equal to Loss.getMAXLENGTH() is still
        // accepted.
        if (CommonUtils.isBlankText(insuranceCompanyNo)) {
            Toast.makeText(Loss.getContext(), "保险公司编码不能为空",Toast.LENGTH_SHORT).show();
            return null;
        } else if (insuranceCompanyNo.length() > Loss.getMAXLENGTH()) {
            Toast.makeText(Loss.getContext(), "保险公司编码长度超过限制",Toast.LENGTH_SHORT).show();
            return null;
        } else if (CommonUtils.isBlankText(privateKey)) {
            Toast.makeText(Loss.getContext(), "私钥不能为空",Toast.LENGTH_SHORT).show();
            return null;
        } else if (CommonUtils.isBlankText(publicKey)) {
            Toast.makeText(Loss.getContext(), "公钥不能为空",Toast.LENGTH_SHORT).show();
            return null;
        } else if (CommonUtils.isBlankText(lossSeqNo)) {
            Toast.makeText(Loss.getContext(), "定损序列号不能为空",Toast.LENGTH_SHORT).show();
            return null;
        } else if (lossSeqNo.length() > Loss.getMAXLENGTH()) {
            Toast.makeText(Loss.getContext(), "定损序列号长度超过限制",Toast.LENGTH_SHORT).show();
            return null;
        } else if (lossSeqNoHis != null && lossSeqNoHis.length() > Loss.getMAXLENGTH()) {
            Toast.makeText(Loss.getContext(), "历史序列号长度超过限制",Toast.LENGTH_SHORT).show();
            return null;
        } else if (CommonUtils.isBlankText(vin)) {
            Toast.makeText(Loss.getContext(), "VIN码不能为空",Toast.LENGTH_SHORT).show();
            return null;
        } else if (CommonUtils.isBlankText(accessUm)) {
            Toast.makeText(Loss.getContext(), "定损员不能为空",Toast.LENGTH_SHORT).show();
            return null;
        } else if (accessUm.length() > Loss.getMAXLENGTH()) {
            Toast.makeText(Loss.getContext(), "定损员长度超过限制",Toast.LENGTH_SHORT).show();
            return null;
        }else if (CommonUtils.isCollectionEmpty(regions)) {
            Toast.makeText(Loss.getContext(), "省份不能为空",Toast.LENGTH_SHORT).show();
            return null;
        }else if (CommonUtils.isBlankText(garageCode) && CommonUtils.isBlankText(carDealerCode)) {
            Toast.makeText(Loss.getContext(), "修理厂编码或者车商编码不能同时为空",Toast.LENGTH_SHORT).show();
            return null;
        }
        return TokioLossActivity.class;
    }
}

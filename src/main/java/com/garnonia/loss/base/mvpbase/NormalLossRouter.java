/*
 * Checks a LossParams bundle for the normal loss flow, returning NormalLossActivity.class on
 * success or null after a short Toast on the first failed rule. Item limits are checked first,
 * then the required header fields in a fixed order. A garage code, car dealer code or custom rule
 * is not required here, so params with none of them can still pass. The custom rule is cleared on
 * params itself whenever a garage or dealer code is present, even if validation later fails.
 */
package com.garnonia.loss.base.mvpbase;

import android.text.TextUtils;
import android.widget.Toast;

import com.garnonia.loss.base.bean.LossParams;
import com.garnonia.loss.base.bean.LossProjectInTo;
import com.garnonia.loss.base.bean.OuterGarageRuleCustom;
import com.garnonia.loss.base.bean.Region;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.normal.NormalLossActivity;

import java.util.List;

/**
 * @Des
 * 正常定损规则校验
 */
class NormalLossRouter {

    /**
     * Precondition: the loss item list must not be null, because size() is called on it. An empty
     * list passes the item stage.
     */
    public static Class<?> resolveNormalLossActivity(LossParams params){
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
        //别的也传这个参数么？
        if (!TextUtils.isEmpty(garageCode) || !TextUtils.isEmpty(carDealerCode))
            params.setOuterGarageRuleCustom(null);
        OuterGarageRuleCustom outerGarageRuleCustom = params.getOuterGarageRuleCustom();

        // The first item that breaks a rule ends the whole call, and later items are not examined.
        // Prices above 1000000 fail, and 1000000 itself passes.
        for (int i = 0; i < lossItemList.size(); i++) {
            if (lossItemList.get(i).getCenterPrice() > 1000000) {
                Toast.makeText(Loss.getContext(), "中心报价超过限制",Toast.LENGTH_SHORT).show();
                return null;
            } else if (lossItemList.get(i).getGuidePrice() > 1000000) {
                Toast.makeText(Loss.getContext(), "指导报价超过限制",Toast.LENGTH_SHORT).show();
                return null;
            } else if (lossItemList.get(i).getAdjustFitsFee() != null &&
                    CommonUtils.parseDoubleSafe(lossItemList.get(i).getAdjustFitsFee())>1000000){
                Toast.makeText(Loss.getContext(), "管理费上报价超过限制",Toast.LENGTH_SHORT).show();
                return null;
            } else if (lossItemList.get(i).getFitsSurveyPrice() != null &&
                    CommonUtils.parseDoubleSafe(lossItemList.get(i).getFitsSurveyPrice())>1000000){
                Toast.makeText(Loss.getContext(), "查勘上报价超过限制",Toast.LENGTH_SHORT).show();
                return null;
            } else if (!TextUtils.isEmpty(lossItemList.get(i).getLossCount()) && (CommonUtils.parseIntOrNegative(lossItemList.get(i).getLossCount()) > 999
                    || CommonUtils.parseIntOrNegative(lossItemList.get(i).getLossCount()) < 1)) {
                Toast.makeText(Loss.getContext(), "数量回传值的范围为1-999的整数",Toast.LENGTH_SHORT).show();
                return null;
            }
        }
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
        } else if (CommonUtils.isBlankText(accessUm)) {
            Toast.makeText(Loss.getContext(), "定损员不能为空",Toast.LENGTH_SHORT).show();
            return null;
        } else if (accessUm.length() > Loss.getMAXLENGTH()) {
            Toast.makeText(Loss.getContext(), "定损员长度超过限制",Toast.LENGTH_SHORT).show();
            return null;
        }else if (CommonUtils.isCollectionEmpty(regions)) {
            Toast.makeText(Loss.getContext(), "省份不能为空",Toast.LENGTH_SHORT).show();
            return null;
        }
        else if (!CommonUtils.isBlankText(garageCode)){
            params.setOuterGarageRuleCustom(null);
        }
        // Reached only when every earlier rule passed. A remaining custom rule must have non-empty
        // province and city codes.
        if(params.getOuterGarageRuleCustom()!=null){//外网修理厂
            if(TextUtils.isEmpty(params.getOuterGarageRuleCustom().getProvinceCode()) ||
                    TextUtils.isEmpty(params.getOuterGarageRuleCustom().getCityCode())
                    ){
                Toast.makeText(Loss.getContext(), "自定义规则,省份城市不能为空",Toast.LENGTH_SHORT).show();
                return null;
            }
        }
        return NormalLossActivity.class;
    }
}

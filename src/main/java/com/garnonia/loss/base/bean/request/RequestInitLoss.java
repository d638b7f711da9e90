/*
 * Carries the request for an initial loss: identifiers, VIN, accessUm, the LossProject item list,
 * loss type, isAiLoss flag, model, garage and car dealer codes and the Region list arrive through
 * the constructor. The nested AreaDiscount groups the area discount switch with five discount
 * rates and is attached through setAreaDiscountMap; lossPosition and the OuterGarageRuleCustom are
 * likewise set only after construction. Lists are stored by reference, so later changes to a
 * caller's list show through the getters.
 */
package com.garnonia.loss.base.bean.request;

import com.garnonia.loss.base.bean.LossProject;
import com.garnonia.loss.base.bean.OuterGarageRuleCustom;
import com.garnonia.loss.base.bean.Region;

import java.util.List;

public class RequestInitLoss {

    private String insuranceCompanyNo;
    private String lossSeqNo;
    private String lossSeqNoHis;
    private String vin;
    private String accessUm;
    private List<LossProject> lossItemList;
    private String lossCarType;
    private String isAiLoss;

    /**
     * Bundles the area discount switch with the five discount rates; the rates are primitives and
     * stay 0.0 when unset, while getsUseAreaDis returns "" for a switch that is unset or null.
     */
    public static class AreaDiscount {
        private String sUseAreaDis;
        private double retailDis;
        private double retailLimitDis;
        private double authenDis;
        private double guidanceDis;
        private double kitDis;

        public double getAuthenDis() {
            return authenDis;
        }

        public double getGuidanceDis() {
            return guidanceDis;
        }

        public double getKitDis() {
            return kitDis;
        }

        public double getRetailDis() {
            return retailDis;
        }

        public double getRetailLimitDis() {
            return retailLimitDis;
        }

        public String getsUseAreaDis() {
            return sUseAreaDis == null ? "" : sUseAreaDis;
        }

        public void setAuthenDis(double authenDis) {
            this.authenDis = authenDis;
        }

        public void setGuidanceDis(double guidanceDis) {
            this.guidanceDis = guidanceDis;
        }

        public void setKitDis(double kitDis) {
            this.kitDis = kitDis;
        }

        public void setRetailDis(double retailDis) {
            this.retailDis = retailDis;
        }

        public void setRetailLimitDis(double retailLimitDis) {
            this.retailLimitDis = retailLimitDis;
        }

        public void setsUseAreaDis(String sUseAreaDis) {
            this.sUseAreaDis = sUseAreaDis;
        }
    }
    /**
     * Holds a single AreaDiscount; it is null until setAreaDiscountMap is called, so callers
     * reading rates through it must check for null first.
     */
    private AreaDiscount areaDiscountMap;
    private String modelCode;
    private String garageCode;
    private String carDealerCode;
    private List<Region> lossAreaList;
    private String lossPosition;
    private OuterGarageRuleCustom outerGarageRuleCustom;

    /**
     * The lossType argument is stored in lossCarType, which getLossType and setLossType also use;
     * areaDiscountMap, lossPosition and outerGarageRuleCustom are not parameters and stay null.
     */
    public RequestInitLoss(String insuranceCompanyNo, String lossSeqNo, String lossSeqNoHis, String vin, String accessUm,
                           List<LossProject> lossItemList, String lossType, String isAiLoss, String modelCode,
                           String garageCode, String carDealerCode, List<Region> lossAreaList) {
        this.insuranceCompanyNo = insuranceCompanyNo;
        this.lossSeqNo = lossSeqNo;
        this.lossSeqNoHis = lossSeqNoHis;
        this.vin = vin;
        this.accessUm = accessUm;
        this.lossItemList = lossItemList;
        this.lossCarType = lossType;
        this.isAiLoss = isAiLoss;
        this.modelCode = modelCode;
        this.garageCode = garageCode;
        this.carDealerCode = carDealerCode;
        this.lossAreaList = lossAreaList;
    }

    public String getAccessUm() {
        return accessUm;
    }

    public AreaDiscount getAreaDiscountMap() {
        return areaDiscountMap;
    }

    public String getCarDealerCode() {
        return carDealerCode;
    }

    public String getGarageCode() {
        return garageCode;
    }

    public String getInsuranceCompanyNo() {
        return insuranceCompanyNo;
    }

    public String getIsAiLoss() {
        return isAiLoss;
    }

    public List<Region> getLossAreaList() {
        return lossAreaList;
    }

    /**
     * Returns the same list passed to the constructor or setter, which may be null.
     */
    public List<LossProject> getLossItemList() {
        return lossItemList;
    }

    /**
     * Returns "" when no position was set, though setLossPosition itself stores null as given.
     */
    public String getLossPosition() {
        return lossPosition == null ? "" : lossPosition;
    }

    public String getLossSeqNo() {
        return lossSeqNo;
    }

    public String getLossSeqNoHis() {
        return lossSeqNoHis;
    }

    /**
     * Reads lossCarType, the field filled from the constructor's lossType argument.
     */
    public String getLossType() {
        return lossCarType;
    }

    public String getModelCode() {
        return modelCode;
    }

    /**
     * Null unless setOuterGarageRuleCustom was called after construction.
     */
    public OuterGarageRuleCustom getOuterGarageRuleCustom() {return outerGarageRuleCustom; }

    public String getVin() {
        return vin;
    }

    public void setAccessUm(String accessUm) {
        this.accessUm = accessUm;
    }

    public void setAreaDiscountMap(AreaDiscount areaDiscountMap) {
        this.areaDiscountMap = areaDiscountMap;
    }

    public void setCarDealerCode(String carDealerCode) {
        this.carDealerCode = carDealerCode;
    }

    public void setGarageCode(String garageCode) {
        this.garageCode = garageCode;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
    }

    public void setIsAiLoss(String isAiLoss) {
        this.isAiLoss = isAiLoss;
    }

    public void setLossAreaList(List<Region> lossAreaList) {
        this.lossAreaList = lossAreaList;
    }

    public void setLossItemList(List<LossProject> lossItemList) {
        this.lossItemList = lossItemList;
    }

    public void setLossPosition(String lossPosition) {
        this.lossPosition = lossPosition;
    }

    public void setLossSeqNo(String lossSeqNo) {
        this.lossSeqNo = lossSeqNo;
    }

    public void setLossSeqNoHis(String lossSeqNoHis) {
        this.lossSeqNoHis = lossSeqNoHis;
    }

    /**
     * Writes lossCarType, so the constructor, getter and setter all work on the same field.
     */
    public void setLossType(String lossType) {
        this.lossCarType = lossType;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setOuterGarageRuleCustom(OuterGarageRuleCustom outerGarageRuleCustom) { this.outerGarageRuleCustom = outerGarageRuleCustom;}

    public void setVin(String vin) {
        this.vin = vin;
    }
}

/*
 * Holds the parameters for a car loss detail query: location codes, vehicle identifiers, garage
 * rule references, five double discount fields and an OuterGarageRuleCustom. A caller either uses
 * the no-argument constructor and fills each field through setters, or passes the eight location,
 * model and rule values to the second constructor and sets the discounts, flags, VIN data and
 * custom rule afterwards. Several flag getters turn null into an empty string, so callers
 * comparing them need no null checks; the remaining getters return fields as stored.
 */
package com.garnonia.loss.base.bean.request;

import com.garnonia.loss.base.bean.OuterGarageRuleCustom;

public class RequestCarLossDetailQueryDTO {

    /**
     * The five discount fields are primitives, so any that are never set stay at 0.0 rather than
     * null.
     */
    private double authenDis;
    private double guidanceDis;
    private double kitDis;
    private double retailDis;
    private double retailLimitDis;
    private String cityCode;
    private String provinceCode;
    private String carCategoryCode;
    private String fitsType;
    private String modelName;
    private String modelCode;
    private String idDcCarStructureItem;
    private String idDcInsuranceGarageRule;
    private String insuranceCompanyNo;
    private String isUseAreaDis;
    private String lossSeqNo;
    private String isUseAidSheetDis;
    private String vinParseType;
    private String vin;
    /**
     * Starts as "N", so getIsUseSecondaryPriceAreaFactor returns "N" after either constructor
     * unless the setter replaces it; the setter stores its argument as given, including null.
     */
    private String isUseSecondaryPriceAreaFactor ="N";
    private OuterGarageRuleCustom outerGarageRuleCustom;

    /**
     * Leaves every String and the OuterGarageRuleCustom null, the discounts at 0.0 and the
     * secondary price area factor flag at "N".
     */
    public RequestCarLossDetailQueryDTO() {

    }

    /**
     * Fills only the eight location, model and rule fields; insuranceCompanyNo, lossSeqNo, the VIN
     * fields, the flag fields and the discounts keep their defaults until set.
     */
    public RequestCarLossDetailQueryDTO(String cityCode, String provinceCode, String carCategoryCode, String fitsType,
                                       String modelName, String modelCode, String idDcCarStructureItem,
                                       String idDcInsuranceGarageRule) {
        this.cityCode = cityCode;
        this.provinceCode = provinceCode;
        this.carCategoryCode = carCategoryCode;
        this.fitsType = fitsType;
        this.modelName = modelName;
        this.modelCode = modelCode;
        this.idDcCarStructureItem = idDcCarStructureItem;
        this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
    }

    public double getAuthenDis() {
        return authenDis;
    }

    public String getCarCategoryCode() {
        return carCategoryCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getFitsType() {
        return fitsType;
    }

    public double getGuidanceDis() {
        return guidanceDis;
    }

    public String getIdDcCarStructureItem() {
        return idDcCarStructureItem;
    }

    public String getIdDcInsuranceGarageRule() {
        return idDcInsuranceGarageRule;
    }

    public String getInsuranceCompanyNo() {
        return insuranceCompanyNo;
    }

    /**
     * Returns "" when the flag was never set or was set to null, so callers always get a non-null
     * value.
     */
    public String getIsUseAidSheetDis() { return  isUseAidSheetDis == null ? "" :  isUseAidSheetDis;}

    /**
     * Follows the same null-to-empty rule as getIsUseAidSheetDis.
     */
    public String getIsUseAreaDis() {
        return isUseAreaDis == null ? "" : isUseAreaDis;
    }

    public String getIsUseSecondaryPriceAreaFactor() {return isUseSecondaryPriceAreaFactor;}

    public double getKitDis() {
        return kitDis;
    }

    public String getLossSeqNo() {
        return lossSeqNo;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getModelName() {
        return modelName;
    }

    /**
     * Returns the stored reference itself; it is null unless setOuterGarageRuleCustom was called.
     */
    public OuterGarageRuleCustom getOuterGarageRuleCustom() {return outerGarageRuleCustom;}

    public String getProvinceCode() {
        return provinceCode;
    }

    public double getRetailDis() {
        return retailDis;
    }

    public double getRetailLimitDis() {
        return retailLimitDis;
    }

    /**
     * Unlike getVinParseType, returns null when no VIN was set.
     */
    public String getVin() {
        return vin;
    }

    /**
     * Maps null to "" here as well, because the field starts null before any setter runs.
     */
    public String getVinParseType() {
        return vinParseType==null ? "" : vinParseType;
    }

    public void setAuthenDis(double authenDis) {
        this.authenDis = authenDis;
    }

    public void setCarCategoryCode(String carCategoryCode) {
        this.carCategoryCode = carCategoryCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setFitsType(String fitsType) {
        this.fitsType = fitsType;
    }

    public void setGuidanceDis(double guidanceDis) {
        this.guidanceDis = guidanceDis;
    }

    public void setIdDcCarStructureItem(String idDcCarStructureItem) {
        this.idDcCarStructureItem = idDcCarStructureItem;
    }

    public void setIdDcInsuranceGarageRule(String idDcInsuranceGarageRule) {
        this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
    }

    public void setIsUseAidSheetDis(String isUseAidSheetDis) {
        this.isUseAidSheetDis = isUseAidSheetDis;
    }

    public void setIsUseAreaDis(String isUseAreaDis) {
        this.isUseAreaDis = isUseAreaDis;
    }

    public void setIsUseSecondaryPriceAreaFactor(String isUseSecondaryPriceAreaFactor) {
        this.isUseSecondaryPriceAreaFactor = isUseSecondaryPriceAreaFactor;
    }

    public void setKitDis(double kitDis) {
        this.kitDis = kitDis;
    }

    public void setLossSeqNo(String lossSeqNo) {
        this.lossSeqNo = lossSeqNo;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setOuterGarageRuleCustom(OuterGarageRuleCustom outerGarageRuleCustom) {this.outerGarageRuleCustom=outerGarageRuleCustom;}

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setRetailDis(double retailDis) {
        this.retailDis = retailDis;
    }

    public void setRetailLimitDis(double retailLimitDis) {
        this.retailLimitDis = retailLimitDis;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Stores "" in place of null, so after this call the field itself is never null; the getter's
     * own check covers the case where this setter was never called.
     */
    public void setVinParseType(String vinParseType) {
        this.vinParseType = vinParseType==null ? "" : vinParseType;
    }
}

/*
 * Collects the criteria for a car loss detail search: location and vehicle codes, fit type, rule
 * ID, a set of discount rates held as doubles, VIN data and several flag strings. It can be built
 * empty, or through a seven-argument constructor that fills the locating fields plus paramValue.
 * In the second case the rates, company number, loss sequence number, VIN and outer rule are then
 * set through setters. Some flag accessors replace null with an empty string and one flag starts
 * as "N", so unset fields do not all read the same way.
 */
package com.garnonia.loss.base.bean.request;

import com.garnonia.loss.base.bean.OuterGarageRuleCustom;

public class RequestSearchCarLossDetailQueryDTO {
    /**
     * All discount fields are primitive doubles, so unset rates read as 0.0 rather than null; a
     * caller cannot tell an explicit 0.0 from a rate that was never set.
     */
    private double authenDis;
    private String carCategoryCode;
    private String cityCode;
    private String fitsType;
    private double guidanceDis;
    private String idDcInsuranceGarageRule;
    private double kitDis;
    private String insuranceCompanyNo;
    private String lossSeqNo;
    /**
     * isUseAreaDis and isUseAidSheetDis are normalized only in their getters, so the fields
     * themselves may still hold null.
     */
    private String isUseAreaDis;
    private String isUseAidSheetDis;
    private OuterGarageRuleCustom outerGarageRuleCustom;
    private String modelCode;
    private String provinceCode;
    private double retailDis;
    private String vin;
    private String vinParseType;//VIN解析方式
    private double retailLimitDis;//零售限价折扣
    /**
     * The only field with an initializer and the only protected one. It reads "N" until set, and
     * setIsUseSecondaryPriceAreaFactor(null) replaces that value with null, since its setter does
     * not normalize.
     */
    protected String isUseSecondaryPriceAreaFactor = "N";//是否使用二次地区因子
    private String paramValue;

    /**
     * Leaves every field at its default: strings null, doubles 0.0, and
     * isUseSecondaryPriceAreaFactor "N".
     */
    public RequestSearchCarLossDetailQueryDTO(){}

    /**
     * Parameter order differs from field order, with city before province; all seven are Strings,
     * so swapped arguments still compile. Fields not listed here keep their defaults, for example
     * authenDis stays 0.0.
     */
    public RequestSearchCarLossDetailQueryDTO(String cityCode, String provinceCode, String carCategoryCode, String fitsType, String modelCode, String idDcInsuranceGarageRule, String paramValue) {
        this.cityCode = cityCode;
        this.provinceCode = provinceCode;
        this.carCategoryCode = carCategoryCode;
        this.fitsType = fitsType;
        this.modelCode = modelCode;
        this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
        this.paramValue = paramValue;
    }

    public String getVinParseType() {
        return vinParseType == null ? "" : vinParseType;
    }

    public void setVinParseType(String vinParseType) {
        // Normalizes on write too, so once this setter runs vinParseType does not hold null.
        this.vinParseType = vinParseType == null ? "" : vinParseType;
    }

    public double getRetailLimitDis() {
        return retailLimitDis;
    }

    public void setRetailLimitDis(double retailLimitDis) {
        this.retailLimitDis = retailLimitDis;
    }

    public String getIsUseSecondaryPriceAreaFactor() {
        return isUseSecondaryPriceAreaFactor;
    }

    public void setIsUseSecondaryPriceAreaFactor(String isUseSecondaryPriceAreaFactor) {
        this.isUseSecondaryPriceAreaFactor = isUseSecondaryPriceAreaFactor;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public double getAuthenDis() {
        return authenDis;
    }

    public void setAuthenDis(double authenDis) {
        this.authenDis = authenDis;
    }

    public String getCarCategoryCode() {
        return carCategoryCode;
    }

    public void setCarCategoryCode(String carCategoryCode) {
        this.carCategoryCode = carCategoryCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getFitsType() {
        return fitsType;
    }

    public void setFitsType(String fitsType) {
        this.fitsType = fitsType;
    }

    public double getGuidanceDis() {
        return guidanceDis;
    }

    public void setGuidanceDis(double guidanceDis) {
        this.guidanceDis = guidanceDis;
    }

    public String getIdDcInsuranceGarageRule() {
        return idDcInsuranceGarageRule;
    }

    public void setIdDcInsuranceGarageRule(String idDcInsuranceGarageRule) {
        this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
    }

    public double getKitDis() {
        return kitDis;
    }

    public void setKitDis(double kitDis) {
        this.kitDis = kitDis;
    }

    public String getInsuranceCompanyNo() {
        return insuranceCompanyNo;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
    }

    public String getLossSeqNo() {
        return lossSeqNo;
    }

    public void setLossSeqNo(String lossSeqNo) {
        this.lossSeqNo = lossSeqNo;
    }

    public String getIsUseAreaDis() {
        // Returns "" for null, for example on an object built by either constructor, since neither
        // assigns this flag.
        return isUseAreaDis == null ? "" : isUseAreaDis;
    }

    public void setIsUseAreaDis(String isUseAreaDis) {
        this.isUseAreaDis = isUseAreaDis;
    }

    public String getIsUseAidSheetDis() {
        return isUseAidSheetDis == null ? "" : isUseAidSheetDis;
    }

    public void setIsUseAidSheetDis(String isUseAidSheetDis) {
        this.isUseAidSheetDis = isUseAidSheetDis;
    }

    public OuterGarageRuleCustom getOuterGarageRuleCustom() {
        return outerGarageRuleCustom;
    }

    public void setOuterGarageRuleCustom(OuterGarageRuleCustom outerGarageRuleCustom) {
        this.outerGarageRuleCustom = outerGarageRuleCustom;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public double getRetailDis() {
        return retailDis;
    }

    public void setRetailDis(double retailDis) {
        this.retailDis = retailDis;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}

/*
 * Collects search criteria that match the fields of RequestSearchCarLossDetailQueryDTO, without
 * its discount rates, VIN, fit type and flag fields, and adds a model name. It has no declared
 * constructor, so it starts with every field null and is filled through setters. Only the loss
 * sequence number accessors map null to an empty string.
 */
package com.garnonia.loss.base.bean.request;

import com.garnonia.loss.base.bean.OuterGarageRuleCustom;

public class RequestSearchCarLossDetailQueryManPowerDTO {
    private String carCategoryCode;
    private String cityCode;
    private String insuranceCompanyNo;
    private String lossSeqNo;
    private String modelCode;
    private String modelName;
    /**
     * Returned as stored; unlike lossSeqNo, neither this nor any other reference field has null
     * substitution.
     */
    private OuterGarageRuleCustom outerGarageRuleCustom;
    private String idDcInsuranceGarageRule;
    private String provinceCode;
    private String paramValue;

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

    public String getInsuranceCompanyNo() {
        return insuranceCompanyNo;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
    }

    public String getIdDcInsuranceGarageRule() {
        return idDcInsuranceGarageRule;
    }

    public void setIdDcInsuranceGarageRule(String idDcInsuranceGarageRule) {
        this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
    }

    /**
     * Reads "" for null, which covers an object on which setLossSeqNo was never called.
     */
    public String getLossSeqNo() {
        return lossSeqNo == null ? "" : lossSeqNo;
    }

    public void setLossSeqNo(String lossSeqNo) {
        // Stores "" instead of null, so after this setter runs the field holds a non-null value.
        this.lossSeqNo = lossSeqNo == null ? "" : lossSeqNo;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public OuterGarageRuleCustom getOuterGarageRuleCustom() {
        return outerGarageRuleCustom;
    }

    public void setOuterGarageRuleCustom(OuterGarageRuleCustom outerGarageRuleCustom) {
        this.outerGarageRuleCustom = outerGarageRuleCustom;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}

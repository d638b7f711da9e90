/*
 * Holds the parameters for a manpower loss detail query: location codes, category, model and rule
 * identifiers, the insurance company number, accessUm, idDcCarSeries, lossSeqNo and an
 * OuterGarageRuleCustom. It is filled either through setters after the no-argument constructor, or
 * through the eight-argument constructor followed by setters for the remaining fields. accessUm
 * and lossSeqNo are the only fields whose getters return "" instead of null; every other getter
 * returns its field as stored.
 */
package com.garnonia.loss.base.bean.request;

import com.garnonia.loss.base.bean.OuterGarageRuleCustom;

public class RequestCarLossDetailQueryManPowerDTO {

    private String cityCode;
    private String insuranceCompanyNo;
    private String provinceCode;
    private String accessUm;
    private String carCategoryCode;
    private String idDcManpowerSubgroup;
    private String modelName;
    private String modelCode;
    private String idDcInsuranceGarageRule;
    private String idDcCarSeries;
    private String lossSeqNo;
    private OuterGarageRuleCustom outerGarageRuleCustom;

    /**
     * Leaves every field null.
     */
    public RequestCarLossDetailQueryManPowerDTO() {

    }

    /**
     * Takes provinceCode second and insuranceCompanyNo fifth, an order unlike the field
     * declarations, so positional calls must follow this signature; accessUm, idDcCarSeries,
     * lossSeqNo and the custom rule stay null.
     */
    public RequestCarLossDetailQueryManPowerDTO(String cityCode, String provinceCode, String carCategoryCode,
                                                String idDcManpowerSubgroup, String insuranceCompanyNo,
                                                String modelName, String modelCode, String idDcInsuranceGarageRule) {
        this.cityCode = cityCode;
        this.provinceCode = provinceCode;
        this.carCategoryCode = carCategoryCode;
        this.idDcManpowerSubgroup = idDcManpowerSubgroup;
        this.insuranceCompanyNo = insuranceCompanyNo;
        this.modelName = modelName;
        this.modelCode = modelCode;
        this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
    }

    /**
     * Returns "" when accessUm was never set or was set to null.
     */
    public String getAccessUm() { return accessUm == null ? "" : accessUm;}

    public String getCarCategoryCode() {
        return carCategoryCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getIdDcCarSeries() {
        return idDcCarSeries;
    }

    public String getIdDcInsuranceGarageRule() {
        return idDcInsuranceGarageRule;
    }

    public String getIdDcManpowerSubgroup() {
        return idDcManpowerSubgroup;
    }

    public String getInsuranceCompanyNo() {
        return insuranceCompanyNo;
    }

    /**
     * This check is still needed even though setLossSeqNo filters null, because both constructors
     * leave the field null until that setter runs.
     */
    public String getLossSeqNo() {
        return lossSeqNo == null ? "" : lossSeqNo;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getModelName() {
        return modelName;
    }

    public OuterGarageRuleCustom getOuterGarageRuleCustom() {return outerGarageRuleCustom;}

    public String getProvinceCode() {
        return provinceCode;
    }

    /**
     * Stores null as given; getAccessUm does the empty-string mapping on read.
     */
    public void setAccessUm(String accessUm) {
          this.accessUm = accessUm;
    }

    public void setCarCategoryCode(String carCategoryCode) {
        this.carCategoryCode = carCategoryCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setIdDcCarSeries(String idDcCarSeries) {
        this.idDcCarSeries = idDcCarSeries;
    }

    public void setIdDcInsuranceGarageRule(String idDcInsuranceGarageRule) {
        this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
    }

    public void setIdDcManpowerSubgroup(String idDcManpowerSubgroup) {
        this.idDcManpowerSubgroup = idDcManpowerSubgroup;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
    }

    /**
     * Turns null into "" on write, so any value stored through this setter is non-null.
     */
    public void setLossSeqNo(String lossSeqNo) {
        this.lossSeqNo = lossSeqNo == null ? "" : lossSeqNo;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setOuterGarageRuleCustom(OuterGarageRuleCustom outerGarageRuleCustom) {this.outerGarageRuleCustom = outerGarageRuleCustom;}

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
}

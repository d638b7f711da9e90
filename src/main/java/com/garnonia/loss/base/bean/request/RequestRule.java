/*
 * Names a garage rule by three strings, the garage code, the insurance company number and the rule
 * ID, all required by the only constructor. None of the accessors substitutes for null, so each
 * getter returns what was last set.
 */
package com.garnonia.loss.base.bean.request;

public class RequestRule {

    /**
     * Argument order is garage code, company number, rule ID; all are Strings, so a mix-up is not
     * caught at compile time.
     */
    public RequestRule(String garageCode, String insuranceCompanyNo, String idDcInsuranceGarageRule) {
        this.garageCode = garageCode;
        this.insuranceCompanyNo = insuranceCompanyNo;
        this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
    }

    private String garageCode;
    private String insuranceCompanyNo;
    private String idDcInsuranceGarageRule;

    public String getGarageCode() {
        return garageCode;
    }

    public String getIdDcInsuranceGarageRule() {
        return idDcInsuranceGarageRule;
    }

    public String getInsuranceCompanyNo() {
        return insuranceCompanyNo;
    }

    public void setGarageCode(String garageCode) {
        this.garageCode = garageCode;
    }

    public void setIdDcInsuranceGarageRule(String idDcInsuranceGarageRule) {
        this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
    }
}

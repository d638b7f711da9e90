/*
 * Holds a loss sequence number, an access identifier, an insurance company number and an outer
 * garage rule, all set at construction and replaceable through setters. The three string getters
 * map null to an empty string, so callers reading them never see null, while the rule object is
 * returned as stored.
 */
package com.garnonia.loss.base.bean.request;

import com.garnonia.loss.base.bean.OuterGarageRuleCustom;

public class RequestOuterRule {
    private String lossSeqNo;
    private String accessUm;//um
    private String insuranceCompanyNo;
    private OuterGarageRuleCustom outerGarageRuleCustom;

    /**
     * Stores the arguments as given, so null strings may be held; the getters hide this by
     * returning "".
     */
    public RequestOuterRule(String lossSeqNo, String accessUm, String insuranceCompanyNo, OuterGarageRuleCustom outerGarageRuleCustom) {
        this.lossSeqNo = lossSeqNo;
        this.accessUm = accessUm;
        this.insuranceCompanyNo = insuranceCompanyNo;
        this.outerGarageRuleCustom = outerGarageRuleCustom;
    }

    public String getAccessUm() {
        return accessUm == null ? "" : accessUm;
    }

    public String getInsuranceCompanyNo() {
        return insuranceCompanyNo == null ? "" : insuranceCompanyNo;
    }

    public String getLossSeqNo() {
        return lossSeqNo == null ? "" : lossSeqNo;
    }

    public OuterGarageRuleCustom getOuterGarageRuleCustom() {
        return outerGarageRuleCustom;
    }

    public void setAccessUm(String accessUm) {
        this.accessUm = accessUm == null ? "" : accessUm;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo == null ? "" : insuranceCompanyNo;
    }

    public void setLossSeqNo(String lossSeqNo) {
        this.lossSeqNo = lossSeqNo == null ? "" : lossSeqNo;
    }

    public void setOuterGarageRuleCustom(OuterGarageRuleCustom outerGarageRuleCustom) {
        this.outerGarageRuleCustom = outerGarageRuleCustom;
    }
}

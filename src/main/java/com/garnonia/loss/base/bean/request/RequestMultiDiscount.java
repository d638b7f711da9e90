/*
 * Carries a multi-discount lookup as one wrapper object holding one nested record; the wrapper
 * only stores and returns that record. Callers build the record from a rule ID and a list of
 * labour items, then fill the role, company number and garage rule through setters. The role is
 * the only field whose accessors turn null into an empty string, so reads of it never yield null.
 */
package com.garnonia.loss.base.bean.request;

import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.OuterGarageRuleCustom;

import java.util.List;

public class RequestMultiDiscount {
    /**
     * Sole payload; it may be null, since neither the constructor nor the setter checks it.
     */
    private RequestMultiDiscountInternal dcInsuranceLossInfo;

    public RequestMultiDiscount(RequestMultiDiscountInternal dcInsuranceLossInfo) {
        this.dcInsuranceLossInfo = dcInsuranceLossInfo;
    }

    public RequestMultiDiscountInternal getDcInsuranceLossInfo() {
        return dcInsuranceLossInfo;
    }

    public void setDcInsuranceLossInfo(RequestMultiDiscountInternal dcInsuranceLossInfo) {
        this.dcInsuranceLossInfo = dcInsuranceLossInfo;
    }

    public static class RequestMultiDiscountInternal {
        private String accessRole;//角色
        private String insuranceCompanyNo;
        private OuterGarageRuleCustom outerGarageRuleCustom;
        private String idDcInsuranceGarageRule;//优惠规则ID
        private List<LossManPowerBean> lossDetailList;//项目信息

        /**
         * The only constructor, so both the rule ID and the item list must be supplied at
         * creation; accessRole, insuranceCompanyNo and outerGarageRuleCustom start as null.
         */
        public RequestMultiDiscountInternal(String idDcInsuranceGarageRule, List<LossManPowerBean> lossDetailList) {
            this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
            this.lossDetailList = lossDetailList;
        }

        public String getAccessRole() {
            // Returns "" when unset, for example right after construction, because the constructor
            // never assigns accessRole.
            return accessRole == null ? "" : accessRole;
        }

        public String getIdDcInsuranceGarageRule() {
            return idDcInsuranceGarageRule;
        }

        public String getInsuranceCompanyNo() {
            return insuranceCompanyNo;
        }

        public List<LossManPowerBean> getLossDetailList() {
            return lossDetailList;
        }

        public OuterGarageRuleCustom getOuterGarageRuleCustom() {
            return outerGarageRuleCustom;
        }

        public void setAccessRole(String accessRole) {
            this.accessRole = accessRole == null ? "" : accessRole;
        }

        public void setIdDcInsuranceGarageRule(String idDcInsuranceGarageRule) {
            this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
        }

        public void setInsuranceCompanyNo(String insuranceCompanyNo) {
            this.insuranceCompanyNo = insuranceCompanyNo;
        }

        public void setLossDetailList(List<LossManPowerBean> lossDetailList) {
            this.lossDetailList = lossDetailList;
        }

        public void setOuterGarageRuleCustom(OuterGarageRuleCustom outerGarageRuleCustom) {
            this.outerGarageRuleCustom = outerGarageRuleCustom;
        }

    }

}

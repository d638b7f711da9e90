/*
 * Carries the inputs for bringing out related parts, as a wrapper around one nested record of
 * vehicle, location, rule, access and loss-item fields. The nested record has no declared
 * constructor, so it is built empty and filled through setters before being wrapped. Its role,
 * access identifier and loss sequence number getters return an empty string instead of null, while
 * every other reference field is returned as stored.
 */
package com.garnonia.loss.base.bean.request;

import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.OuterGarageRuleCustom;

import java.util.List;

/**
 * 相关配件带出bean
 */
public class RequestPartCarry {

    /**
     * Single payload, passed in at construction and not checked for null.
     */
    private RequestPartCarryInternal carLossDetailQueryDTO;

    public RequestPartCarry(RequestPartCarryInternal carLossDetailQueryDTO) {
        this.carLossDetailQueryDTO = carLossDetailQueryDTO;
    }

    public RequestPartCarryInternal getCarLossDetailQueryDTO() {
        return carLossDetailQueryDTO;
    }

    public void setCarLossDetailQueryDTO(RequestPartCarryInternal carLossDetailQueryDTO) {
        this.carLossDetailQueryDTO = carLossDetailQueryDTO;
    }

    /**
     * Relies on the implicit no-argument constructor, so every reference field starts null and
     * maxOrderNo starts at 0.
     */
    public static class RequestPartCarryInternal{

        private String carCategoryCode;
        private String cityCode;
        private String idDcInsuranceGarageRule;
        private String insuranceCompanyNo;
        private String lossSeqNo;
        private String accessUm;
        private String accessRole;
        /**
         * Primitive int, so it can never be null; when unset it reads as 0.
         */
        private int maxOrderNo;
        private String modelCode;
        private String modelName;
        private OuterGarageRuleCustom outerGarageRuleCustom;
        private String provinceCode;
        /**
         * Two separate lists: car fit IDs as strings and loss detail beans. Either may be null
         * when never set.
         */
        private List<String> idDcCarFitsList;
        private List<BaseLossListBean> lossDetailList;

        public String getAccessRole() {
            return accessRole == null ? "" : accessRole;
        }

        /**
         * The null-to-empty mapping happens here on read, since setAccessUm stores its argument
         * unchanged; so setAccessUm(null) followed by getAccessUm() yields "".
         */
        public String getAccessUm() {
            return accessUm == null ? "" : accessUm;
        }

        public void setAccessUm(String accessUm) {
            this.accessUm = accessUm;
        }
        public void setAccessRole(String accessRole) {
            // Normalizes on write as well as on read, so after this setter runs the field itself
            // does not hold null.
            this.accessRole = accessRole == null ? "" : accessRole;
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

        public String getIdDcInsuranceGarageRule() {
            return idDcInsuranceGarageRule;
        }

        public void setIdDcInsuranceGarageRule(String idDcInsuranceGarageRule) {
            this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
        }

        public String getInsuranceCompanyNo() {
            return insuranceCompanyNo;
        }

        public void setInsuranceCompanyNo(String insuranceCompanyNo) {
            this.insuranceCompanyNo = insuranceCompanyNo;
        }

        public String getLossSeqNo() {
            return lossSeqNo == null ? "" : lossSeqNo;
        }

        public void setLossSeqNo(String lossSeqNo) {
            // Uses the same write-side normalization as accessRole: setLossSeqNo(null) stores "".
            this.lossSeqNo = lossSeqNo == null ? "" : lossSeqNo;
        }

        public int getMaxOrderNo() {
            return maxOrderNo;
        }

        public void setMaxOrderNo(int maxOrderNo) {
            this.maxOrderNo = maxOrderNo;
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

        /**
         * Returned as stored, with no null substitution, unlike the three string accessors above.
         */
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

        public List<String> getIdDcCarFitsList() {
            return idDcCarFitsList;
        }

        public void setIdDcCarFitsList(List<String> idDcCarFitsList) {
            this.idDcCarFitsList = idDcCarFitsList;
        }

        public List<BaseLossListBean> getLossDetailList() {
            return lossDetailList;
        }

        public void setLossDetailList(List<BaseLossListBean> lossDetailList) {
            this.lossDetailList = lossDetailList;
        }
    }
}

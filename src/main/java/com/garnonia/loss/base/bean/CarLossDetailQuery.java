/*
 * Carries the inputs of a car loss detail query as one nested CarLossDetailQueryDTO, held and
 * exposed by the outer class. Callers fill the DTO through its setters and read it back through
 * its getters. Most String getters in the DTO turn a null field into "", so readers never see null
 * for those. The double fields start at 0.0. The isUseSecondaryPriceAreaFactor flag starts at "N"
 * and is the only field with an initial value.
 */
package com.garnonia.loss.base.bean;

public class CarLossDetailQuery {


    /**
     * Stays null until setCarLossDetailQueryDTO is called, and the getter passes that null
     * straight through.
     */
    private CarLossDetailQueryDTO carLossDetailQueryDTO;


    public CarLossDetailQueryDTO getCarLossDetailQueryDTO() {
        return carLossDetailQueryDTO;
    }

    public void setCarLossDetailQueryDTO(CarLossDetailQueryDTO carLossDetailQueryDTO) {
        this.carLossDetailQueryDTO = carLossDetailQueryDTO;
    }

    /**
     * Flat holder of codes, flags and discount values for one query. Flags such as isUseAreaDis
     * and isUseAidSheetDis are kept as Strings rather than booleans, and no setter checks their
     * content.
     */
    public static class CarLossDetailQueryDTO {

        /**
         * The double fields start at 0.0 and are returned as stored, so an unset value cannot be
         * told apart from an explicit 0.0.
         */
        private double authenDis;
        private String carCategoryCode;
        private String cityCode;
        private String controlCode;
        private double guidanceDis;
        private String insuranceCompanyNo;
        private String isUseAidSheetDis;
        private String isUseAreaDis;
        /**
         * Protected, so subclasses can read or change it directly. Its getter has no null check,
         * unlike the other String getters: it returns "N" until changed, and returns null if null
         * is set.
         */
        protected String isUseSecondaryPriceAreaFactor = "N";
        private double kitDis;
        private String lossSeqNo;
        private String lossType;
        private String modelCode;
        private String provinceCode;
        private double retailDis;
        private double retailLimitDis;
        private String vin;

        /**
         * Maps a null modelName to "". The field itself is declared further down, after this
         * setter.
         */
        public String getModelName() {
            return modelName == null ? "" : modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        private String modelName;

        public String getVinParseType() {
            return vinParseType == null ? "" : vinParseType;
        }

        public void setVinParseType(String vinParseType) {
            // Here the null-to-"" mapping happens on write, so the stored field is never null
            // after this setter runs; the getter maps null again for the case where the setter was
            // never called.
            this.vinParseType = vinParseType == null ? "" : vinParseType;
        }

        private String vinParseType;

        /**
         * Maps null to "". As with the other String setters, the matching setter stores null as
         * given.
         */
        public String getIdDcInsuranceGarageRule() {
            return idDcInsuranceGarageRule == null ? "" : idDcInsuranceGarageRule;
        }

        public void setIdDcInsuranceGarageRule(String idDcInsuranceGarageRule) {
            this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
        }

        private String idDcInsuranceGarageRule;
        private String positionViewType;

        public String getPositionViewType() {
            return positionViewType == null ? "" : positionViewType;
        }

        public void setPositionViewType(String positionViewType) {
            this.positionViewType = positionViewType;
        }

        /**
         * Has no default and no null mapping, so getOuterGarageRuleCustom returns null until a
         * rule is set.
         */
        private OuterGarageRuleCustom outerGarageRuleCustom;

        public OuterGarageRuleCustom getOuterGarageRuleCustom() {
            return outerGarageRuleCustom;
        }

        public void setOuterGarageRuleCustom(OuterGarageRuleCustom outerGarageRuleCustom) {
            this.outerGarageRuleCustom = outerGarageRuleCustom;
        }

        public double getAuthenDis() {
            return authenDis;
        }

        public void setAuthenDis(double authenDis) {
            this.authenDis = authenDis;
        }

        public String getCarCategoryCode() {
            return carCategoryCode == null ? "" : carCategoryCode;
        }

        public void setCarCategoryCode(String carCategoryCode) {
            this.carCategoryCode = carCategoryCode;
        }

        public String getCityCode() {
            return cityCode == null ? "" : cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getControlCode() {
            return controlCode == null ? "" : controlCode;
        }

        public void setControlCode(String controlCode) {
            this.controlCode = controlCode;
        }

        public double getGuidanceDis() {
            return guidanceDis;
        }

        public void setGuidanceDis(double guidanceDis) {
            this.guidanceDis = guidanceDis;
        }

        public String getInsuranceCompanyNo() {
            return insuranceCompanyNo == null ? "" : insuranceCompanyNo;
        }

        public void setInsuranceCompanyNo(String insuranceCompanyNo) {
            this.insuranceCompanyNo = insuranceCompanyNo;
        }

        public String getIsUseAidSheetDis() {
            return isUseAidSheetDis == null ? "" : isUseAidSheetDis;
        }

        public void setIsUseAidSheetDis(String isUseAidSheetDis) {
            this.isUseAidSheetDis = isUseAidSheetDis;
        }

        public String getIsUseAreaDis() {
            return isUseAreaDis == null ? "" : isUseAreaDis;
        }

        public void setIsUseAreaDis(String isUseAreaDis) {
            this.isUseAreaDis = isUseAreaDis;
        }

        /**
         * Returns the raw field, so a null set through the setter comes back as null rather than
         * "".
         */
        public String getIsUseSecondaryPriceAreaFactor() {
            return isUseSecondaryPriceAreaFactor;
        }

        public void setIsUseSecondaryPriceAreaFactor(String isUseSecondaryPriceAreaFactor) {
            this.isUseSecondaryPriceAreaFactor = isUseSecondaryPriceAreaFactor;
        }

        public double getKitDis() {
            return kitDis;
        }

        public void setKitDis(double kitDis) {
            this.kitDis = kitDis;
        }

        public String getLossSeqNo() {
            return lossSeqNo == null ? "" : lossSeqNo;
        }

        public void setLossSeqNo(String lossSeqNo) {
            this.lossSeqNo = lossSeqNo;
        }

        public String getLossType() {
            return lossType == null ? "" : lossType;
        }

        public void setLossType(String lossType) {
            this.lossType = lossType;
        }

        public String getModelCode() {
            return modelCode == null ? "" : modelCode;
        }

        public void setModelCode(String modelCode) {
            this.modelCode = modelCode;
        }

        public String getProvinceCode() {
            return provinceCode == null ? "" : provinceCode;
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

        public double getRetailLimitDis() {
            return retailLimitDis;
        }

        public void setRetailLimitDis(double retailLimitDis) {
            this.retailLimitDis = retailLimitDis;
        }

        public String getVin() {
            return vin == null ? "" : vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }
    }


}

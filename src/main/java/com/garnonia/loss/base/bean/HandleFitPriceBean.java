/*
 * Wraps a single LossInfoBean under the name dcInsuranceLossInfo. Its fields are identity and
 * location values for a car and a loss. Unlike CarLossDetailQueryDTO, the getters here return
 * fields exactly as stored, so every unset value comes back as null.
 */
package com.garnonia.loss.base.bean;

public class HandleFitPriceBean {


    /**
     * Package-private, so classes in this package can read or replace it without going through the
     * accessors.
     */
    LossInfoBean dcInsuranceLossInfo;

    public LossInfoBean getDcInsuranceLossInfo() {
        return dcInsuranceLossInfo;
    }

    public void setDcInsuranceLossInfo(LossInfoBean dcInsuranceLossInfo) {
        this.dcInsuranceLossInfo = dcInsuranceLossInfo;
    }

    /**
     * Holds fourteen String fields with plain accessors. No field has a default and no setter
     * checks or normalizes its argument.
     */
    public static class LossInfoBean {


        private String accessUm;
        private String carCategoryCode;
        private String cityCode;
        private String idDcCarBrand;
        private String idDcCarGroup;
        private String idDcCarManufacturer;
        private String idDcCarSeries;
        private String insuranceCompanyNo;
        private String lossSeqNo;
        private String modelCode;
        private String modelName;
        private String provinceCode;
        private String vin;
        /**
         * Held alongside vin, and nothing in this class keeps the two consistent; each is set and
         * read on its own.
         */
        private String vinByModelCode;

        /**
         * All getters are grouped ahead of the setters. Each getter returns its field with no null
         * mapping, so callers must handle null themselves.
         */
        public String getAccessUm() {
            return accessUm;
        }

        public String getCarCategoryCode() {
            return carCategoryCode;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getIdDcCarBrand() {
            return idDcCarBrand;
        }

        public String getIdDcCarGroup() {
            return idDcCarGroup;
        }

        public String getIdDcCarManufacturer() {
            return idDcCarManufacturer;
        }

        public String getIdDcCarSeries() {
            return idDcCarSeries;
        }

        public String getInsuranceCompanyNo() {
            return insuranceCompanyNo;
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

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getVin() {
            return vin;
        }

        public String getVinByModelCode() {
            return vinByModelCode;
        }

        public void setAccessUm(String accessUm) {
            this.accessUm = accessUm;
        }

        public void setCarCategoryCode(String carCategoryCode) {
            this.carCategoryCode = carCategoryCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setIdDcCarBrand(String idDcCarBrand) {
            this.idDcCarBrand = idDcCarBrand;
        }

        public void setIdDcCarGroup(String idDcCarGroup) {
            this.idDcCarGroup = idDcCarGroup;
        }

        public void setIdDcCarManufacturer(String idDcCarManufacturer) {
            this.idDcCarManufacturer = idDcCarManufacturer;
        }

        public void setIdDcCarSeries(String idDcCarSeries) {
            this.idDcCarSeries = idDcCarSeries;
        }

        public void setInsuranceCompanyNo(String insuranceCompanyNo) {
            this.insuranceCompanyNo = insuranceCompanyNo;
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

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public void setVinByModelCode(String vinByModelCode) {
            this.vinByModelCode = vinByModelCode;
        }
    }
}

/*
 * Wraps one DcInsuranceLossInfo payload together with an optionType flag. The nested
 * DcInsuranceLossInfo carries the operator id, city, province and garage codes, insurer number,
 * VIN, model, category, loss position and loss sequence number. It maps null to "" in every getter
 * and setter, so none of its fields ever reads as null.
 */
package com.garnonia.loss.base.bean;

public class RequestNextBean {
    /**
     * Stays null until setDcInsuranceLossInfo is called; the getter does not create one.
     */
    private DcInsuranceLossInfo dcInsuranceLossInfo;
    /*是否点击下一步，N:否，Y:是*/
    private String optionType = "N";

    public DcInsuranceLossInfo getDcInsuranceLossInfo() {
        return dcInsuranceLossInfo;
    }

    public void setDcInsuranceLossInfo(DcInsuranceLossInfo dcInsuranceLossInfo) {
        this.dcInsuranceLossInfo = dcInsuranceLossInfo;
    }

    /**
     * Reads as "N" by default, but a null passed to the setter is stored and then read as ""
     * rather than "N".
     */
    public String getOptionType() {
        return optionType == null ? "" : optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    /**
     * Every setter stores "" for null and every getter returns "" for null, so an unset field
     * reads as "" rather than null.
     */
    public static class DcInsuranceLossInfo {
        private String accessUm;//操作用户工号{ITEM}
        private String cityCode;//市行政编码{ITEM}
        private String provinceCode;//省行政编码{ITEM}
        private String garageCode;//定点修理厂码{ITEM}
        private String insuranceCompanyNo;//保险公司编码{ITEM}
        private String vin;//车架号{ITEM}
        private String modelCode;//车型码{ITEM}
        private String modelName;//车型名{ITEM}
        private String carCategoryCode;//车辆类别码{ITEM}
        private String lossPosition;//损失部位{ITEM}
        private String customGarageCode;//定点修理厂码{ITEM}
        private String lossSeqNo;

        public String getAccessUm() {
            return accessUm == null ? "" : accessUm;
        }

        public void setAccessUm(String accessUm) {
            this.accessUm = accessUm == null ? "" : accessUm;
        }

        public String getCityCode() {
            return cityCode == null ? "" : cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode == null ? "" : cityCode;
        }

        public String getProvinceCode() {
            return provinceCode == null ? "" : provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode == null ? "" : provinceCode;
        }

        public String getGarageCode() {
            return garageCode == null ? "" : garageCode;
        }

        public void setGarageCode(String garageCode) {
            this.garageCode = garageCode == null ? "" : garageCode;
        }

        public String getInsuranceCompanyNo() {
            return insuranceCompanyNo == null ? "" : insuranceCompanyNo;
        }

        public void setInsuranceCompanyNo(String insuranceCompanyNo) {
            this.insuranceCompanyNo = insuranceCompanyNo == null ? "" : insuranceCompanyNo;
        }

        public String getVin() {
            return vin == null ? "" : vin;
        }

        public void setVin(String vin) {
            this.vin = vin == null ? "" : vin;
        }

        public String getModelCode() {
            return modelCode == null ? "" : modelCode;
        }

        public void setModelCode(String modelCode) {
            this.modelCode = modelCode == null ? "" : modelCode;
        }

        public String getModelName() {
            return modelName == null ? "" : modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName == null ? "" : modelName;
        }

        public String getCarCategoryCode() {
            return carCategoryCode == null ? "" : carCategoryCode;
        }

        public void setCarCategoryCode(String carCategoryCode) {
            this.carCategoryCode = carCategoryCode == null ? "" : carCategoryCode;
        }

        public String getLossPosition() {
            return lossPosition == null ? "" : lossPosition;
        }

        public void setLossPosition(String lossPosition) {
            this.lossPosition = lossPosition == null ? "" : lossPosition;
        }

        public String getCustomGarageCode() {
            return customGarageCode == null ? "" : customGarageCode;
        }

        public void setCustomGarageCode(String customGarageCode) {
            this.customGarageCode = customGarageCode == null ? "" : customGarageCode;
        }

        public void setLossSeqNo(String lossSeqNo) {
            this.lossSeqNo = lossSeqNo == null ? "" : lossSeqNo;
        }

        public String getLossSeqNo() {
            return lossSeqNo == null ? "" : lossSeqNo;
        }
    }
}

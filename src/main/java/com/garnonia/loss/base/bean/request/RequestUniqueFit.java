/*
 * Holds the insurance company number, loss sequence number, image path, image name and VIN as
 * plain strings. One constructor fills them, and getters and setters expose them without
 * validation.
 */
package com.garnonia.loss.base.bean.request;

public class RequestUniqueFit {
    private String imageName;
    private String imagePath;
    private String insuranceCompanyNo;
    private String lossSeqNo;
    private String vin;

    /**
     * Argument order differs from field order: imagePath comes before imageName here. Since both
     * are String, swapping them compiles and silently stores each value in the other field.
     */
    public RequestUniqueFit(String insuranceCompanyNo, String lossSeqNo,String imagePath,String imageName, String vin) {
        this.insuranceCompanyNo = insuranceCompanyNo;
        this.lossSeqNo = lossSeqNo;
        this.imagePath = imagePath;
        this.imageName = imageName;
        this.vin = vin;
    }

    public String getImageName() {
        return imageName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getInsuranceCompanyNo() {
        return insuranceCompanyNo;
    }

    public String getLossSeqNo() {
        return lossSeqNo;
    }

    public String getVin() {
        return vin;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
    }

    public void setLossSeqNo(String lossSeqNo) {
        this.lossSeqNo = lossSeqNo;
    }
    public void setVin(String vin) {
        this.vin = vin;
    }
}

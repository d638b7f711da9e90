/*
 * Groups an insurance company number, loss sequence number, image path, image name and VIN, all
 * supplied together through the only constructor. No accessor substitutes for null, so each getter
 * returns exactly what was last stored.
 */
package com.garnonia.loss.base.bean.request;

public class RequestPartUniqueImg {

    private String insuranceCompanyNo;
    private String lossSeqNo;
    private String imagePath;
    private String imageName;
    private String vin;

    /**
     * Arguments are taken in the order company number, loss sequence number, image path, image
     * name, VIN; because all are String, swapping the path and the name would still compile.
     */
    public RequestPartUniqueImg(String insuranceCompanyNo, String lossSeqNo,String imagePath, String imageName,String vin) {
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

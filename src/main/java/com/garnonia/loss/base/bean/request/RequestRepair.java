/*
 * Holds a province code, city code, garage name and insurance company number, optionally with a
 * pair of GPS coordinates kept as strings. Two constructors cover the cases with and without
 * coordinates. The coordinate accessors turn null into an empty string on both read and write.
 */
package com.garnonia.loss.base.bean.request;

public class RequestRepair {
    /**
     * Leaves gpsX and gpsY null; the getters below are what make them read as "".
     */
    public RequestRepair(String provinceCode, String cityCode, String garageName, String insuranceCompanyNo) {
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.garageName = garageName;
        this.insuranceCompanyNo = insuranceCompanyNo;
    }

    /**
     * Stores the coordinates without normalizing, so a null passed here is still held as null and
     * is only hidden by the getters.
     */
    public RequestRepair(String provinceCode, String cityCode, String garageName, String insuranceCompanyNo, String gpsX, String gpsY) {
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.garageName = garageName;
        this.insuranceCompanyNo = insuranceCompanyNo;
        this.gpsX = gpsX;
        this.gpsY = gpsY;
    }

    private String provinceCode;
    private String cityCode;
    private String garageName;//修理厂名称
    private String insuranceCompanyNo;
    private String gpsX;//不传时默认为空字符串
    private String gpsY;//不传时默认为空字符串

    public String getCityCode() {
        return cityCode;
    }

    public String getGarageName() {
        return garageName;
    }

    public String getGpsX() {
        return gpsX == null ? "" : gpsX;
    }

    public String getGpsY() {
        return gpsY == null ? "" : gpsY;
    }

    public String getInsuranceCompanyNo() {
        return insuranceCompanyNo;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setGarageName(String garageName) {
        this.garageName = garageName;
    }

    public void setGpsX(String gpsX) {
        this.gpsX = gpsX == null ? "" : gpsX;
    }

    public void setGpsY(String gpsY) {
        this.gpsY = gpsY == null ? "" : gpsY;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
}

/*
 * Holds the request for a VIN-based vehicle lookup. Three constructors set the vin, insurance
 * company number and loss sequence number, and then optionally either the province and city codes
 * or a garage group of garage name, code, city name, city code and access UM. The province and
 * city code getters turn null into an empty string, while every other getter returns its field as
 * stored, null included.
 */
package com.garnonia.loss.base.bean.request;

/**根据VIN码查询车辆品牌车型信息 请求实体
 */
public class RequestVin {
    private String vin;
    private String insuranceCompanyNo;
    private String lossSeqNo;

    //非必填字段
    private String provinceCode;//省编码
    private String cityCode;//市编码

    //非必填字段
    private String garageName;//维修厂名称
    private String garageCode;//维修厂编码
    private String cityName;//市名称
    private String accessUm;//访问者UM

    /**
     * Leaves every optional field null, so getProvinceCode and getCityCode return "" while
     * getGarageName and the other optional getters return null.
     */
    public RequestVin(String vin, String insuranceCompanyNo, String lossSeqNo) {
        this.vin = vin;
        this.insuranceCompanyNo = insuranceCompanyNo;
        this.lossSeqNo = lossSeqNo;
    }

    /**带省市信息的带参构造方法
     */
    public RequestVin(String vin, String insuranceCompanyNo, String lossSeqNo,String provinceCode,String cityCode) {
        this.vin = vin;
        this.insuranceCompanyNo = insuranceCompanyNo;
        this.lossSeqNo = lossSeqNo;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
    }

    /**
     * 带维修厂的带参构造方法
     */
    public RequestVin(String vin, String insuranceCompanyNo, String lossSeqNo, String garageName, String garageCode, String cityName, String cityCode, String accessUm) {
        this.vin = vin;
        this.insuranceCompanyNo = insuranceCompanyNo;
        this.lossSeqNo = lossSeqNo;
        this.garageName = garageName;
        this.garageCode = garageCode;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.accessUm = accessUm;
    }

    public String getAccessUm() {
        return accessUm;
    }

    public String getCityCode() {
        // Null maps to "": after new RequestVin(v, c, s) this returns "", after setCityCode("x")
        // it returns "x", and setCityCode(null) brings back "".
        return cityCode==null?"":cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getGarageCode() {
        return garageCode;
    }

    public String getGarageName() {
        return garageName;
    }

    public String getInsuranceCompanyNo() {
        return insuranceCompanyNo;
    }

    public String getLossSeqNo() {
        return lossSeqNo;
    }

    public String getProvinceCode() {
        return provinceCode==null?"":provinceCode;
    }

    public String getVin() {
        return vin;
    }

    public void setAccessUm(String accessUm) {
        this.accessUm = accessUm;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setGarageCode(String garageCode) {
        this.garageCode = garageCode;
    }

    public void setGarageName(String garageName) {
        this.garageName = garageName;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
    }

    public void setLossSeqNo(String lossSeqNo) {
        this.lossSeqNo = lossSeqNo;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}

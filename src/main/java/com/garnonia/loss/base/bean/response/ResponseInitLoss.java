/*
 * Extends RequestCacheBean with province, city and garage names plus OCR switch values. It builds
 * ResponseCity, ResponseGarage and ItemConfig objects by pairing these names with codes read
 * through inherited getters. Each builder makes a fresh object per call, so edits to the returned
 * object do not flow back here.
 */
package com.garnonia.loss.base.bean.response;

import com.garnonia.loss.base.bean.ItemConfig;
import com.garnonia.loss.base.bean.RequestCacheBean;

public class ResponseInitLoss extends RequestCacheBean {
    /**
     * 返回省份
     */
    private String provinceName;
    /**
     * 返回城市
     */
    private String cityName;
    /**
     * 返回维修厂
     */
    private String garageName;
    /**
     * OCR 接口是否开启
     */
    private String isOCRSwitch;
    /**
     * OCR 提示语
     */
    private String OCRSwitchMsg;

    /**
     * Pairs the null-safe city name with the inherited city code; for example, a null cityName
     * gives a city whose name is "".
     */
    public ResponseCity getCity() {
        ResponseCity city = new ResponseCity();
        city.setCityChineseName(getCityName());
        city.setCityCode(getCityCode());
        return city;
    }

    public String getCityName() {
        return cityName == null ? "" : cityName;
    }

    /**
     * The garage name is passed raw and may be null, unlike the city and province names, which go
     * through null-safe getters.
     */
    public ResponseGarage getGarage() {
        ResponseGarage garage = new ResponseGarage();
        garage.setGarageCode(getGarageCode());
        garage.setGarageName(getGarageName());
        garage.setIdDcInsuranceGarageRule(getIdDcInsuranceGarageRule());
        return garage;
    }

    public String getGarageName() {
        return garageName;
    }

    /**
     * Returns "" when the server left the switch unset.
     */
    public String getIsOCRSwitch() {
        return isOCRSwitch == null ? "" : isOCRSwitch;
    }

    public String getOCRSwitchMsg() {
        return OCRSwitchMsg == null ? "" : OCRSwitchMsg;
    }

    /**
     * ItemConfig is built as code first, then name, through the null-safe province name getter.
     */
    public ItemConfig getProvince() {
        return new ItemConfig(getProvinceCode(), getProvinceName());
    }

    public String getProvinceName() {
        return provinceName == null ? "" : provinceName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setGarageName(String garageName) {
        this.garageName = garageName;
    }

    public void setIsOCRSwitch(String isOCRSwitch) {
        this.isOCRSwitch = isOCRSwitch;
    }

    public void setOCRSwitchMsg(String OCRSwitchMsg) {
        this.OCRSwitchMsg = OCRSwitchMsg;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}

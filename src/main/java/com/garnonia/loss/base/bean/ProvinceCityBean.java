/*
 * A Serializable pair of city and province lists. The getters and setters pass the list references
 * through unchanged, so an unset list reads as null.
 */
package com.garnonia.loss.base.bean;

import java.io.Serializable;
import java.util.List;

public class ProvinceCityBean implements Serializable {

    private List<CityBean> cities;
    private List<ProvinceBean> provinces;

    public List<CityBean> getCities() {
        return cities;
    }

    public List<ProvinceBean> getProvinces() {
        return provinces;
    }

    public void setCities(List<CityBean> cities) {
        this.cities = cities;
    }

    public void setProvinces(List<ProvinceBean> provinces) {
        this.provinces = provinces;
    }

    /**
     * 省份：与 ItemConfig 同样的 code / name，写入本地地区文件后按 ItemConfig 读回。
     */
    public static class ProvinceBean implements Serializable {
        /**
         * The fields have no accessors in this class.
         */
        private String code;
        private String name;
    }

    /**
     * The fields are private and have no accessors here, so in the shown code they can only be
     * filled or read through serialization or reflection.
     */
    public static class CityBean implements Serializable {
        private String cityCode;
        private String cityChineseName;
    }
}

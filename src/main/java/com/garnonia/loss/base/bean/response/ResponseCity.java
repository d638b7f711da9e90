/*
 * Pairs a city code with its Chinese display name as a Serializable value whose equality and hash
 * depend only on cityCode. toString returns the name, so anything that renders the object as text
 * shows the name rather than the code.
 */
package com.garnonia.loss.base.bean.response;

import java.io.Serializable;

/**
 * 城市code与中文名
 */
public class ResponseCity implements Serializable {

    private String cityCode = "";
    private String cityChineseName = "";

    public ResponseCity() {
    }

    public ResponseCity(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * A null cityCode makes equals false even when o is the same object. The name is never
     * compared, so two cities with equal codes and different names are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (cityCode == null) {
            return false;
        }
        if (o instanceof ResponseCity) {
            return cityCode.equals(((ResponseCity) o).cityCode);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        if (cityCode != null) {
            return cityCode.hashCode();
        }
        return super.hashCode();
    }

    @Override
    public String toString() {
        return cityChineseName;
    }


    public String getCityChineseName() {
        return cityChineseName;
    }

    public void setCityChineseName(String cityChineseName) {
        this.cityChineseName = cityChineseName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}

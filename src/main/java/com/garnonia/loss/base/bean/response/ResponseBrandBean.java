/*
 * Holds one serializable car brand entry together with a selection flag. The string getters return
 * an empty string in place of null, so callers can display or compare the values without null
 * checks.
 */
package com.garnonia.loss.base.bean.response;

import java.io.Serializable;

public class ResponseBrandBean implements Serializable {

    private String brandCode;
    private String brandEnglishName;
    /**
     * Selection state, read by isChecked and written by setChecked; it starts as false.
     */
    private boolean isChecked;
    private String brandName;
    private String idDcCarBrand;

    public String getBrandCode() {
        return brandCode == null ? "" : brandCode;
    }

    public String getBrandEnglishName() {
        return brandEnglishName == null ? "" : brandEnglishName;
    }

    public String getBrandName() {
        return brandName == null ? "" : brandName;
    }

    public String getIdDcCarBrand() {
        return idDcCarBrand == null ? "" : idDcCarBrand;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setBrandEnglishName(String brandEnglishName) {
        this.brandEnglishName = brandEnglishName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setIdDcCarBrand(String idDcCarBrand) {
        this.idDcCarBrand = idDcCarBrand;
    }
}

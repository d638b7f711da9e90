/*
 * Wraps the single brand id chosen in the dealer configuration; the getter returns "" when it is
 * null.
 */
package com.garnonia.loss.base.bean.request;

/**
 * 车商配置选中的品牌
 *
 */
public class RequestBrandBean {
    private String idDcCarBrand;   //车商配置项的选中品牌

    public RequestBrandBean(String idDcCarBrand) {
        this.idDcCarBrand = idDcCarBrand;
    }

    public String getIdDcCarBrand() {
        return idDcCarBrand == null ? "" : idDcCarBrand;
    }

    public void setIdDcCarBrand(String idDcCarBrand) {
        this.idDcCarBrand = idDcCarBrand;
    }
}

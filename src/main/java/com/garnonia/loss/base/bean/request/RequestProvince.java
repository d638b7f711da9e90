package com.garnonia.loss.base.bean.request;

import java.io.Serializable;

/**
 * 按省份查询城市
 */
public class RequestProvince implements Serializable {
    private String provinceCode;

    public RequestProvince(String provinceCode) {
        this.provinceCode = provinceCode;
    }
}

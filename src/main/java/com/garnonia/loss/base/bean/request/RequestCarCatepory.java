/*
 * Serializable holder for one car category name, set through the constructor or setter and
 * returned unchanged, null included.
 */
package com.garnonia.loss.base.bean.request;

import java.io.Serializable;

/**
 * 车辆配置项
 *
 */
public class RequestCarCatepory implements Serializable {
    private String carCategoryName;  //车辆品类

    public RequestCarCatepory(String carCategoryName) {
        this.carCategoryName = carCategoryName;
    }

    public String getCarCategoryName() {
        return carCategoryName;
    }

    public void setCarCategoryName(String carCategoryName) {
        this.carCategoryName = carCategoryName;
    }
}

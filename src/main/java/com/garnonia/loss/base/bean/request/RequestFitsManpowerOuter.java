/*
 * Wraps a single carCategoryCode value as a request bean; the constructor requires it and the
 * setter can replace it later.
 */
package com.garnonia.loss.base.bean.request;

public class RequestFitsManpowerOuter {

    private String carCategoryCode;

    public RequestFitsManpowerOuter(String carCategoryCode) {
        this.carCategoryCode = carCategoryCode;
    }

    public String getCarCategoryCode() {
        return carCategoryCode;
    }

    public void setCarCategoryCode(String carCategoryCode) {
        this.carCategoryCode = carCategoryCode;
    }
}

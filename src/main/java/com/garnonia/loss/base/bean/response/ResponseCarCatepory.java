/*
 * Pairs a car category name with its code as two mutable strings; the getters return the fields
 * unchanged, including null.
 */
package com.garnonia.loss.base.bean.response;

public class ResponseCarCatepory {
    private String carCategoryName;
    private String carCategoryCode;

    /**
     * There is no no-argument constructor, so each instance needs both values up front, with the
     * name first and then the code.
     */
    public ResponseCarCatepory(String carCategoryName, String carCategoryCode) {
        this.carCategoryName = carCategoryName;
        this.carCategoryCode = carCategoryCode;
    }

    public String getCarCategoryCode() {
        return carCategoryCode;
    }

    public String getCarCategoryName() {
        return carCategoryName;
    }

    public void setCarCategoryCode(String carCategoryCode) {
        this.carCategoryCode = carCategoryCode;
    }

    public void setCarCategoryName(String carCategoryName) {
        this.carCategoryName = carCategoryName;
    }
}

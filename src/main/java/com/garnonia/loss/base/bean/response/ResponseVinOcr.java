/*
 * Plain holder for a VIN recognition response with code, message, VIN and car mark strings, read
 * and written through its getters and setters.
 */
package com.garnonia.loss.base.bean.response;

/**
 * <p>describe:VIN码识别结果返回类</p>
 */
public class ResponseVinOcr {

    private String code;
    private String msg;
    private String vin;
    private String carMark;

    public String getCarMark() {
        return carMark;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getVin() {
        return vin;
    }

    public void setCarMark(String carMark) {
        this.carMark = carMark;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Prints all four fields for logging, each wrapped in single quotes, so a null field appears
     * as 'null' and quotes inside a value are not escaped.
     */
    @Override
    public String toString() {
        return "ResponseVinOcr{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", vin='" + vin + '\'' +
                ", carMark='" + carMark + '\'' +
                '}';
    }
}

/*
 * Wraps the single isVerify string of a VIN check reply; it is set at construction and can be
 * changed through the setter.
 */
package com.garnonia.loss.base.bean.response;

/**
 * <p>describe:VIN码验证返回结果类</p>
 */
public class ResponseVinResult {

    private String isVerify;

    public ResponseVinResult(String isVerify) {
        this.isVerify = isVerify;
    }

    public String getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(String isVerify) {
        this.isVerify = isVerify;
    }
}

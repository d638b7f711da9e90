/*
 * Wraps a server reply holding a ResponseInitBean and a message string. Neither field has a
 * default, so either may be null until set.
 */
package com.garnonia.loss.base.bean.response;

import com.garnonia.loss.base.bean.ResponseInitBean;

public class ResponseGbdPictureLoss {
    /**
     * 初勘案号
     */
    private ResponseInitBean dcInsuranceLossInfo;
    private String message;

    public ResponseInitBean getDcInsuranceLossInfo() {
        return dcInsuranceLossInfo;
    }

    public String getMessage() {
        return message;
    }

    public void setDcInsuranceLossInfo(ResponseInitBean dcInsuranceLossInfo) {
        this.dcInsuranceLossInfo = dcInsuranceLossInfo;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

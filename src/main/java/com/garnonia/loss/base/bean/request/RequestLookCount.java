/*
 * Wraps a RequestCacheBean together with an optionType string as a request bean; the constructor
 * fixes optionType at "N" and the setter can change it later.
 */
package com.garnonia.loss.base.bean.request;

import com.garnonia.loss.base.bean.RequestCacheBean;

public class RequestLookCount {

    private RequestCacheBean dcInsuranceLossInfo;

    private String optionType;

    /**
     * Stores the cache bean reference as passed; optionType gets no constructor argument.
     */
    public RequestLookCount (RequestCacheBean requestCacheBean) {
        this.optionType = "N";
        this.dcInsuranceLossInfo = requestCacheBean;
    }

    public RequestCacheBean getDcInsuranceLossInfo() {
        return dcInsuranceLossInfo;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setDcInsuranceLossInfo(RequestCacheBean dcInsuranceLossInfo) {
        this.dcInsuranceLossInfo = dcInsuranceLossInfo;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }
}

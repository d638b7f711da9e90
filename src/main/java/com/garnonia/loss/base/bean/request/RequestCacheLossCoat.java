/*
 * Wraps a RequestCacheBean as the loss info of a cache request, together with a recover flag for
 * selected loss items.
 */
package com.garnonia.loss.base.bean.request;

import com.garnonia.loss.base.bean.RequestCacheBean;

/**
 * 缓存定损信息请求体
 *
 */
public class RequestCacheLossCoat {
    private RequestCacheBean dcInsuranceLossInfo;

    private String isSelectedLossItemRecover;

    /**
     * Sets only the loss info; isSelectedLossItemRecover stays null until its setter runs, and its
     * getter reads that as "".
     */
    public RequestCacheLossCoat(RequestCacheBean dcInsuranceLossInfo) {
        this.dcInsuranceLossInfo = dcInsuranceLossInfo;
    }

    public RequestCacheBean getDcInsuranceLossInfo() {
        return dcInsuranceLossInfo;
    }

    public String getIsSelectedLossItemRecover() {
        return isSelectedLossItemRecover == null ? "" : isSelectedLossItemRecover;
    }

    public void setDcInsuranceLossInfo(RequestCacheBean dcInsuranceLossInfo) {
        this.dcInsuranceLossInfo = dcInsuranceLossInfo;
    }

    public void setIsSelectedLossItemRecover(String isSelectedLossItemRecover) {
        this.isSelectedLossItemRecover = isSelectedLossItemRecover;
    }
}

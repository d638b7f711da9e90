/*
 * Pairs a RequestCacheBean, given in the constructor or setter and returned as stored, with a
 * string flag marking whether the original loss items were chosen. The flag reads as "" when it is
 * null.
 */
package com.garnonia.loss.base.bean;

public class CacheBean {

    private RequestCacheBean dcInsuranceLossInfo;
    // 受损项目模块 是否是选择原始受损项目
    private String isSelectedLossItemRecover;

    public CacheBean(RequestCacheBean dcInsuranceLossInfo) {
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

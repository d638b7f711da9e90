/*
 * Top-level reply for the initial loss lookup, carrying the isInitLoss marker, a ResponseInitLoss
 * with cached case data and a ResponseCarModel. No field has a default, so each getter returns
 * null for anything the server omitted.
 */
package com.garnonia.loss.base.bean.response;

/**
 * 接口返回：初勘案号缓存与初始化省份、维修厂、城市
 */
@SuppressWarnings("WeakerAccess")
public class ResponseInitLossCoat {
    /**
     * 盗抢案件：DC加入缓存与否的标识 yes已加入 no未加入
     * 非盗抢案件（交通、商业、直赔）：可以使用此字段判断是否接碰也可以捞取别的字段判断
     */
    private String isInitLoss;
    /**
     * (GBD、XZ)缓存有初勘案件时，返回此信息 if(isInitLoss==yes),use this
     */
    private ResponseInitLoss dcInsuranceLossInfo;

    /**
     * 车型信息（调用权限）
     */
    private ResponseCarModel modelInfo;

    public ResponseInitLoss getDcInsuranceLossInfo() {
        return dcInsuranceLossInfo;
    }

    /**
     * Returned raw and may be null, so a comparison written as "yes".equals(getIsInitLoss()) stays
     * null-safe.
     */
    public String getIsInitLoss() {
        return isInitLoss;
    }

    public ResponseCarModel getModelInfo() {
        return modelInfo;
    }

    public void setDcInsuranceLossInfo(ResponseInitLoss dcInsuranceLossInfo) {
        this.dcInsuranceLossInfo = dcInsuranceLossInfo;
    }

    public void setIsInitLoss(String isInitLoss) {
        this.isInitLoss = isInitLoss;
    }

    public void setModelInfo(ResponseCarModel modelInfo) {
        this.modelInfo = modelInfo;
    }
}

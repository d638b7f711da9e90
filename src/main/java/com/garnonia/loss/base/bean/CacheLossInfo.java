/*
 * Extends CacheInfoBean with the selections made for one loss entry, passing the cache key
 * straight to the superclass constructor. It holds region, car model, garage, province, loss
 * parts, VIN and several Y/N-style flags. The getters handle null in three ways. getCarModel and
 * getGarage create an empty object and store it, so edits to the returned object are kept.
 * getCity, getProvince and getLossParts build a new default on every call without storing it, so
 * edits to that object are lost. The remaining getters return the field as is, which can be null.
 */
package com.garnonia.loss.base.bean;

import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.bean.response.ResponseCity;
import com.garnonia.loss.base.bean.response.ResponseGarage;

import java.util.ArrayList;
import java.util.List;

public class CacheLossInfo extends CacheInfoBean {
    private ResponseCity city;//地区
    private ResponseCarModel carModel;//车型选择
    private ResponseGarage garage;//修理厂接口实体引用
    private ItemConfig province; //省份
    private String paintKind; //喷涂标志位
    private String isAAA;//  是否是AAA项
    private List<ItemConfig> lossParts;
    private String vin;
    private String vinByModelCode;//车型码
    //使用子价格系数
    private String isUseSecondaryPriceAreaFactor = "N";
    //维修历史报损标识
    private String isLossHis;
    //选择图片报损的开关
    private String isPictureLossSwitch;

    private OuterGarageRuleCustom outerGarageRuleCustom;

    public CacheLossInfo(String cacheKey) {
        super(cacheKey);
    }

    /**
     * 获得车型信息
     *
     * @return carModel
     */
    public ResponseCarModel getCarModel() {
        // The new instance is stored in the field, so later calls return the same object and
        // changes made through it persist.
        if (carModel == null)
            carModel = new ResponseCarModel();
        return carModel;
    }

    /**
     * 获得地址信息
     *
     * @return city
     */
    public ResponseCity getCity() {
        // The fallback is not stored. Each call while city is null returns a separate
        // ResponseCity, so use setCity to keep a value.
        return city == null ? new ResponseCity("") : city;
    }

    public ResponseGarage getGarage() {
        if (garage == null) garage = new ResponseGarage();
        return garage;
    }

    public String getIsAAA() {
        return isAAA == null ? "" : isAAA;
    }

    public String getIsLossHis() {
        return isLossHis;
    }

    public String getIsPictureLossSwitch() {
        return isPictureLossSwitch;
    }

    public String getIsUseSecondaryPriceAreaFactor() {
        return isUseSecondaryPriceAreaFactor;
    }

    public List<ItemConfig> getLossParts() {
        // A fresh empty list is returned each time lossParts is null. Items added to it are
        // dropped unless the list is passed to setLossParts.
        return lossParts == null ? new ArrayList<>() : lossParts;
    }

    public OuterGarageRuleCustom getOuterGarageRuleCustom() {
        return outerGarageRuleCustom;
    }

    public String getPaintKind() {
        return paintKind == null ? "" : paintKind;
    }

    public ItemConfig getProvince() {
        // As with getCity, the empty ItemConfig is built on each call and is not kept.
        return province == null ? new ItemConfig("", "") : province;
    }

    public String getVin() {
        return vin;
    }

    public String getVinByModelCode() {
        return vinByModelCode;
    }

    public void setCarModel(ResponseCarModel carModel) {
        this.carModel = carModel;
    }

    public void setCity(ResponseCity city) {
        this.city = city;
    }

    public void setGarage(ResponseGarage garage) {
        this.garage = garage;
    }

    public void setIsAAA(String isAAA) {
        // Null is stored as "", matching the "" fallback in getIsAAA.
        this.isAAA = isAAA == null ? "" : isAAA;
    }

    public void setIsLossHis(String isLossHis) {
        this.isLossHis = isLossHis;
    }

    public void setIsPictureLossSwitch(String isPictureLossSwitch) {
        this.isPictureLossSwitch = isPictureLossSwitch;
    }

    public void setIsUseSecondaryPriceAreaFactor(String isUseSecondaryPriceAreaFactor) {
        this.isUseSecondaryPriceAreaFactor = isUseSecondaryPriceAreaFactor;
    }

    public void setLossParts(List<ItemConfig> lossParts) {
        this.lossParts = lossParts;
    }

    public void setOuterGarageRuleCustom(OuterGarageRuleCustom outerGarageRuleCustom) {
        this.outerGarageRuleCustom = outerGarageRuleCustom;
    }

    public void setPaintKind(String paintKind) {
        // Null is turned into "" on write, the same as setIsAAA.
        this.paintKind = paintKind == null ? "" : paintKind;
    }

    public void setProvince(ItemConfig province) {
        this.province = province;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setVinByModelCode(String vinByModelCode) {
        this.vinByModelCode = vinByModelCode;
    }


}

/*
 * Holds loss-initialisation data, a vehicle model and two switch strings, and turns the first two
 * into a CacheLossInfo. getCacheLossInfo prefers dcInsuranceLossInfo and falls back to the model
 * alone. The switch getters turn null into an empty string.
 */
package com.garnonia.loss.base.bean;

import com.garnonia.loss.base.bean.response.ResponseCarModel;

public class ResInitBeanCoat {

    private String isInitLoss;
    private String garageMapSearchSwitch;
    private String carInfoSelSwitch;
    private ResponseInitBean dcInsuranceLossInfo;
    /**
     * 车型信息
     */
    private ResponseCarModel modelInfo;

    /**
     * Returns null when the delegated conversion yields null, or when both dcInsuranceLossInfo and
     * modelInfo are null. Otherwise the result always gets modelInfo as its car model, which is
     * still null when only dcInsuranceLossInfo is present.
     */
    public CacheLossInfo getCacheLossInfo(String[] map) {
        CacheLossInfo result;
        if (dcInsuranceLossInfo != null) {
            result = dcInsuranceLossInfo.getCacheLossInfoWithOutModelInfo(map);
            if (result == null) {
                return null;
            }
        } else {
            if (modelInfo == null) {
                return null;
            }
            result = new CacheLossInfo("");
        }
        result.setCarModel(getModelInfo());
        return result;
    }

    /**
     * This class has no setter for this field, so it is only read here; null becomes an empty
     * string.
     */
    public String getCarInfoSelSwitch() {
        return carInfoSelSwitch == null ? "" : carInfoSelSwitch;
    }

    public ResponseInitBean getDcInsuranceLossInfo() {
        return dcInsuranceLossInfo;
    }

    public String getGarageMapSearchSwitch() {
        return garageMapSearchSwitch == null ? "" : garageMapSearchSwitch;
    }

    public String getIsInitLoss() {
        return isInitLoss;
    }

    public ResponseCarModel getModelInfo() {
        return modelInfo;
    }

    public void setDcInsuranceLossInfo(ResponseInitBean dcInsuranceLossInfo) {
        this.dcInsuranceLossInfo = dcInsuranceLossInfo;
    }

    public void setIsInitLoss(String isInitLoss) {
        this.isInitLoss = isInitLoss;
    }

    public void setModelInfo(ResponseCarModel modelInfo) {
        this.modelInfo = modelInfo;
    }
}

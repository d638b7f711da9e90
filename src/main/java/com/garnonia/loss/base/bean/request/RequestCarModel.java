/*
 * Carries a model name and an isLandVinSwitch value as a mutable request bean, built with the name
 * alone or with both values and changeable later through its setters.
 */
package com.garnonia.loss.base.bean.request;

public class RequestCarModel {

    private String modelName;
    private String isLandVinSwitch;

    /**
     * Leaves isLandVinSwitch null.
     */
    public RequestCarModel(String modelName) {
        this.modelName = modelName;
    }

    public RequestCarModel(String modelName, String isLandVinSwitch) {
        this.modelName = modelName;
        this.isLandVinSwitch = isLandVinSwitch;
    }

    public String getIsLandVinSwitch() {
        return isLandVinSwitch;
    }

    public String getModelName() {
        return modelName;
    }

    /**
     * Writes the modelName field and is the only setter for it.
     */
    public void setGroupName(String modelName) {
        this.modelName = modelName;
    }

    public void setIsLandVinSwitch(String isLandVinSwitch) {
        this.isLandVinSwitch = isLandVinSwitch;
    }
}

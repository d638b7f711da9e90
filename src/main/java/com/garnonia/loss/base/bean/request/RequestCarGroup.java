/*
 * Carries a group name and an isLandVinSwitch value as a mutable request bean; callers build it
 * with the name alone or with both values, and may change either one later through the setters.
 */
package com.garnonia.loss.base.bean.request;

public class RequestCarGroup {

    private String groupName;
    private String isLandVinSwitch;

    /**
     * Leaves isLandVinSwitch null.
     */
    public RequestCarGroup(String groupName) {
        this.groupName = groupName;
    }

    public RequestCarGroup(String groupName, String isLandVinSwitch) {
        this.groupName = groupName;
        this.isLandVinSwitch = isLandVinSwitch;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getIsLandVinSwitch() {
        return isLandVinSwitch;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIsLandVinSwitch(String isLandVinSwitch) {
        this.isLandVinSwitch = isLandVinSwitch;
    }
}

/*
 * Serializable set of name, code and id for a car group, given once through the constructor and
 * changeable through setters; the getters return raw values, including null.
 */
package com.garnonia.loss.base.bean.response;

import java.io.Serializable;

public class ResponseCarGroup implements Serializable {
    private String groupName;
    private String idDcCarGroup;
    private String groupCode;

    /**
     * The argument order is name, code, id, which differs from the field order, so swapping the
     * last two arguments silently stores the code as the id.
     */
    public ResponseCarGroup(String groupName, String groupCode, String idDcCarGroup) {
        this.groupName = groupName;
        this.groupCode = groupCode;
        this.idDcCarGroup = idDcCarGroup;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getIdDcCarGroup() {
        return idDcCarGroup;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIdDcCarGroup(String idDcCarGroup) {
        this.idDcCarGroup = idDcCarGroup;
    }
}

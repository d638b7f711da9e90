/*
 * Wraps a single idDcCarGroup value as a request bean; it is set at construction and can be
 * replaced through the setter.
 */
package com.garnonia.loss.base.bean.request;

public class RequestCarModelId {

    private String idDcCarGroup;

    public RequestCarModelId(String idDcCarGroup) {
        this.idDcCarGroup = idDcCarGroup;
    }

    public String getIdDcCarGroup() {
        return idDcCarGroup;
    }

    public void setIdDcCarGroup(String idDcCarGroup) {
        this.idDcCarGroup = idDcCarGroup;
    }
}

/*
 * Wraps a single PointCheckOut under the name materialAndManpowerCheck; the wrapper only stores it
 * at construction and exposes a getter and a setter, with no null check.
 */
package com.garnonia.loss.base.bean.request;

public class RequestPointCheckOut {

    private PointCheckOut materialAndManpowerCheck;

    public RequestPointCheckOut(PointCheckOut materialAndManpowerCheck) {
        this.materialAndManpowerCheck = materialAndManpowerCheck;
    }

    public PointCheckOut getMaterialAndManpowerCheck() {
        return materialAndManpowerCheck;
    }

    public void setMaterialAndManpowerCheck(PointCheckOut materialAndManpowerCheck) {
        this.materialAndManpowerCheck = materialAndManpowerCheck;
    }
}

/*
 * Holds the paint AAA marker and the list of paint colour codes, with getters that never return
 * null.
 */
package com.garnonia.loss.base.bean.response;

import java.util.ArrayList;
import java.util.List;

public class ResponsePaintKind {
    /**
     * 是否车漆AAA
     */
    private String isAAA;
    /**
     * 车漆色号集合
     */
    private List<String> paintKindList;

    public String getIsAAA() {
        return isAAA == null ? "" : isAAA;
    }

    /**
     * On the first call with no list set, creates and stores an empty ArrayList, so items added to
     * the returned list stay in this object.
     */
    public List<String> getPaintKindList() {
        if (paintKindList == null) {
            paintKindList = new ArrayList<>();
        }
        return paintKindList;
    }

    public void setIsAAA(String isAAA) {
        // Null is stored as "", matching the getter.
        this.isAAA = isAAA == null ? "" : isAAA;
    }

    public void setPaintKindList(List<String> paintKindList) {
        this.paintKindList = paintKindList;
    }
}

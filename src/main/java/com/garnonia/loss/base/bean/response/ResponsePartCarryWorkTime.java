/*
 * Serializable reply listing LossManPowerBean labour entries together with the highest order
 * number.
 */
package com.garnonia.loss.base.bean.response;

import com.garnonia.loss.base.bean.LossManPowerBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponsePartCarryWorkTime implements Serializable {
    /**
     * lossDetailList : []
     * maxOrderNo : 0
     */
    private List<LossManPowerBean> lossDetailList;
    private int maxOrderNo;

    public List<LossManPowerBean> getLossDetailList() {
        // When the field is null, a new empty list is returned on each call but not stored, so
        // items added to it are lost; setLossDetailList keeps them.
        return lossDetailList == null ? new ArrayList<>() : lossDetailList;
    }

    /**
     * A primitive int, so it reads 0 when the reply omitted it.
     */
    public int getMaxOrderNo() {
        return maxOrderNo;
    }

    public void setLossDetailList(List<LossManPowerBean> lossDetailList) {
        this.lossDetailList = lossDetailList;
    }

    public void setMaxOrderNo(int maxOrderNo) {
        this.maxOrderNo = maxOrderNo;
    }
}

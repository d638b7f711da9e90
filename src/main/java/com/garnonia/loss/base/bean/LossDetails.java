/*
 * Groups the part, work-hour and outside-repair lists of a loss. The getters return an empty list
 * in place of null, and getSize counts only the items whose expose_type matches the list they sit
 * in.
 */
package com.garnonia.loss.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LossDetails implements Serializable {
    private List<LossManPowerBean> manPowers;
    private List<LossRepairBean> outRepairs;
    private List<LossPartBean> parts;

    /**
     * The empty list is new on each call and is not stored, so items added to it while the field
     * is null are lost.
     */
    public List<LossManPowerBean> getManPowers() {
        return manPowers == null ? new ArrayList<>() : manPowers;
    }

    public void setManPowers(List<LossManPowerBean> manPowers) {
        this.manPowers = manPowers;
    }

    public List<LossRepairBean> getOutRepairs() {
        return outRepairs == null ? new ArrayList<>() : outRepairs;
    }

    public void setOutRepairs(List<LossRepairBean> outRepairs) {
        this.outRepairs = outRepairs;
    }

    public List<LossPartBean> getParts() {
        return parts == null ? new ArrayList<>() : parts;
    }

    public void setParts(List<LossPartBean> parts) {
        this.parts = parts;
    }

    /**
     * Counts parts with type 1, work-hour items with type 2 and outside repairs with type 3. For
     * example, parts typed [1, 1, 2] plus one work-hour item typed 2 give 3.
     */
    public int getSize() {
        int size = 0;
        for (BaseLossListBean item : getParts()) {
            if (item.getExpose_type() == 1) size++;
        }
        for (BaseLossListBean item : getManPowers()) {
            if (item.getExpose_type() == 2) size++;
        }
        for (BaseLossListBean item : getOutRepairs()) {
            if (item.getExpose_type() == 3) size++;
        }
        return size;
    }
}

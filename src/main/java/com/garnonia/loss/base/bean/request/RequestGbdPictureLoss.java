/*
 * Builds a loss request: identifiers and the isInitLoss flag come through the constructor,
 * discount and VIN settings through setters, and the detail list through assembleLossDetails or
 * setLossDetailList. assembleLossDetails reads a LossDetails object and gathers parts, manpower
 * entries and outRepairs entries into one BaseLossListBean list. It keeps each entry only when its
 * expose_type matches the code for its kind. vinParseType and isUseAreaDis read back as "" when
 * unset.
 */
package com.garnonia.loss.base.bean.request;

import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.bean.OuterGarageRuleCustom;

import java.util.ArrayList;
import java.util.List;

public class RequestGbdPictureLoss {

    private String lossSeqNo;
    private String insuranceCompanyNo;
    private String isInitLoss;
    private String vinParseType;
    private double retailDis;
    private double retailLimitDis;
    private double authenDis;
    private double guidanceDis;
    private double kitDis;
    private String isUseAreaDis;
    /**
     * Null until assembleLossDetails runs with non-null details or setLossDetailList is called.
     */
    private List<BaseLossListBean> lossDetailList;
    private OuterGarageRuleCustom outerGarageRuleCustom;


    public RequestGbdPictureLoss(String lossSeqNo, String insuranceCompanyNo, String isInitLoss) {
        this.lossSeqNo = lossSeqNo;
        this.insuranceCompanyNo = insuranceCompanyNo;
        this.isInitLoss = isInitLoss;
    }

    /**
     * Keeps parts whose expose_type is 1, manpower entries whose expose_type is 2 and outRepairs
     * entries whose expose_type is 3, in that order, and drops all others. For example, parts with
     * types 1, 2, 1 and manpower entries with types 2, 3 give a list of the two type-1 parts
     * followed by the one type-2 manpower entry. A null or empty sublist adds nothing; when
     * lossDetails itself is null the method returns without touching the current list.
     */
    public void assembleLossDetails(LossDetails lossDetails) {
        if (lossDetails != null) {
            // Creates a fresh list on each call, so calling again replaces the earlier result
            // rather than appending to it.
            List<BaseLossListBean> lts = new ArrayList<>();

            List<LossPartBean> parts = lossDetails.getParts();
            if (parts != null && !parts.isEmpty()) {
                for (int i = 0; i < parts.size(); i++) {
                    if (parts.get(i).getExpose_type() == 1) {
                        lts.add(parts.get(i));
                    }
                }
            }

            List<LossManPowerBean> manPowers = lossDetails.getManPowers();
            if (manPowers != null && !manPowers.isEmpty()) {
                for (int i = 0; i < manPowers.size(); i++) {
                    if (manPowers.get(i).getExpose_type() == 2) {
                        lts.add(manPowers.get(i));
                    }
                }
            }

            List<LossRepairBean> outRepairs = lossDetails.getOutRepairs();
            if (outRepairs != null && !outRepairs.isEmpty()) {
                for (int i = 0; i < outRepairs.size(); i++) {
                    if (outRepairs.get(i).getExpose_type() == 3) {
                        lts.add(outRepairs.get(i));
                    }
                }
            }
            // The list passed here is never null, though it is empty when nothing matched.
            setLossDetailList(lts);
        }
    }

    public double getAuthenDis() {
        return authenDis;
    }

    public double getGuidanceDis() {
        return guidanceDis;
    }

    public String getInsuranceCompanyNo() {
        return insuranceCompanyNo;
    }

    public String getIsInitLoss() {
        return isInitLoss;
    }

    public String getIsUseAreaDis() {
        return isUseAreaDis == null ? "" : isUseAreaDis;
    }

    public double getKitDis() {
        return kitDis;
    }

    public List<BaseLossListBean> getLossDetailList() {
        return lossDetailList;
    }

    public String getLossSeqNo() {
        return lossSeqNo;
    }

    public OuterGarageRuleCustom getOuterGarageRuleCustom() { return outerGarageRuleCustom; }

    public double getRetailDis() {
        return retailDis;
    }

    public double getRetailLimitDis() {
        return retailLimitDis;
    }

    public String getVinParseType() {
        return vinParseType == null ? "" : vinParseType;
    }

    public void setAuthenDis(double authenDis) {
        this.authenDis = authenDis;
    }

    public void setGuidanceDis(double guidanceDis) {
        this.guidanceDis = guidanceDis;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
    }

    public void setIsInitLoss(String isInitLoss) {
        this.isInitLoss = isInitLoss;
    }

    public void setIsUseAreaDis(String isUseAreaDis) {
        this.isUseAreaDis = isUseAreaDis;
    }

    public void setKitDis(double kitDis) {
        this.kitDis = kitDis;
    }

    public void setLossDetailList(List<BaseLossListBean> lossDetailList) {
        this.lossDetailList = lossDetailList;
    }

    public void setLossSeqNo(String lossSeqNo) {
        this.lossSeqNo = lossSeqNo;
    }

    public void setOuterGarageRuleCustom(OuterGarageRuleCustom outerGarageRuleCustom) { this.outerGarageRuleCustom = outerGarageRuleCustom; }

    public void setRetailDis(double retailDis) {
        this.retailDis = retailDis;
    }

    public void setRetailLimitDis(double retailLimitDis) {
        this.retailLimitDis = retailLimitDis;
    }

    /**
     * Stores "" for null; getVinParseType repeats the check because the constructor leaves the
     * field null.
     */
    public void setVinParseType(String vinParseType) {
        this.vinParseType = vinParseType == null ? "" : vinParseType;
    }
}

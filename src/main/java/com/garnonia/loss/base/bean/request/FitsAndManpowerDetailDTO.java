/*
 * Holds one fitting, manpower or outside-repair line of a loss assessment as plain fields, with
 * fees, amounts and discounts kept as strings and the quantity as an int. PointCheckOut carries
 * lists of these for both added and already selected items. Getters for the fee, amount, discount
 * and label fields return "" when unset, while the type, code, id, name and originalCode getters
 * return the raw value, which can be null.
 */
package com.garnonia.loss.base.bean.request;

/**
 * 点穴实体
 *
 */
public class FitsAndManpowerDetailDTO {

    //公司配件费用
    private String companyFitsFee;
    //配件类型
    private String fitType;
    //配件编码
    private String fitsCode;
    //配件折扣标准
    private String fitsDiscountStandard;
    //配件费用
    private String fitsFee;
    //id_dc_car_fits
    private String idDcCarFits;
    //id_dc_car_series
    private String idDcCarSeries;
    //定损金额
    private String lossAmount;
    //公司定损金额
    private String lossCompanyAmount;
    //数量
    private int lossCount;
    //名称
    private String lossName;
    //类型（1配件,2工时,3外修）
    private String lossType;
    //工时折扣金额
    private String manpowerDiscountAmount;
    //工时等级
    private String manpowerItemLabel;
    //原配件编码
    private String originalCode;
    //OUTER_FITS_DISCOUNT_STANDARD_TYPE
    private String outerFitsDiscountStandardType;

    /**
     * Because this and the other fee and amount getters turn null into "", code that parses them
     * as numbers has to deal with "" as well as digits.
     */
    public String getCompanyFitsFee() {
        return companyFitsFee == null ? "" : companyFitsFee;
    }

    /**
     * Returns null when unset; the same holds for getFitsCode, getIdDcCarFits, getIdDcCarSeries,
     * getLossName, getLossType and getOriginalCode.
     */
    public String getFitType() {
        return fitType;
    }

    public String getFitsCode() {
        return fitsCode;
    }

    public String getFitsDiscountStandard() {
        return fitsDiscountStandard == null ? "" : fitsDiscountStandard;
    }

    public String getFitsFee() {
        return fitsFee == null ? "" : fitsFee;
    }

    public String getIdDcCarFits() {
        return idDcCarFits;
    }

    public String getIdDcCarSeries() {
        return idDcCarSeries;
    }

    public String getLossAmount() {
        return lossAmount == null ? "" : lossAmount;
    }

    public String getLossCompanyAmount() {
        return lossCompanyAmount == null ? "" : lossCompanyAmount;
    }

    /**
     * Primitive field, so a count that was never set reads 0, not null.
     */
    public int getLossCount() {
        return lossCount;
    }

    public String getLossName() {
        return lossName;
    }

    public String getLossType() {
        return lossType;
    }

    public String getManpowerDiscountAmount() {
        return manpowerDiscountAmount == null ? "" : manpowerDiscountAmount;
    }

    public String getManpowerItemLabel() {
        return manpowerItemLabel == null ? "" : manpowerItemLabel;
    }

    public String getOriginalCode() {
        return originalCode;
    }

    public String getOuterFitsDiscountStandardType() {
        return outerFitsDiscountStandardType == null ? "" : outerFitsDiscountStandardType;
    }

    /**
     * Each setter stores its value unchanged, null included; the mapping of null to "" happens
     * only when the matching getter reads it.
     */
    public void setCompanyFitsFee(String companyFitsFee) {
        this.companyFitsFee = companyFitsFee;
    }

    public void setFitType(String fitType) {
        this.fitType = fitType;
    }

    public void setFitsCode(String fitsCode) {
        this.fitsCode = fitsCode;
    }

    public void setFitsDiscountStandard(String fitsDiscountStandard) {
        this.fitsDiscountStandard = fitsDiscountStandard;
    }

    public void setFitsFee(String fitsFee) {
        this.fitsFee = fitsFee;
    }

    public void setIdDcCarFits(String idDcCarFits) {
        this.idDcCarFits = idDcCarFits;
    }

    public void setIdDcCarSeries(String idDcCarSeries) {
        this.idDcCarSeries = idDcCarSeries;
    }

    public void setLossAmount(String lossAmount) {
        this.lossAmount = lossAmount;
    }

    public void setLossCompanyAmount(String lossCompanyAmount) {
        this.lossCompanyAmount = lossCompanyAmount;
    }

    public void setLossCount(int lossCount) {
        this.lossCount = lossCount;
    }

    public void setLossName(String lossName) {
        this.lossName = lossName;
    }

    public void setLossType(String lossType) {
        this.lossType = lossType;
    }

    public void setManpowerDiscountAmount(String manpowerDiscountAmount) {
        this.manpowerDiscountAmount = manpowerDiscountAmount;
    }

    public void setManpowerItemLabel(String manpowerItemLabel) {
        this.manpowerItemLabel = manpowerItemLabel;
    }

    public void setOriginalCode(String originalCode) {
        this.originalCode = originalCode;
    }

    public void setOuterFitsDiscountStandardType(String outerFitsDiscountStandardType) {
        this.outerFitsDiscountStandardType = outerFitsDiscountStandardType;
    }
}

/*
 * Holds one repair garage's rule set: its identity and location codes, plus rule lists for parts
 * discount, parts residual fee and multi-collision discount, and one labour discount rule. Every
 * String getter here, including those on the nested classes, returns "" in place of null. The List
 * and ManPowerRule getters return the stored reference, which may be null. Rates and discounts are
 * kept as strings and are neither parsed nor checked in this class. Each nested rule class
 * implements Serializable, as the outer class does, which Java serialization needs when it writes
 * the outer object's rule fields.
 */
package com.garnonia.loss.base.bean;

import java.io.Serializable;
import java.util.List;

public class OuterGarageRuleCustom implements Serializable {

    private String address;//维修地址
    private String agentPaymentFlag;//代赔标记
    private String cityCode;//维修站所属市
    /**
     * Element type FitFreeRule, each entry pairs a residual-fee rate with its rate type.
     */
    private List<FitFreeRule> fitsFeeRuleList;//配件残值确认费用费率规则列表
    private List<FitsRule> fitsRuleList;//配件系数折扣规则列表
    private String garageCode;//维修厂代码
    private String garageName;//维修厂名称
    private String garageType;//车厂维修站类型
    /**
     * A single ManPowerRule object rather than a list, despite the name. It holds separate
     * series-group and series scheme lists.
     */
    private ManPowerRule manpowerRuleList;//公工费折扣规则列表
    private String isClaim;//配件是否理赔
    private String isDirectSupply;//配件是否直供
    /**
     * Entries pair a count of impacted sides with a discount, both as strings.
     */
    private List<MultiAspectRule> multiAspectRuleList;//多方碰撞折扣
    private String organizeCode;//业务员所属机构代码
    private String provinceCode;//维修站所属省
    private String ruleDesc;//规则描述

    public String getAddress() {
        // An unset or null address comes back as "", so callers cannot tell an explicit empty
        // string from a missing value. The other String getters behave the same way.
        return address == null ? "" : address;
    }

    public String getAgentPaymentFlag() {
        return agentPaymentFlag == null ? "" : agentPaymentFlag;
    }

    public String getCityCode() {
        return cityCode == null ? "" : cityCode;
    }

    /**
     * Returns the stored list itself, or null when it was never set. Changes made to the returned
     * list change this object's rules.
     */
    public List<FitFreeRule> getFitsFeeRuleList() {

        return fitsFeeRuleList;
    }

    public List<FitsRule> getFitsRuleList() {

        // Same as getFitsFeeRuleList: null when unset, and the live list otherwise.
        return fitsRuleList;
    }

    public String getGarageCode() {
        return garageCode == null ? "" : garageCode;
    }

    public String getGarageName() {
        return garageName == null ? "" : garageName;
    }

    public String getGarageType() {
        return garageType == null ? "" : garageType;
    }

    public String getIsClaim() {
        return isClaim == null ? "" : isClaim;
    }

    public String getIsDirectSupply() {
        return isDirectSupply == null ? "" : isDirectSupply;
    }

    /**
     * May return null. Callers must check before reading either scheme list from it.
     */
    public ManPowerRule getManpowerRuleList() {
        return manpowerRuleList;
    }

    public List<MultiAspectRule> getMultiAspectRuleList() {
        // Null when unset, since no empty-list default is applied.
        return multiAspectRuleList;
    }

    public String getOrganizeCode() {
        return organizeCode == null ? "" : organizeCode;
    }

    public String getProvinceCode() {
        return provinceCode == null ? "" : provinceCode;
    }

    public String getRuleDesc() {
        return ruleDesc == null ? "" : ruleDesc;
    }

    /**
     * Setters store the value as given, null included. Only the getters replace null with "".
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgentPaymentFlag(String agentPaymentFlag) {
        this.agentPaymentFlag = agentPaymentFlag;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setFitsFeeRuleList(List<FitFreeRule> fitsFeeRuleList) {
        this.fitsFeeRuleList = fitsFeeRuleList;
    }

    public void setFitsRuleList(List<FitsRule> fitsRuleList) {
        this.fitsRuleList = fitsRuleList;
    }

    public void setGarageCode(String garageCode) {
        this.garageCode = garageCode;
    }

    public void setGarageName(String garageName) {
        this.garageName = garageName;
    }

    public void setGarageType(String garageType) {
        this.garageType = garageType;
    }

    public void setIsClaim(String isClaim) {
        this.isClaim = isClaim;
    }

    public void setIsDirectSupply(String isDirectSupply) {
        this.isDirectSupply = isDirectSupply;
    }

    /**
     * The argument is one rule object, not a collection, matching the field's type.
     */
    public void setManpowerRuleList(ManPowerRule manpowerRuleList) {
        this.manpowerRuleList = manpowerRuleList;
    }

    public void setMultiAspectRuleList(List<MultiAspectRule> multiAspectRuleList) {
        this.multiAspectRuleList = multiAspectRuleList;
    }

    public void setOrganizeCode(String organizeCode) {
        this.organizeCode = organizeCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }


    /**
     * One multi-collision discount entry. Both values are strings and read back as "" when unset.
     */
    public static class MultiAspectRule implements Serializable {
        private String aspectTimes;//受撞击面数
        private String discount;//折扣

        public String getAspectTimes() {
            return aspectTimes == null ? "" : aspectTimes;
        }

        public String getDiscount() {
            return discount == null ? "" : discount;
        }

        public void setAspectTimes(String aspectTimes) {
            this.aspectTimes = aspectTimes;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }
    }

    /**
     * One residual-fee rule: a rate with a rate type, both kept as text.
     */
    public static class FitFreeRule implements Serializable {
        private String fitsFeeRate;//配件残值确认费率
        private String fitsFeeRateType;//配件残值确认类型

        public String getFitsFeeRate() {
            return fitsFeeRate == null ? "" : fitsFeeRate;
        }

        public String getFitsFeeRateType() {
            return fitsFeeRateType == null ? "" : fitsFeeRateType;
        }

        public void setFitsFeeRate(String fitsFeeRate) {
            this.fitsFeeRate = fitsFeeRate;
        }

        public void setFitsFeeRateType(String fitsFeeRateType) {
            this.fitsFeeRateType = fitsFeeRateType;
        }
    }

    /**
     * Labour discount scheme keyed by series-group code. It has the same shape as SeriesScheme,
     * which is keyed by a single series code instead.
     */
    public static class SeriesGroupScheme implements Serializable {
        private String manpowerDiscount;//公工费折扣率
        private String schemeCode;//维修折扣
        private String seriesGroupCode;//车系组合代码

        public String getManpowerDiscount() {
            return manpowerDiscount == null ? "" : manpowerDiscount;
        }

        public String getSchemeCode() {
            return schemeCode == null ? "" : schemeCode;
        }

        public String getSeriesGroupCode() {
            return seriesGroupCode == null ? "" : seriesGroupCode;
        }

        public void setManpowerDiscount(String manpowerDiscount) {
            this.manpowerDiscount = manpowerDiscount;
        }

        public void setSchemeCode(String schemeCode) {
            this.schemeCode = schemeCode;
        }

        public void setSeriesGroupCode(String seriesGroupCode) {
            this.seriesGroupCode = seriesGroupCode;
        }
    }

    /**
     * Labour discount scheme for one series code. Its getters also default null to "".
     */
    public static class SeriesScheme implements Serializable {
        private String manpowerDiscount;//公工费折扣率
        private String schemeCode;//维修折扣
        private String seriesCode;//车系代码

        public String getManpowerDiscount() {
            return manpowerDiscount == null ? "" : manpowerDiscount;
        }

        public String getSchemeCode() {
            return schemeCode == null ? "" : schemeCode;
        }

        public String getSeriesCode() {
            return seriesCode == null ? "" : seriesCode;
        }

        public void setManpowerDiscount(String manpowerDiscount) {
            this.manpowerDiscount = manpowerDiscount;
        }

        public void setSchemeCode(String schemeCode) {
            this.schemeCode = schemeCode;
        }

        public void setSeriesCode(String seriesCode) {
            this.seriesCode = seriesCode;
        }
    }

    /**
     * Groups the two labour scheme lists. Each getter returns the raw list, which may be null, so
     * a missing series-group list and a missing series list must be checked separately.
     */
    public static class ManPowerRule implements Serializable {
        private List<SeriesGroupScheme> seriesGroupScheme;
        private List<SeriesScheme> seriesScheme;

        public List<SeriesGroupScheme> getSeriesGroupScheme() {
            return seriesGroupScheme;
        }

        public List<SeriesScheme> getSeriesScheme() {
            return seriesScheme;
        }

        public void setSeriesGroupScheme(List<SeriesGroupScheme> seriesGroupScheme) {
            this.seriesGroupScheme = seriesGroupScheme;
        }

        public void setSeriesScheme(List<SeriesScheme> seriesScheme) {
            this.seriesScheme = seriesScheme;
        }
    }

    /**
     * One parts discount rule, which may carry brand, manufacturer, series and group codes. An
     * unset code reads as "", the same as one set to an empty string.
     */
    public static class FitsRule implements Serializable {
        private String brandCode;//车辆品牌代码
        private String brandDiscountType;//品牌折扣类型
        private String fitsDiscount;//配件折扣率
        /**
         * A discount standard kept beside the discount rate, both as text.
         */
        private String fitsDiscountStandard;//配件折扣标准
        private String groupCode;//车系组合代码
        private String manufacturerCode;//厂商代码
        private String seriesCode;//车系代码

        public String getBrandCode() {
            return brandCode == null ? "" : brandCode;
        }

        public String getBrandDiscountType() {
            return brandDiscountType == null ? "" : brandDiscountType;
        }

        public String getFitsDiscount() {
            return fitsDiscount == null ? "" : fitsDiscount;
        }

        public String getFitsDiscountStandard() {
            return fitsDiscountStandard == null ? "" : fitsDiscountStandard;
        }

        public String getGroupCode() {
            return groupCode == null ? "" : groupCode;
        }

        public String getManufacturerCode() {
            return manufacturerCode == null ? "" : manufacturerCode;
        }

        public String getSeriesCode() {
            return seriesCode == null ? "" : seriesCode;
        }

        public void setBrandCode(String brandCode) {
            this.brandCode = brandCode;
        }

        public void setBrandDiscountType(String brandDiscountType) {
            this.brandDiscountType = brandDiscountType;
        }

        public void setFitsDiscount(String fitsDiscount) {
            this.fitsDiscount = fitsDiscount;
        }

        public void setFitsDiscountStandard(String fitsDiscountStandard) {
            this.fitsDiscountStandard = fitsDiscountStandard;
        }

        public void setGroupCode(String groupCode) {
            this.groupCode = groupCode;
        }

        public void setManufacturerCode(String manufacturerCode) {
            this.manufacturerCode = manufacturerCode;
        }

        public void setSeriesCode(String seriesCode) {
            this.seriesCode = seriesCode;
        }

    }
}

/*
 * Represents one part-type entry in the loss list, built on BaseLossListBean. convert creates an
 * entry from a ResponseChoiceFits response, and convertCast copies an existing base-list entry
 * into this subtype. refreshPrice later overwrites only the price, discount and display fields
 * from a new response. Equality and hashing use lossItemCode alone, so two entries with the same
 * part code count as one part in collections.
 */
package com.garnonia.loss.base.bean;

import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.utils.CommonUtils;

/**
 * 配件定损
 *
 */
public class LossPartBean extends BaseLossListBean {

    /**
     * convert and refreshPrice set this from the response's checked type, while convertCast parses
     * it from fitsDiscountStandard.
     */
    private int expose_checkedType = 0;//复核状态

    public LossPartBean() {
        // Fixes the entry kind to 1 and lossType to "1". convertCast later overwrites lossType
        // with the source's value but leaves expose_type at 1.
        this.expose_type = 1;
        this.lossType = String.valueOf(1);
    }

    public static LossPartBean convert(ResponseChoiceFits fits) {
        LossPartBean part = new LossPartBean();
        // A new entry is marked as not custom and starts with an item price of 0.
        part.setIsCustom("N");
        part.setExpose_itemPrice(0d);
        part.setExpose_checkedType(fits.getCheckedType());
        part.setIdDcCarFits(fits.getIdDcCarFits());
        part.setIdDcCarSeries(fits.getIdDcCarSeries());
        part.setLossItemCode(fits.getFitsCode());
        part.setImagePath(fits.getImagePath());
        part.setImageName(fits.getImageName());
        part.setIsFitsUnique(fits.getIsFitsUnique());
        part.setFitsDiscount(fits.getFitsDiscount());
        part.setFitsDiscountStandard(fits.getFitsDiscoutStandardType());
        part.setLossName(fits.getFitsName());
        part.setUpperLimitPrice(fits.getUpperLimitPrice());
        part.setPartRefOnImage(fits.getPartRefOnImage());
        part.setOriginalCode(fits.getOriginalFitsCode());
        part.setDistantShieldPrice(fits.getDistantShieldPrice());
        part.setDistantShieldFeeRate(fits.getDistantShieldFeeRate());
        part.setRemark(fits.getRemark());
        part.setFitLabelCode(fits.getFitLabelCode());
        // The company amount, and the loss amount when it is needed, both come from the native
        // price.
        part.setLossCompanyAmount(fits.getPdNativePrice());
        part.setDistantShieldShowPrice(fits.isDistantShieldShowPrice());
        // The negated test fills lossAmount whenever the current value does not parse to a number
        // above zero, for example "0" or "-5". A positive amount already present is kept.
        if(!(CommonUtils.parseDoubleSafe(part.getLossAmount()) > 0)){
            part.setLossAmount(fits.getPdNativePrice());
        }
        part.setCompanyFitsFee(fits.getCompanyFitsFee());
        part.setFitsFee(fits.getManagePrice());
        part.setFitsFeeRate(fits.getManageFee());
        part.setExpose_showFuzhu(fits.isShowFuzhu());
        part.setUniqueDataSource(fits.getUniqueDataSource());
        part.setReduceRemnant(fits.getReduceRemnant());
        part.carLimitCount = fits.getCarLimitCount();
        return part;
    }

    public static LossPartBean convertCast(BaseLossListBean baseLossListBean) {
        LossPartBean part = new LossPartBean();
        // Copies the base bean field by field. Any reference-typed field ends up pointing at the
        // same object as in the source.
        part.orderNo = baseLossListBean.orderNo;
        part.isCustom = baseLossListBean.isCustom;
        part.idDcInsLossDetail = baseLossListBean.idDcInsLossDetail;
        part.idDcCarFits = baseLossListBean.idDcCarFits;
        part.idDcCarSeries = baseLossListBean.idDcCarSeries;
        part.upperLimitPrice = baseLossListBean.upperLimitPrice;
        part.lossType = baseLossListBean.lossType;
        part.isFitsUnique = baseLossListBean.isFitsUnique;
        part.lossName = baseLossListBean.lossName;
        part.lossItemCode = baseLossListBean.lossItemCode;
        part.originalCode = baseLossListBean.originalCode;
        part.lossAmount = baseLossListBean.lossAmount;
        part.lossCompanyAmount = baseLossListBean.lossCompanyAmount;
        part.fitsDiscount = baseLossListBean.fitsDiscount;
        part.manpowerDiscount = baseLossListBean.manpowerDiscount;
        part.fitsFeeRate = baseLossListBean.fitsFeeRate;
        part.companyFitsFee = baseLossListBean.companyFitsFee;
        part.fitsFee = baseLossListBean.fitsFee;
        part.multiaspectRuleDiscount = baseLossListBean.multiaspectRuleDiscount;
        part.manpowerDiscountAmount = baseLossListBean.manpowerDiscountAmount;
        part.manpowerItemLabel = baseLossListBean.manpowerItemLabel;
        part.fitsDiscountStandard = baseLossListBean.fitsDiscountStandard;
        part.lossCount = baseLossListBean.lossCount;
        part.isHistoryLoss = baseLossListBean.isHistoryLoss;
        part.isPictureLoss = baseLossListBean.isPictureLoss;
        part.remark = baseLossListBean.remark;
        part.centerPrice = baseLossListBean.centerPrice;
        part.guidePrice = baseLossListBean.guidePrice;
        part.isLock = baseLossListBean.isLock;
        part.isHideOriginalPrice = baseLossListBean.isHideOriginalPrice;
        part.imagePath = baseLossListBean.imagePath;
        part.imageName = baseLossListBean.imageName;
        part.distantShieldPrice = baseLossListBean.distantShieldPrice;
        part.distantShieldFeeRate = baseLossListBean.distantShieldFeeRate;
        part.partRefOnImage = baseLossListBean.partRefOnImage;
        part.fitLabelCode = baseLossListBean.fitLabelCode;
        // expose_checkedType is not copied from a field. It is derived from the text of
        // fitsDiscountStandard via CommonUtils.parseIntOrNegative.
        part.setExpose_checkedType(CommonUtils.parseIntOrNegative(baseLossListBean.fitsDiscountStandard));
        part.distantShieldShowPrice = baseLossListBean.distantShieldShowPrice;
        part.expose_showFuzhu = baseLossListBean.expose_showFuzhu;
        part.dataSource = baseLossListBean.dataSource;
        part.extendCompanyFitsFee = baseLossListBean.extendCompanyFitsFee;
        part.extendFitsDiscountStandard = baseLossListBean.extendFitsDiscountStandard;
        part.extendLossCompanyAmount = baseLossListBean.extendLossCompanyAmount;
        part.extendUpperLimitPrice = baseLossListBean.extendUpperLimitPrice;
        part.retailLimitDis = baseLossListBean.retailLimitDis;
        part.uniqueDataSource = baseLossListBean.uniqueDataSource;
        part.reduceRemnant = baseLossListBean.reduceRemnant;
        part.carLimitCount = baseLossListBean.carLimitCount;
        return part;
    }

    public int getExpose_checkedType() {
        return expose_checkedType;
    }

    public void setExpose_checkedType(int expose_checkedType) {
        this.expose_checkedType = expose_checkedType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so a LossPartBean never equals a BaseLossListBean or a
        // subclass instance, even when the code is the same.
        if (LossPartBean.class != obj.getClass())
            return false;
        LossPartBean other = (LossPartBean) obj;
        // Only lossItemCode is compared, so two entries with the same code but different prices or
        // counts are equal.
        if (lossItemCode == null ? other.lossItemCode != null : !lossItemCode.equals(other.lossItemCode))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the same code gives the same hash. lossItemCode must be non-null
        // here.
        return lossItemCode.hashCode();
    }

    public void refreshPrice(ResponseChoiceFits fits) {
        // Updates only the pricing, discount and display fields. Identity fields such as
        // lossItemCode, lossName, the ids and the images are left unchanged.
        setExpose_checkedType(fits.getCheckedType());
        setExpose_itemPrice(0d);
        setFitsDiscountStandard(fits.getFitsDiscoutStandardType());
        setLossCompanyAmount(fits.getPdNativePrice());
        // Follows the same rule as convert: a positive lossAmount already on the entry survives
        // the refresh, and otherwise the native price is used.
        if(!(CommonUtils.parseDoubleSafe(lossAmount) > 0)){
            setLossAmount(fits.getPdNativePrice());
        }
        setCompanyFitsFee(fits.getCompanyFitsFee());
        setFitsFee(fits.getManagePrice());
        setFitsFeeRate(fits.getManageFee());
        setDistantShieldShowPrice(fits.isDistantShieldShowPrice());
        setFitsDiscount(fits.getFitsDiscount());
        setExpose_showFuzhu(fits.isShowFuzhu());
        setReduceRemnant(fits.getReduceRemnant());
    }
}

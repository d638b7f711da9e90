/*
 * Work-hour row of a loss list. Its constructor tags each instance with type 2. convert builds an
 * instance from a ResponseChoiceManPower, and convertCast copies the listed fields from any
 * BaseLossListBean. Both read the static Constants.paintKind when they set hours, so their result
 * depends on what was stored there before the call.
 */
package com.garnonia.loss.base.bean;

import com.garnonia.loss.base.bean.request.PaintKind;
import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;
import com.garnonia.loss.base.utils.Constants;

public class LossManPowerBean extends BaseLossListBean {

    /**
     * expose_type 2 is the value LossDetails.getSize counts in the work-hour list. lossType holds
     * the same number as the String "2".
     */
    public LossManPowerBean() {
        expose_type = 2;
        lossType = String.valueOf(2);
    }

    /**
     * Builds a non-custom row ("N") with an item price of 0. The name and code come from the
     * response's work-hour item name and code.
     */
    public static LossManPowerBean convert(ResponseChoiceManPower manPower) {
        LossManPowerBean lossManPowerBean = new LossManPowerBean();
        lossManPowerBean.setIsCustom("N");
        lossManPowerBean.setExpose_itemPrice(0d);
        lossManPowerBean.setIdDcCarSeries(manPower.getIdDcCarSeries());
        lossManPowerBean.setLossCompanyAmount(manPower.getLossCompanyAmount());
        lossManPowerBean.setIdDcCarFits(manPower.getIdDcCarFits());
        lossManPowerBean.setRemark(manPower.getRemark());
        lossManPowerBean.setLossName(manPower.getManpowerItemName());
        lossManPowerBean.setManpowerItemLabel(manPower.getManpowerItemLabel());
        lossManPowerBean.setManpowerDiscountAmount(manPower.getManpowerDiscountAmount());
        lossManPowerBean.setLossItemCode(manPower.getManpowerItemCode());
        lossManPowerBean.setManpowerDiscount(manPower.getManpowerDiscount());
        // lossAmount is taken from the company amount too, so both amounts start out equal.
        lossManPowerBean.setLossAmount(manPower.getLossCompanyAmount());
        lossManPowerBean.setManpowerGroupName(manPower.getManpowerGroupName());
        // If paintKind is null, or its isAAA value is not "Y" in any letter case, the normal hours
        // are used. For example, "y" selects getAaaManpowerHours instead.
        PaintKind paintKind = Constants.paintKind;
        lossManPowerBean.setManpowerHours(paintKind != null && paintKind.getIsAAA().equalsIgnoreCase("Y") ? manPower.getAaaManpowerHours() : manPower.getManpowerHours());
        return lossManPowerBean;
    }

    /**
     * Copies the listed fields one by one. expose_type is not among them, so the result keeps 2
     * from the constructor whatever the source's type.
     */
    public static LossManPowerBean convertCast(BaseLossListBean baseLossListBean) {
        LossManPowerBean lossManPowerBean = new LossManPowerBean();
        lossManPowerBean.orderNo = baseLossListBean.orderNo;
        lossManPowerBean.isCustom = baseLossListBean.isCustom;
        lossManPowerBean.idDcInsLossDetail = baseLossListBean.idDcInsLossDetail;
        lossManPowerBean.idDcCarFits = baseLossListBean.idDcCarFits;
        lossManPowerBean.idDcCarSeries = baseLossListBean.idDcCarSeries;
        lossManPowerBean.upperLimitPrice = baseLossListBean.upperLimitPrice;
        // Overwrites the "2" set by the constructor with the source's lossType.
        lossManPowerBean.lossType = baseLossListBean.lossType;
        lossManPowerBean.isFitsUnique = baseLossListBean.isFitsUnique;
        lossManPowerBean.lossName = baseLossListBean.lossName;
        lossManPowerBean.lossItemCode = baseLossListBean.lossItemCode;
        lossManPowerBean.originalCode = baseLossListBean.originalCode;
        lossManPowerBean.lossAmount = baseLossListBean.lossAmount;
        lossManPowerBean.lossCompanyAmount = baseLossListBean.lossCompanyAmount;
        lossManPowerBean.fitsDiscount = baseLossListBean.fitsDiscount;
        lossManPowerBean.manpowerDiscount = baseLossListBean.manpowerDiscount;
        lossManPowerBean.fitsFeeRate = baseLossListBean.fitsFeeRate;
        lossManPowerBean.companyFitsFee = baseLossListBean.companyFitsFee;
        lossManPowerBean.fitsFee = baseLossListBean.fitsFee;
        lossManPowerBean.multiaspectRuleDiscount = baseLossListBean.multiaspectRuleDiscount;
        lossManPowerBean.manpowerDiscountAmount = baseLossListBean.manpowerDiscountAmount;
        lossManPowerBean.manpowerItemLabel = baseLossListBean.manpowerItemLabel;
        lossManPowerBean.fitsDiscountStandard = baseLossListBean.fitsDiscountStandard;

        lossManPowerBean.lossCount = baseLossListBean.lossCount;
        lossManPowerBean.isHistoryLoss = baseLossListBean.isHistoryLoss;
        lossManPowerBean.isPictureLoss = baseLossListBean.isPictureLoss;
        lossManPowerBean.remark = baseLossListBean.remark;
        lossManPowerBean.centerPrice = baseLossListBean.centerPrice;

        lossManPowerBean.guidePrice = baseLossListBean.guidePrice;
        lossManPowerBean.isLock = baseLossListBean.isLock;
        lossManPowerBean.isHideOriginalPrice = baseLossListBean.isHideOriginalPrice;
        lossManPowerBean.imagePath = baseLossListBean.imagePath;
        lossManPowerBean.imageName = baseLossListBean.imageName;
        lossManPowerBean.distantShieldPrice = baseLossListBean.distantShieldPrice;
        lossManPowerBean.distantShieldFeeRate = baseLossListBean.distantShieldFeeRate;
        lossManPowerBean.partRefOnImage = baseLossListBean.partRefOnImage;
        lossManPowerBean.uniqueDataSource = baseLossListBean.uniqueDataSource;
        lossManPowerBean.manpowerGroupName = baseLossListBean.manpowerGroupName;
        lossManPowerBean.manpowerHours = baseLossListBean.manpowerHours;
        // When isAAA is "Y", aaaManpowerHours also receives the source's manpowerHours, so both
        // fields hold the same value. Otherwise aaaManpowerHours is not set here.
        PaintKind paintKind = Constants.paintKind;
        if (paintKind != null && paintKind.getIsAAA().equalsIgnoreCase("Y")) {
            lossManPowerBean.aaaManpowerHours = baseLossListBean.manpowerHours;
        }
        return lossManPowerBean;
    }
}

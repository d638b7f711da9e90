/*
 * A serializable record for one loss item exchanged with the backend, holding part, labour and
 * outside-repair fields, mostly as strings. Most getters turn null into "" and a few turn null or
 * empty into "0", so callers seldom see null. The static newBeanOrder and removeBeanOrder share
 * the global counter Constants.maxOrderNo to hand out sequential order numbers. dataSourceToFuzhu
 * and fuzhuToDataSource copy the value between the dataSource code and the expose_showFuzhu flag,
 * so whichever one was changed last must be copied before the other is read.
 */
package com.garnonia.loss.base.bean;

import android.text.TextUtils;

import com.garnonia.loss.base.utils.Constants;

import java.io.Serializable;

/**
 * 差异化项目基础受损项bean 公共项
 */
public class BaseLossListBean implements Serializable {
    /* 全局不同受损项类型定义*/
    public final static int LOSS_ADD = 0;
    /**
     * Type codes run from 0 to 6 with no gaps, so a switch or a table indexed by them has to
     * handle seven values.
     */
    public final static int LOSS_PART = 1;
    public final static int LOSS_MANPOWER = 2;
    public final static int LOSS_OUTREPAIR = 3;
    public final static int LOSS_PART_TITLE = 4;
    public final static int LOSS_MANPOWER_TITLE = 5;
    public static final int LOSS_OUTREPAIR_TITLE = 6;
    /* 后台交互字段*/
    protected String orderNo;

    /**
     * Only "1" and "2" are written back by fuzhuToDataSource; any other value is read by
     * dataSourceToFuzhu as not "2".
     */
    protected String dataSource;//来源 1 录入 2 复制
    protected String isCustom;//是否是手工录入

    /**
     * Defaults to "N". The getter returns "" only if setIsFitsUnique(null) was called.
     */
    protected String isFitsUnique = "N"; //是否是零件唯一性控制
    protected String uniqueDataSource; //零件唯一性核定来源 1 工单受损审核  2 精准核损录入

    /**
     * Defaults to "1", but the getter maps both null and "" to "0". So setLossCount("") reads back
     * as "0", not the default.
     */
    protected String lossCount = "1";//受损数量

    protected String originalCode;//原厂编码

    protected String carLimitCount;//车限用数量

    protected String reduceRemnant;//减除残值

    protected String lossAmount;//零件核定报价

    protected String isHistoryLoss = "N";//是否历史受损项

    protected String lossCompanyAmount;//责任方小计

    protected String imageName;

    protected String imagePath;//图片

    protected String remark;//备注

    /**
     * 是否隐藏零件单价  N否 Y是  根据 保手机制明细显示控制设置
     */
    protected String isHideOriginalPrice;

    protected String guidePrice;//参考价

    protected String manpowerItemLabel;//项目 金额/小时  工时单价

    protected String fitsFee;//零件辅料费

    protected String extendLossCompanyAmount;//责任方小计带价保  超高限工时

    protected String manpowerHours;//工时数

    protected String manpowerDiscount;//工时自定义折扣

    protected String multiaspectRuleDiscount;//多方面化系数

    protected String manpowerDiscountAmount;

    protected String isLock;//严重定责分配时受损项是否锁定

    protected String manpowerGroupName;//特殊工时费组名称

    protected String lossName;//受损项目名称

    protected String partRefOnImage;//维修参考类型-受损图标 （0-未修过，1-已修过）

    protected String lossItemCode;//受损项目code

    protected String lossType;//0:零件，1:工时

    protected String isPictureLoss = "N";//是否存在图片受损项

    //远程护罩
    protected String distantShieldFeeRate;
    /**
     * These string fields have no default; each getter below turns null into "" when read.
     */
    protected String distantShieldPrice;
    protected String companyFitsFee;
    protected String fitsFeeRate;
    /**
     * Primitive flag, false until set; the getter and setter do no mapping.
     */
    protected boolean distantShieldShowPrice;
    //带价保故障
    protected String extendUpperLimitPrice;//保故障超保单限额
    protected String extendFitsDiscountStandard;
    protected String extendCompanyFitsFee;//带价保责任方零件配件费


    //零件专有字段
    protected String fitsDiscount;//配件自定义折扣

    protected String fitsDiscountStandard;//配件折扣基准

    protected String idDcCarSeries;

    protected String idDcCarFits;

    protected String idDcInsLossDetail;

    /**
     * Primitive double, 0.0 until set; it cannot be null, unlike the string price fields.
     */
    protected double retailLimitDis;//零售商限折

    protected String centerPrice;//中心价

    protected String fitLabelCode;//配件标志code

    protected String aaaManpowerHours;// aaa推荐的受损项目的工时数

    protected String upperLimitPrice;//保故障超保单限额

    /**
     * Defaults to true, so a new item is shown until it is hidden explicitly.
     */
    protected boolean expose_isShow = true;// 是否显示  主子项问题 显示在listview 里
    /**
     * False by default, which fuzhuToDataSource writes as dataSource "1".
     */
    protected boolean expose_showFuzhu = false;
    /**
     * 0:零件 1:工时
     */

    protected int expose_type;
    /**
     * No default; the getter returns "" when it is null.
     */
    protected String expose_allFitStands;//远程护罩配件对应的子配件 按aaa配件顺序
    /**
     * Primitive double, 0.0 until set.
     */
    protected double expose_itemPrice;//远程护罩配件对应的子配件的 总单价

    /**
     * 是否隐藏零件单价  N否 Y是  根据 保手机制明细显示控制设置
     * @return 是否隐藏零件单价
     */
    public String getIsHideOriginalPrice() {
        // A null field reads as "N". The setter below stores "" for null, though, so after
        // setIsHideOriginalPrice(null) this returns "" rather than "N".
        return isHideOriginalPrice == null ? "N" : isHideOriginalPrice;
    }

    public void setIsHideOriginalPrice(String isHideOriginalPrice) {
        // Null is kept as "" here and not as null, so the "N" fallback in the getter applies only
        // if the setter was never called.
        this.isHideOriginalPrice = isHideOriginalPrice == null ? "" : isHideOriginalPrice;
    }

    /**
     * 生成序号
     *
     * @param bean 差异化受损项基本信息
     */
    public static void newBeanOrder(BaseLossListBean bean) {
        if (bean != null) {
            // Pre-increment bumps the shared counter before it is used. With maxOrderNo at 5, the
            // bean gets "6" and the counter stays at 6. Every bean draws from this one static
            // value.
            bean.setOrderNo(String.valueOf(++Constants.maxOrderNo));
        }
    }

    /**
     * 删除序号
     *
     * @param bean 差异化受损项基本信息
     */
    public static void removeBeanOrder(BaseLossListBean bean) {
        if (bean != null) {
            // The counter is lowered only when this bean holds the current highest number. With
            // the counter at 6, removing "6" drops it to 5, so the next new bean gets "6" again.
            // Removing "4" leaves it at 6, and "4" is not handed out again. A bean with no order
            // number reads as "0" through getOrderNo.
            if (bean.getOrderNo().equals(String.valueOf(Constants.maxOrderNo))) {
                --Constants.maxOrderNo;
            }
        }
    }

    /**
     * 零件来源赋值
     */
    public void dataSourceToFuzhu() {
        // Only the exact string "2" gives true. Null, "1" or anything else gives false.
        expose_showFuzhu = "2".equals(dataSource) ? true : false;
    }

    /**
     * 零件来源赋值
     */
    public void fuzhuToDataSource() {
        // The inverse mapping writes "2" for true and "1" for false. A dataSource that was null or
        // some other code becomes "1" after a round trip through both methods.
        dataSource = isExpose_showFuzhu() ? "2" : "1";
    }

    public String getAaaManpowerHours() {
        return aaaManpowerHours == null ? "" : aaaManpowerHours;
    }

    public String getCarLimitCount() {
        return carLimitCount == null ? "" : carLimitCount;
    }

    public String getCenterPrice() {
        // Null or empty reads as "0", so the caller always gets a string of digits to parse. The
        // setter stores the raw value.
        return TextUtils.isEmpty(centerPrice) ? "0" : centerPrice;
    }

    public String getCompanyFitsFee() {
        return companyFitsFee == null ? "" : companyFitsFee;
    }

    public String getDataSource() {
        return dataSource == null ? "" : dataSource;
    }

    public String getDistantShieldFeeRate() {
        return distantShieldFeeRate == null ? "" : distantShieldFeeRate;
    }

    public String getDistantShieldPrice() {
        return distantShieldPrice == null ? "" : distantShieldPrice;
    }

    public String getExpose_allFitStands() {
        return expose_allFitStands == null ? "" : expose_allFitStands;
    }

    public double getExpose_itemPrice() {
        return expose_itemPrice;
    }

    public int getExpose_type() {
        return expose_type;
    }

    public String getExtendCompanyFitsFee() {
        return extendCompanyFitsFee == null ? "" : extendCompanyFitsFee;
    }

    public String getExtendFitsDiscountStandard() {
        return extendFitsDiscountStandard == null ? "" : extendFitsDiscountStandard;
    }

    public String getExtendLossCompanyAmount() {
        return extendLossCompanyAmount == null ? "" : extendLossCompanyAmount;
    }

    public String getExtendUpperLimitPrice() {
        return extendUpperLimitPrice == null ? "" : extendUpperLimitPrice;
    }

    public String getFitLabelCode() {
        // Unlike most getters here, this returns the field as stored and can return null.
        return fitLabelCode;
    }

    public String getFitsDiscount() {
        return fitsDiscount == null ? "" : fitsDiscount;
    }

    public String getFitsDiscountStandard() {
        return fitsDiscountStandard == null ? "" : fitsDiscountStandard;
    }

    public String getFitsFee() {
        return fitsFee == null ? "" : fitsFee;
    }

    public String getFitsFeeRate() {
        return fitsFeeRate == null ? "" : fitsFeeRate;
    }

    public String getGuidePrice() {
        // Like getCenterPrice, a missing value is read as "0" and not "".
        return TextUtils.isEmpty(guidePrice) ? "0" : guidePrice;
    }

    public String getIdDcCarFits() {
        return idDcCarFits == null ? "" : idDcCarFits;
    }

    public String getIdDcCarSeries() {
        return idDcCarSeries == null ? "" : idDcCarSeries;
    }

    public String getIdDcInsLossDetail() {
        return idDcInsLossDetail == null ? "" : idDcInsLossDetail;
    }

    public String getImageName() {
        return imageName == null ? "" : imageName;
    }

    public String getImagePath() {
        return imagePath == null ? "" : imagePath;
    }

    public String getIsCustom() {
        return isCustom == null ? "" : isCustom;
    }

    public String getIsFitsUnique() {
        return isFitsUnique == null ? "" : isFitsUnique;
    }

    public String getIsHistoryLoss() {
        return isHistoryLoss == null ? "" : isHistoryLoss;
    }

    public String getIsLock() {
        return isLock == null ? "" : isLock;
    }

    public String getIsPictureLoss() {
        return isPictureLoss == null ? "" : isPictureLoss;
    }

    public String getLossAmount() {
        return lossAmount == null ? "" : lossAmount;
    }

    public String getLossCompanyAmount() {
        return lossCompanyAmount == null ? "" : lossCompanyAmount;
    }

    public String getLossCount() {
        // A missing count is read as "0" here, while the field's initial value is "1".
        return TextUtils.isEmpty(lossCount) ? "0" : lossCount;
    }

    public String getLossItemCode() {
        return lossItemCode == null ? "" : lossItemCode;
    }

    public String getLossName() {
        return lossName == null ? "" : lossName;
    }

    public String getLossType() {
        return lossType == null ? "" : lossType;
    }

    public String getManpowerDiscount() {
        return manpowerDiscount == null ? "" : manpowerDiscount;
    }

    public String getManpowerDiscountAmount() {
        return manpowerDiscountAmount == null ? "" : manpowerDiscountAmount;
    }

    public String getManpowerGroupName() {
        // Returned as stored, so this may be null.
        return manpowerGroupName;
    }

    public String getManpowerHours() {
        // Returned as stored, so this may be null. The aaa variant above returns "" instead.
        return manpowerHours;
    }

    public String getManpowerItemLabel() {
        return manpowerItemLabel == null ? "" : manpowerItemLabel;
    }

    public String getMultiaspectRuleDiscount() {
        return multiaspectRuleDiscount == null ? "" : multiaspectRuleDiscount;
    }

    public String getOrderNo() {
        // An unset or empty order number reads as "0". removeBeanOrder compares against this
        // value.
        return TextUtils.isEmpty(orderNo) ? "0" : orderNo;
    }

    public String getOriginalCode() {
        return originalCode == null ? "" : originalCode;
    }

    public String getPartRefOnImage() {
        return partRefOnImage == null ? "" : partRefOnImage;
    }

    public String getReduceRemnant() {
        // Returned as stored, so this may be null.
        return reduceRemnant;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public double getRetailLimitDis() {
        return retailLimitDis;
    }

    public String getUniqueDataSource() {
        // Returned as stored, so this may be null, even though isFitsUnique next to it has a
        // default.
        return uniqueDataSource;
    }

    public String getUpperLimitPrice() {
        return upperLimitPrice == null ? "" : upperLimitPrice;
    }

    public boolean isDistantShieldShowPrice() {
        return distantShieldShowPrice;
    }

    public boolean isExpose_isShow() {
        return expose_isShow;
    }

    public boolean isExpose_showFuzhu() {
        return expose_showFuzhu;
    }

    public void setAaaManpowerHours(String aaaManpowerHours) {
        // The setter turns null into "". Together with the getter, this field never yields null.
        this.aaaManpowerHours = aaaManpowerHours == null ? "" : aaaManpowerHours;
    }

    public void setCarLimitCount(String carLimitCount) {
        // Null is turned into "" on write, the same as setAaaManpowerHours.
        this.carLimitCount = carLimitCount == null ? "" : carLimitCount;
    }

    public void setCenterPrice(String centerPrice) {
        // Stored raw; the substitution of "0" happens only in getCenterPrice.
        this.centerPrice = centerPrice;
    }

    public void setCompanyFitsFee(String companyFitsFee) {
        this.companyFitsFee = companyFitsFee;
    }

    public void setDataSource(String dataSource) {
        // Changing this does not update expose_showFuzhu. Call dataSourceToFuzhu afterwards if the
        // flag is read.
        this.dataSource = dataSource;
    }

    public void setDistantShieldFeeRate(String distantShieldFeeRate) {
        this.distantShieldFeeRate = distantShieldFeeRate;
    }

    public void setDistantShieldPrice(String distantShieldPrice) {
        this.distantShieldPrice = distantShieldPrice;
    }

    public void setDistantShieldShowPrice(boolean distantShieldShowPrice) {
        this.distantShieldShowPrice = distantShieldShowPrice;
    }

    public void setExpose_allFitStands(String expose_allFitStands) {
        this.expose_allFitStands = expose_allFitStands;
    }

    public void setExpose_isShow(boolean expose_isShow) {
        this.expose_isShow = expose_isShow;
    }

    public void setExpose_itemPrice(double expose_itemPrice) {
        this.expose_itemPrice = expose_itemPrice;
    }

    public void setExpose_showFuzhu(boolean expose_showFuzhu) {
        // Changing this does not update dataSource. Call fuzhuToDataSource before dataSource is
        // sent or read.
        this.expose_showFuzhu = expose_showFuzhu;
    }

    public void setExpose_type(int expose_type) {
        this.expose_type = expose_type;
    }

    public void setExtendCompanyFitsFee(String extendCompanyFitsFee) {
        this.extendCompanyFitsFee = extendCompanyFitsFee;
    }

    public void setExtendFitsDiscountStandard(String extendFitsDiscountStandard) {
        this.extendFitsDiscountStandard = extendFitsDiscountStandard;
    }

    public void setExtendLossCompanyAmount(String extendLossCompanyAmount) {
        this.extendLossCompanyAmount = extendLossCompanyAmount;
    }

    public void setExtendUpperLimitPrice(String extendUpperLimitPrice) {
        this.extendUpperLimitPrice = extendUpperLimitPrice;
    }

    public void setFitLabelCode(String fitLabelCode) {
        this.fitLabelCode = fitLabelCode;
    }

    public void setFitsDiscount(String fitsDiscount) {
        this.fitsDiscount = fitsDiscount;
    }

    public void setFitsDiscountStandard(String fitsDiscountStandard) {
        this.fitsDiscountStandard = fitsDiscountStandard;
    }

    public void setFitsFee(String fitsFee) {
        this.fitsFee = fitsFee;
    }

    public void setFitsFeeRate(String fitsFeeRate) {
        this.fitsFeeRate = fitsFeeRate;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public void setIdDcCarFits(String idDcCarFits) {
        this.idDcCarFits = idDcCarFits;
    }

    public void setIdDcCarSeries(String idDcCarSeries) {
        this.idDcCarSeries = idDcCarSeries;
    }

    public void setIdDcInsLossDetail(String idDcInsLossDetail) {
        this.idDcInsLossDetail = idDcInsLossDetail;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setIsCustom(String isCustom) {
        this.isCustom = isCustom;
    }

    public void setIsFitsUnique(String isFitsUnique) {
        this.isFitsUnique = isFitsUnique;
    }

    public void setIsHistoryLoss(String isHistoryLoss) {
        this.isHistoryLoss = isHistoryLoss;
    }

    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    public void setIsPictureLoss(String isPictureLoss) {
        this.isPictureLoss = isPictureLoss;
    }

    public void setLossAmount(String lossAmount) {
        this.lossAmount = lossAmount;
    }

    public void setLossCompanyAmount(String lossCompanyAmount) {
        this.lossCompanyAmount = lossCompanyAmount;
    }

    public void setLossCount(String lossCount) {
        // Stores the value raw, including null or "". getLossCount then reports either of these as
        // "0".
        this.lossCount = lossCount;
    }

    public void setLossItemCode(String lossItemCode) {
        this.lossItemCode = lossItemCode;
    }

    public void setLossName(String lossName) {
        this.lossName = lossName;
    }

    public void setLossType(String lossType) {
        this.lossType = lossType;
    }

    public void setManpowerDiscount(String manpowerDiscount) {
        this.manpowerDiscount = manpowerDiscount;
    }

    public void setManpowerDiscountAmount(String manpowerDiscountAmount) {
        this.manpowerDiscountAmount = manpowerDiscountAmount;
    }

    public void setManpowerGroupName(String manpowerGroupName) {
        this.manpowerGroupName = manpowerGroupName;
    }

    public void setManpowerHours(String manpowerHours) {
        this.manpowerHours = manpowerHours;
    }

    public void setManpowerItemLabel(String manpowerItemLabel) {
        this.manpowerItemLabel = manpowerItemLabel;
    }

    public void setMultiaspectRuleDiscount(String multiaspectRuleDiscount) {
        this.multiaspectRuleDiscount = multiaspectRuleDiscount;
    }

    public void setOrderNo(String orderNo) {
        // Set directly, this does not touch Constants.maxOrderNo. A number assigned here above the
        // counter can later be handed out again by newBeanOrder.
        this.orderNo = orderNo;
    }

    public void setOriginalCode(String originalCode) {
        this.originalCode = originalCode;
    }

    public void setPartRefOnImage(String partRefOnImage) {
        this.partRefOnImage = partRefOnImage;
    }

    public void setReduceRemnant(String reduceRemnant) {
        this.reduceRemnant = reduceRemnant;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRetailLimitDis(double retailLimitDis) {
        this.retailLimitDis = retailLimitDis;
    }

    public void setUniqueDataSource(String uniqueDataSource) {
        this.uniqueDataSource = uniqueDataSource;
    }

    public void setUpperLimitPrice(String upperLimitPrice) {
        this.upperLimitPrice = upperLimitPrice;
    }
}

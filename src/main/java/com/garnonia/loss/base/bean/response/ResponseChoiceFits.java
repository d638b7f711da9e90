/*
 * Holds one selectable vehicle part for a loss assessment. It carries five parallel price sets:
 * guidance, retail limit, 4S certified, retail and kit. Each set has its fee rate and flags,
 * alongside identifiers, display fields and lock and loss markers. setCheckedType is where values
 * are derived: it picks a price set by type code, computes a fee from price and percentage rate,
 * and writes the results into fields exposed through the IPart accessors. equals and hashCode key
 * the part on its code, falling back to its name, and the object and its nested ExtendPriceMap
 * cross Android component boundaries as Parcelables whose write and read orders must stay in step.
 */
package com.garnonia.loss.base.bean.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Checkable;

import com.garnonia.loss.base.bean.IPart;
import com.garnonia.loss.base.utils.CommonUtils;

public class ResponseChoiceFits implements Checkable, IPart, Parcelable {
    /**
     * Android rebuilds instances through this field; createFromParcel hands the parcel to the
     * protected constructor, so every value that constructor reads must have been written by
     * writeToParcel in the same position.
     */
    public static final Creator<ResponseChoiceFits> CREATOR = new Creator<ResponseChoiceFits>() {
        @Override
        public ResponseChoiceFits createFromParcel(Parcel in) {
            return new ResponseChoiceFits(in);
        }

        @Override
        public ResponseChoiceFits[] newArray(int size) {
            return new ResponseChoiceFits[size];
        }
    };
    protected String fitsCode;//配件代码
    protected String fitsName;//配件名称
    protected String originalFitsCode;//未转换的原厂代码
    /**
     * Not written by writeToParcel, so a copy rebuilt from a parcel has this field null.
     */
    protected String uniqueDataSource;
    protected String imagePath;//图片地址
    protected String imageName;
    /**
     * centerPrice and guidePrice are doubles and parcelled as doubles, while most other prices are
     * strings that code such as setCheckedType parses on demand.
     */
    protected double centerPrice;//中心参考价
    protected double guidePrice;//导向参考价
    protected String isFitsUnique;//是否定损配件唯一
    protected String upperLimitPrice;
    protected String guidanceFitsPrice;
    /**
     * Fee rate types are only stored and parcelled here; setCheckedType reads the price and rate
     * of a set but never its rate type.
     */
    protected String guidanceFitsFeeRateType;
    protected String guidanceFitsFeeRate;
    /**
     * Each price set has a show flag and a selected flag; this class only stores and parcels them,
     * and setCheckedType does not consult them when choosing a price.
     */
    protected boolean guidanceShowFitsPrice;
    protected boolean guidanceSelectedFitsPrice;
    protected String retailLimitFitsPrice;
    protected String retailLimitFitsFeeRateType;
    protected String retailLimitFitsFeeRate;
    protected boolean retailLimitShowFitsPrice;
    protected boolean retailLimitSelectedFitsPrice;
    protected String authenFitsPrice;
    protected String authenFitsFeeRateType;
    protected String authenFitsFeeRate;
    protected boolean authenShowFitsPrice;
    protected boolean authenSelectedFitsPrice;
    protected String retailFitsPrice;
    protected String retailFitsFeeRateType;
    protected String retailFitsFeeRate;
    protected boolean retailShowFitsPrice;
    protected boolean retailSelectedFitsPrice;
    protected String kitFitsPrice;
    protected String kitFitsFeeRateType;
    protected String kitFitsFeeRate;
    protected boolean kitShowFitsPrice;
    protected boolean kitSelectedFitsPrice;
    protected String idDcInsLossDetail;
    protected String idDcCarSeries;
    protected String idDcCarFits;
    protected String fitsFee;//加损配件费用
    protected String fitsSurveyPrice;//参考价
    /**
     * Written by setCheckedType as the decimal text of the checked type, for example 2 becomes
     * "2"; convertFitDiscount compares a target against it.
     */
    protected String fitsDiscoutStandardType;
    protected String nativePrice;//车价基础价
    /**
     * setCheckedType copies whatever this holds at call time into fitsFee.
     */
    protected String managePrice;
    protected String pdPrice;//配件当前使用单价
    /**
     * After setCheckedType this holds the chosen fee rate string, not a money amount.
     */
    protected String manageFee;
    /*
     * 哪个价格被选中，默认为0
     * 1 指导价, 2 零售限价, 3 零售价, 4 4S认证价, 其他 拼装件价
     **/
    protected int checkedType;
    protected int orderNo;
    /**
     * Backing state for the Checkable interface, parcelled as a single byte.
     */
    protected boolean checked;
    protected boolean pdCustom;
    /**
     * Set by setCheckedType to the formatted result of price times rate over 100, or to null when
     * either input is null.
     */
    protected String companyFitsFee;
    /**
     * Cleared to null by convertFitDiscount when the requested discount type differs from
     * fitsDiscoutStandardType.
     */
    protected String fitsDiscount;
    protected String remark;
    protected String carLimitCount; // 限额次数
    protected String reduceRemnant; // 减免剩余
    protected String partRefOnImage;
    /**
     * Defaults to "N" for new objects, but a parcel read replaces it with whatever was written,
     * which can be null; only isHistoryLoss has a getter that maps null back to "N".
     */
    protected String isPictureLoss = "N";
    protected String isHistoryLoss = "N";
    protected String isLock;//加锁状态
    protected String isHideOriginalPrice;//是否隐藏原价
    protected String distantShieldPrice;//异地理赔-配件价格
    protected String distantShieldFeeRate;//异地理赔-加损费率
    protected boolean distantShieldShowPrice;
    /**
     * May stay null; getExtendPriceMap substitutes an empty map on read without storing it.
     */
    protected ExtendPriceMap extendPriceMap;
    // 记录该配件含有多少次保险理赔
    protected int lossCount;
    //默认为一个
    protected int partCount = 1;
    /**
     * This flag and the five isCover flags below, together with fitLabelCode and
     * insExtendPriceRate, are not written by writeToParcel, so an object rebuilt from a parcel has
     * them false or null.
     */
    protected boolean isShowFuzhu;
    protected boolean isCoverGuidance;
    protected boolean isCoverRetailLimit;
    protected boolean isCoverKitp;
    protected boolean isCoverAuthen;
    protected boolean isCoverRetail;
    protected String fitLabelCode;
    protected String insExtendPriceRate;
    /**
     * The getter also reports 100 when this is 0, so setRetailLimitDis(0) reads back as 100; a
     * parcel read overwrites the initial 100 with the written value.
     */
    protected double retailLimitDis = 100;//零售限价折扣率，为0时按100处理

    public ResponseChoiceFits() {
    }

    /**
     * Sets only fitsCode; because equals keys on a non-blank code, this instance compares equal to
     * a fully populated part with the same code.
     */
    public ResponseChoiceFits(String pdCode) {
        this.fitsCode = pdCode;
    }

    /**
     * Marks the part as custom without any code or name, so equals and hashCode fall back to
     * identity until one is set.
     */
    public ResponseChoiceFits(boolean pdCustom) {
        this.pdCustom = pdCustom;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; inserting, removing or
     * reordering any read here without the matching write shifts every later field and corrupts
     * the object.
     */
    protected ResponseChoiceFits(Parcel in) {
        fitsSurveyPrice = in.readString();
        fitsFee = in.readString();
        centerPrice = in.readDouble();
        guidePrice = in.readDouble();
        idDcInsLossDetail = in.readString();
        idDcCarFits = in.readString();
        idDcCarSeries = in.readString();
        fitsCode = in.readString();
        imagePath = in.readString();
        imageName = in.readString();
        isFitsUnique = in.readString();
        fitsName = in.readString();
        originalFitsCode = in.readString();
        upperLimitPrice = in.readString();
        guidanceFitsPrice = in.readString();
        guidanceFitsFeeRateType = in.readString();
        guidanceFitsFeeRate = in.readString();
        // Booleans travel as single bytes, and any nonzero byte reads back as true.
        guidanceShowFitsPrice = in.readByte() != 0;
        guidanceSelectedFitsPrice = in.readByte() != 0;
        retailLimitFitsPrice = in.readString();
        retailLimitFitsFeeRateType = in.readString();
        retailLimitFitsFeeRate = in.readString();
        retailLimitShowFitsPrice = in.readByte() != 0;
        retailLimitSelectedFitsPrice = in.readByte() != 0;
        authenFitsPrice = in.readString();
        authenFitsFeeRateType = in.readString();
        authenFitsFeeRate = in.readString();
        authenShowFitsPrice = in.readByte() != 0;
        authenSelectedFitsPrice = in.readByte() != 0;
        retailFitsPrice = in.readString();
        retailFitsFeeRateType = in.readString();
        retailFitsFeeRate = in.readString();
        retailShowFitsPrice = in.readByte() != 0;
        retailSelectedFitsPrice = in.readByte() != 0;
        kitFitsPrice = in.readString();
        kitFitsFeeRateType = in.readString();
        kitFitsFeeRate = in.readString();
        kitShowFitsPrice = in.readByte() != 0;
        kitSelectedFitsPrice = in.readByte() != 0;
        remark = in.readString();
        companyFitsFee = in.readString();
        fitsDiscount = in.readString();
        orderNo = in.readInt();
        partRefOnImage = in.readString();
        isPictureLoss = in.readString();
        isHistoryLoss = in.readString();
        checked = in.readByte() != 0;
        pdCustom = in.readByte() != 0;
        pdPrice = in.readString();
        managePrice = in.readString();
        manageFee = in.readString();
        nativePrice = in.readString();
        fitsDiscoutStandardType = in.readString();
        distantShieldPrice = in.readString();
        distantShieldFeeRate = in.readString();
        isLock = in.readString();
        isHideOriginalPrice = in.readString();
        // lossCount, partCount and checkedType are read back raw, so a partCount of 0 written
        // earlier arrives as 0 and is only repaired when getPartCount is next called.
        lossCount = in.readInt();
        partCount = in.readInt();
        checkedType = in.readInt();
        // Overwrites the field default of 100 with the written value, which may be 0;
        // getRetailLimitDis still reports 100 in that case.
        retailLimitDis = in.readDouble();
        reduceRemnant = in.readString();
        carLimitCount = in.readString();
        // Uses the nested class's loader so the framework can find ExtendPriceMap.CREATOR; a null
        // written by writeToParcel reads back as null.
        extendPriceMap = in.readParcelable(ExtendPriceMap.class.getClassLoader());
    }

    public String getFitsCode() {
        // Returns "" for a null code, while getPdCode returns the raw field and so can return
        // null.
        return fitsCode == null ? "" : fitsCode;
    }

    public void setFitsCode(String fitsCode) {
        this.fitsCode = fitsCode;
    }

    public String getUniqueDataSource() {
        return uniqueDataSource;
    }

    public void setUniqueDataSource(String uniqueDataSource) {
        this.uniqueDataSource = uniqueDataSource;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public double getCenterPrice() {
        return centerPrice;
    }

    @Override
    public void setCenterPrice(double centerPrice) {
        this.centerPrice = centerPrice;
    }

    @Override
    public double getGuidePrice() {
        return guidePrice;
    }

    @Override
    public void setGuidePrice(double guidePrice) {
        this.guidePrice = guidePrice;
    }

    @Override
    public String getIdDcInsLossDetail() {
        return idDcInsLossDetail;
    }

    @Override
    public void setIdDcInsLossDetail(String idDcInsLossDetail) {
        this.idDcInsLossDetail = idDcInsLossDetail;
    }

    @Override
    public String getIdDcCarSeries() {
        return idDcCarSeries;
    }

    @Override
    public void setIdDcCarSeries(String idDcCarSeries) {
        this.idDcCarSeries = idDcCarSeries;
    }

    @Override
    public String getIdDcCarFits() {
        return idDcCarFits;
    }

    @Override
    public void setIdDcCarFits(String idDcCarFits) {
        this.idDcCarFits = idDcCarFits;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }


    public String getFitsName() {
        // Returns "" for a null name, unlike getPdName, which returns the raw field.
        return fitsName == null ? "" : fitsName;
    }

    public void setFitsName(String fitsName) {
        this.fitsName = fitsName;
    }

    public String getOriginalFitsCode() {
        return originalFitsCode == null ? "" : originalFitsCode;
    }

    public void setOriginalFitsCode(String originalFitsCode) {
        this.originalFitsCode = originalFitsCode;
    }

    public String getUpperLimitPrice() {
        return upperLimitPrice;
    }

    public void setUpperLimitPrice(String upperLimitPrice) {
        this.upperLimitPrice = upperLimitPrice;
    }

    @Override
    public String getPdCode() {
        // Same field as getFitsCode but without the null-to-empty mapping.
        return fitsCode;
    }

    @Override
    public void setPdCode(String pdCode) {
        this.fitsCode = pdCode;
    }

    /**
     * 配件经转换逻辑后的车价基础价
     *
     * @return 车价
     */

    @Override
    public String getPdNativePrice() {
        return nativePrice;
    }

    /**
     * Writes nativePrice only; the parameter name does not matter, and fitsSurveyPrice itself is
     * left unchanged.
     */
    @Override
    public void setPdNativePrice(String fitsSurveyPrice) {
        this.nativePrice = fitsSurveyPrice;
    }

    /**
     * 配件当前使用单价
     *
     * @return 单价
     */
    @Override
    public String getPdPrice() {
        return pdPrice;
    }

    @Override
    public void setPdPrice(String pdPrice) {
        this.pdPrice = pdPrice;
    }

    public int getCheckedType() {
        return checkedType;
    }

    /**
     * Switches the part to one of its five price sets, then derives companyFitsFee, nativePrice,
     * fitsFee and manageFee from it; the earlier values of those four fields are overwritten on
     * every call, even when the chosen set has null values.
     */
    public void setCheckedType(int checkedType) {
        this.checkedType = checkedType;
        // Keeps the discount standard type in step with the checked type as text, for example 4
        // becomes "4" and the default 0 becomes "0", which convertFitDiscount later relies on.
        this.fitsDiscoutStandardType = String.valueOf(checkedType);
        // 按选中的价格类型取对应的价格和加损费率
        String newFitsPrice = null;
        String feeRate = null;
        // Branches test 1, 2, 4 and 3; any other value, including the default 0 or an unexpected
        // 7, falls through to the kit price and rate.
        if (checkedType == 1) {
            newFitsPrice = getGuidanceFitsPrice();
            feeRate = getGuidanceFitsFeeRate();
        } else if (checkedType == 2) {
            newFitsPrice = getRetailLimitFitsPrice();
            feeRate = getRetailLimitFitsFeeRate();
        } else if (checkedType == 4) {
            newFitsPrice = getAuthenFitsPrice();
            feeRate = getAuthenFitsFeeRate();
        } else if (checkedType == 3) {
            newFitsPrice = getRetailFitsPrice();
            feeRate = getRetailFitsFeeRate();
        } else {
            newFitsPrice = getKitFitsPrice();
            feeRate = getKitFitsFeeRate();
        }
        String fitsFeePrice = null;
        // Both the price and the rate must be present; if either is null, companyFitsFee is set to
        // null rather than keeping its earlier value.
        if (newFitsPrice != null && feeRate != null) {
            // 费率为百分数
            fitsFeePrice = CommonUtils.formatMoney(CommonUtils.parseDoubleSafe(newFitsPrice) * CommonUtils.parseDoubleSafe(feeRate) / 100.0);
        }
        // Order of effects: companyFitsFee gets the computed fee, nativePrice gets the raw chosen
        // price, fitsFee gets a copy of managePrice as it stands now, and manageFee gets the rate.
        // A managePrice set after this call is not reflected in fitsFee.
        setCompanyFitsFee(fitsFeePrice);
        setPdNativePrice(newFitsPrice);
        setFitsFeePrice(this.getManagePrice());
        setManageFee(feeRate);
    }

    /**
     * Drops the stored discount when switching to a different discount standard. For example,
     * after setCheckedType(2) the type is "2", so convertFitDiscount("3") clears fitsDiscount
     * while convertFitDiscount("2") keeps it.
     */
    public void convertFitDiscount(String targetDiscount) {
        // targetDiscount must not be null, since equals is called on it; the comparison uses the
        // getter, which reports a null type as empty text.
        if (!targetDiscount.equals(this.getFitsDiscoutStandardType())) {
            this.setFitsDiscount(null);
        }
    }

    @Override
    public String getPdName() {
        return fitsName;
    }

    @Override
    public void setPdName(String pdName) {
        this.fitsName = pdName;
    }

    @Override
    public int getPdType() {
        // 配件类型
        return 1;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void toggle() {
        // Flips the Checkable state; this is the same flag that writeToParcel persists.
        this.checked = !checked;
    }

    @Override
    public boolean isPdCustom() {
        return pdCustom;
    }

    @Override
    public void setPdCustom(boolean pdCustom) {
        this.pdCustom = pdCustom;
    }


    public String getPartRefOnImage() {
        return partRefOnImage;
    }

    public void setPartRefOnImage(String partRefOnImage) {
        this.partRefOnImage = partRefOnImage;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getIsFitsUnique() {
        return isFitsUnique;
    }

    public void setIsFitsUnique(String isFitsUnique) {
        this.isFitsUnique = isFitsUnique;
    }

    @Override
    public String getFitsSurveyPrice() {
        return fitsSurveyPrice;
    }

    @Override
    public void setFitsSurveyPrice(String fitsSurveyPrice) {
        this.fitsSurveyPrice = fitsSurveyPrice;
    }

    public String getDistantShieldPrice() {
        // Null is reported as empty text here and in the fee rate getter below, while the stored
        // field stays null.
        return distantShieldPrice == null ? "" : distantShieldPrice;
    }

    public void setDistantShieldPrice(String distantShieldPrice) {
        this.distantShieldPrice = distantShieldPrice;
    }

    public String getDistantShieldFeeRate() {
        return distantShieldFeeRate == null ? "" : distantShieldFeeRate;
    }

    public void setDistantShieldFeeRate(String distantShieldFeeRate) {
        this.distantShieldFeeRate = distantShieldFeeRate;
    }

    public boolean isDistantShieldShowPrice() {
        return distantShieldShowPrice;
    }

    public void setDistantShieldShowPrice(boolean distantShieldShowPrice) {
        this.distantShieldShowPrice = distantShieldShowPrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsPictureLoss() {
        // Returns the raw field, so after a parcel read that carried null this can be null despite
        // the "N" default.
        return isPictureLoss;
    }

    public void setIsPictureLoss(String isPictureLoss) {
        this.isPictureLoss = isPictureLoss;
    }

    public String getIsHistoryLoss() {
        // Maps null to "N", so callers see "N" even when a parcel carried null.
        return isHistoryLoss == null ? "N" : isHistoryLoss;
    }

    public void setIsHistoryLoss(String isHistoryLoss) {
        this.isHistoryLoss = isHistoryLoss;
    }

    @Override
    public String getIsLock() {
        // Maps null to "N", so an unset lock reads as "N".
        return isLock == null ? "N" : isLock;
    }

    @Override
    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    @Override
    public String getIsHideOriginalPrice() {
        return isHideOriginalPrice == null ? "N" : isHideOriginalPrice;
    }

    @Override
    public void setIsHideOriginalPrice(String isHideOriginalPrice) {
        // Stores "" rather than null, so after setIsHideOriginalPrice(null) the getter returns ""
        // instead of the "N" it gives for a never-set field.
        this.isHideOriginalPrice = isHideOriginalPrice == null ? "" : isHideOriginalPrice;
    }

    public String getFitsDiscoutStandardType() {
        return fitsDiscoutStandardType == null ? "" : fitsDiscoutStandardType;
    }

    public void setFitsDiscoutStandardType(String fitsDiscoutStandardType) {
        this.fitsDiscoutStandardType = fitsDiscoutStandardType;
    }

    public String getCompanyFitsFee() {
        return companyFitsFee;
    }

    public void setCompanyFitsFee(String companyFitsFee) {
        this.companyFitsFee = companyFitsFee;
    }

    public String getFitsDiscount() {
        return fitsDiscount;
    }

    public void setFitsDiscount(String fitsDiscount) {
        this.fitsDiscount = fitsDiscount;
    }

    @Override
    public int getLossCount() {
        return lossCount;
    }

    @Override
    public void setLossCount(int lossCount) {
        this.lossCount = lossCount;
    }

    @Override
    public int getPartCount() {
        // Repairs non-positive counts in place; for example, after setPartCount(0) this returns 1
        // and the field itself becomes 1, so a later writeToParcel writes 1.
        if (partCount <= 0) {
            partCount = 1;
        }
        return partCount;
    }

    @Override
    public void setPartCount(int partCount) {
        // Accepts any value, including zero or negatives; only the getter enforces the minimum of
        // 1.
        this.partCount = partCount;
    }

    public void setShowFuzhu(boolean isShowFuzhu) {
        this.isShowFuzhu = isShowFuzhu;
    }

    @Override
    public String getFitsFeePrice() {
        // Returns the fitsFee field, which setCheckedType overwrites with managePrice.
        return fitsFee;
    }

    @Override
    public void setFitsFeePrice(String fitsFeePrice) {
        this.fitsFee = fitsFeePrice;
    }

    @Override
    public String getManageFee() {
        return manageFee;
    }

    @Override
    public void setManageFee(String manageFee) {
        this.manageFee = manageFee;
    }

    public String getFitLabelCode() {
        return fitLabelCode;
    }

    public void setFitLabelCode(String fitLabelCode) {
        this.fitLabelCode = fitLabelCode;
    }

    public String getCarLimitCount() {
        // Reports null as empty text; the setter below also stores empty text for null, so only a
        // parcel read can leave the field null.
        if (carLimitCount == null) {
            return "";
        }
        return carLimitCount;
    }

    public void setCarLimitCount(String carLimitCount) {
        this.carLimitCount = carLimitCount == null ? "" : carLimitCount;
    }

    @Override
    public String getManagePrice() {
        return managePrice;
    }

    @Override
    public void setManagePrice(String managePrice) {
        this.managePrice = managePrice;
    }

    public String getGuidanceFitsPrice() {
        return guidanceFitsPrice;
    }

    public void setGuidanceFitsPrice(String guidanceFitsPrice) {
        this.guidanceFitsPrice = guidanceFitsPrice;
    }

    public String getRetailLimitFitsPrice() {
        return retailLimitFitsPrice;
    }

    public void setRetailLimitFitsPrice(String retailLimitFitsPrice) {
        this.retailLimitFitsPrice = retailLimitFitsPrice;
    }

    public boolean isRetailLimitShowFitsPrice() {
        return retailLimitShowFitsPrice;
    }

    public void setRetailLimitShowFitsPrice(boolean retailLimitShowFitsPrice) {
        this.retailLimitShowFitsPrice = retailLimitShowFitsPrice;
    }

    public boolean isRetailLimitSelectedFitsPrice() {
        return retailLimitSelectedFitsPrice;
    }

    public void setRetailLimitSelectedFitsPrice(boolean retailLimitSelectedFitsPrice) {
        this.retailLimitSelectedFitsPrice = retailLimitSelectedFitsPrice;
    }

    public String getAuthenFitsPrice() {
        return authenFitsPrice;
    }

    public void setAuthenFitsPrice(String authenFitsPrice) {
        this.authenFitsPrice = authenFitsPrice;
    }

    public boolean isAuthenShowFitsPrice() {
        return authenShowFitsPrice;
    }

    public void setAuthenShowFitsPrice(boolean authenShowFitsPrice) {
        this.authenShowFitsPrice = authenShowFitsPrice;
    }

    public boolean isAuthenSelectedFitsPrice() {
        return authenSelectedFitsPrice;
    }

    public void setAuthenSelectedFitsPrice(boolean authenSelectedFitsPrice) {
        this.authenSelectedFitsPrice = authenSelectedFitsPrice;
    }

    public String getRetailFitsPrice() {
        return retailFitsPrice;
    }

    public void setRetailFitsPrice(String retailFitsPrice) {
        this.retailFitsPrice = retailFitsPrice;
    }

    public boolean isRetailShowFitsPrice() {
        return retailShowFitsPrice;
    }

    public void setRetailShowFitsPrice(boolean retailShowFitsPrice) {
        this.retailShowFitsPrice = retailShowFitsPrice;
    }

    public boolean isRetailSelectedFitsPrice() {
        return retailSelectedFitsPrice;
    }

    public void setRetailSelectedFitsPrice(boolean retailSelectedFitsPrice) {
        this.retailSelectedFitsPrice = retailSelectedFitsPrice;
    }

    public String getKitFitsPrice() {
        return kitFitsPrice;
    }

    public void setKitFitsPrice(String kitFitsPrice) {
        this.kitFitsPrice = kitFitsPrice;
    }

    public boolean isKitShowFitsPrice() {
        return kitShowFitsPrice;
    }

    public void setKitShowFitsPrice(boolean kitShowFitsPrice) {
        this.kitShowFitsPrice = kitShowFitsPrice;
    }

    public boolean isKitSelectedFitsPrice() {
        return kitSelectedFitsPrice;
    }

    public void setKitSelectedFitsPrice(boolean kitSelectedFitsPrice) {
        this.kitSelectedFitsPrice = kitSelectedFitsPrice;
    }

    public boolean isGuidanceSelectedFitsPrice() {
        return guidanceSelectedFitsPrice;
    }

    public void setGuidanceSelectedFitsPrice(boolean guidanceSelectedFitsPrice) {
        this.guidanceSelectedFitsPrice = guidanceSelectedFitsPrice;
    }

    public boolean isGuidanceShowFitsPrice() {
        return guidanceShowFitsPrice;
    }

    public void setGuidanceShowFitsPrice(boolean guidanceShowFitsPrice) {
        this.guidanceShowFitsPrice = guidanceShowFitsPrice;
    }

    public String getGuidanceFitsFeeRate() {
        return guidanceFitsFeeRate;
    }

    public void setGuidanceFitsFeeRate(String guidanceFitsFeeRate) {
        this.guidanceFitsFeeRate = guidanceFitsFeeRate;
    }

    public String getRetailLimitFitsFeeRate() {
        return retailLimitFitsFeeRate;
    }

    public void setRetailLimitFitsFeeRate(String retailLimitFitsFeeRate) {
        this.retailLimitFitsFeeRate = retailLimitFitsFeeRate;
    }

    public String getAuthenFitsFeeRate() {
        return authenFitsFeeRate;
    }

    public void setAuthenFitsFeeRate(String authenFitsFeeRate) {
        this.authenFitsFeeRate = authenFitsFeeRate;
    }

    public String getRetailFitsFeeRate() {
        return retailFitsFeeRate;
    }

    public void setRetailFitsFeeRate(String retailFitsFeeRate) {
        this.retailFitsFeeRate = retailFitsFeeRate;
    }

    public String getKitFitsFeeRate() {
        return kitFitsFeeRate;
    }

    public void setKitFitsFeeRate(String kitFitsFeeRate) {
        this.kitFitsFeeRate = kitFitsFeeRate;
    }

    public String getGuidanceFitsFeeRateType() {
        return guidanceFitsFeeRateType;
    }

    public void setGuidanceFitsFeeRateType(String guidanceFitsFeeRateType) {
        this.guidanceFitsFeeRateType = guidanceFitsFeeRateType;
    }

    public String getRetailLimitFitsFeeRateType() {
        return retailLimitFitsFeeRateType;
    }

    public void setRetailLimitFitsFeeRateType(String retailLimitFitsFeeRateType) {
        this.retailLimitFitsFeeRateType = retailLimitFitsFeeRateType;
    }

    public String getAuthenFitsFeeRateType() {
        return authenFitsFeeRateType;
    }

    public void setAuthenFitsFeeRateType(String authenFitsFeeRateType) {
        this.authenFitsFeeRateType = authenFitsFeeRateType;
    }

    public String getRetailFitsFeeRateType() {
        return retailFitsFeeRateType;
    }

    public void setRetailFitsFeeRateType(String retailFitsFeeRateType) {
        this.retailFitsFeeRateType = retailFitsFeeRateType;
    }

    public String getKitFitsFeeRateType() {
        return kitFitsFeeRateType;
    }

    public void setKitFitsFeeRateType(String kitFitsFeeRateType) {
        this.kitFitsFeeRateType = kitFitsFeeRateType;
    }

    public String getInsExtendPriceRate() {
        return insExtendPriceRate;
    }

    public void setInsExtendPriceRate(String insExtendPriceRate) {
        this.insExtendPriceRate = insExtendPriceRate;
    }

    public double getRetailLimitDis() {
        // Treats 0 as 100, so a zero from the server or a parcel behaves as no reduction at 100.
        return retailLimitDis == 0 ? 100 : retailLimitDis;
    }

    public void setRetailLimitDis(double retailLimitDis) {
        this.retailLimitDis = (double) retailLimitDis;
    }

    public ExtendPriceMap getExtendPriceMap() {
        // When no map is stored, a new empty ExtendPriceMap is returned without being kept, so
        // changes made to it are lost unless passed back through setExtendPriceMap.
        return extendPriceMap == null ? new ExtendPriceMap() : extendPriceMap;
    }

    public void setExtendPriceMap(ExtendPriceMap extendPriceMap) {
        this.extendPriceMap = extendPriceMap;
    }

    public String getReduceRemnant() {
        return reduceRemnant;
    }

    public void setReduceRemnant(String reduceRemnant) {
        this.reduceRemnant = reduceRemnant;
    }

    public boolean isShowFuzhu() {
        return isShowFuzhu;
    }

    public boolean isCoverGuidance() {
        return isCoverGuidance;
    }

    public void setCoverGuidance(boolean coverGuidance) {
        isCoverGuidance = coverGuidance;
    }

    public boolean isCoverRetailLimit() {
        return isCoverRetailLimit;
    }

    public void setCoverRetailLimit(boolean coverRetailLimit) {
        isCoverRetailLimit = coverRetailLimit;
    }

    public boolean isCoverKitp() {
        return isCoverKitp;
    }

    public void setCoverKitp(boolean coverKitp) {
        isCoverKitp = coverKitp;
    }

    public boolean isCoverAuthen() {
        return isCoverAuthen;
    }

    public void setCoverAuthen(boolean coverAuthen) {
        isCoverAuthen = coverAuthen;
    }

    public boolean isCoverRetail() {
        return isCoverRetail;
    }

    public void setCoverRetail(boolean coverRetail) {
        isCoverRetail = coverRetail;
    }

    /**
     * Parts match by code first, then by name. For example, two parts with code "A1" are equal
     * even if their names differ. If either code is blank and both names are non-blank, the names
     * decide. Otherwise only the same instance matches.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof ResponseChoiceFits) {
            // The code branch applies only when isBlankText is false for both codes; if just one
            // side has a code, comparison moves on to the names.
            if (!CommonUtils.isBlankText(this.fitsCode) && !CommonUtils.isBlankText(((ResponseChoiceFits) o).fitsCode)) {
                return this.fitsCode.equals(((ResponseChoiceFits) o).fitsCode);
            } else if (!CommonUtils.isBlankText(this.fitsName) && !CommonUtils.isBlankText(((ResponseChoiceFits) o).fitsName)) {
                return this.fitsName.equals(((ResponseChoiceFits) o).fitsName);
            }
            // With no usable code or name pair, this is Object identity, because the class has no
            // other superclass.
            return super.equals(o);
        }
        // Any non-ResponseChoiceFits argument also falls to identity, which is false for a
        // different object.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Mirrors equals by hashing the code when it is not blank, else the name, else the
        // identity hash.
        if (!CommonUtils.isBlankText(this.fitsCode)) {
            return this.fitsCode.hashCode();
        } else if (!CommonUtils.isBlankText(this.fitsName)) {
            return this.fitsName.hashCode();
        }
        return super.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the exact order the Parcel constructor reads them; any change here must be
     * mirrored there, and fields not listed here revert to defaults on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fitsSurveyPrice);
        dest.writeString(fitsFee);
        dest.writeDouble(centerPrice);
        dest.writeDouble(guidePrice);
        dest.writeString(idDcInsLossDetail);
        dest.writeString(idDcCarFits);
        dest.writeString(idDcCarSeries);
        dest.writeString(fitsCode);
        dest.writeString(imagePath);
        dest.writeString(imageName);
        dest.writeString(isFitsUnique);
        dest.writeString(fitsName);
        dest.writeString(originalFitsCode);
        dest.writeString(upperLimitPrice);
        dest.writeString(guidanceFitsPrice);
        dest.writeString(guidanceFitsFeeRateType);
        dest.writeString(guidanceFitsFeeRate);
        // Booleans are encoded as 1 or 0 in a byte.
        dest.writeByte((byte) (guidanceShowFitsPrice ? 1 : 0));
        dest.writeByte((byte) (guidanceSelectedFitsPrice ? 1 : 0));
        dest.writeString(retailLimitFitsPrice);
        dest.writeString(retailLimitFitsFeeRateType);
        dest.writeString(retailLimitFitsFeeRate);
        dest.writeByte((byte) (retailLimitShowFitsPrice ? 1 : 0));
        dest.writeByte((byte) (retailLimitSelectedFitsPrice ? 1 : 0));
        dest.writeString(authenFitsPrice);
        dest.writeString(authenFitsFeeRateType);
        dest.writeString(authenFitsFeeRate);
        dest.writeByte((byte) (authenShowFitsPrice ? 1 : 0));
        dest.writeByte((byte) (authenSelectedFitsPrice ? 1 : 0));
        dest.writeString(retailFitsPrice);
        dest.writeString(retailFitsFeeRateType);
        dest.writeString(retailFitsFeeRate);
        dest.writeByte((byte) (retailShowFitsPrice ? 1 : 0));
        dest.writeByte((byte) (retailSelectedFitsPrice ? 1 : 0));
        dest.writeString(kitFitsPrice);
        dest.writeString(kitFitsFeeRateType);
        dest.writeString(kitFitsFeeRate);
        dest.writeByte((byte) (kitShowFitsPrice ? 1 : 0));
        dest.writeByte((byte) (kitSelectedFitsPrice ? 1 : 0));
        dest.writeString(remark);
        dest.writeString(companyFitsFee);
        dest.writeString(fitsDiscount);
        dest.writeInt(orderNo);
        dest.writeString(partRefOnImage);
        dest.writeString(isPictureLoss);
        dest.writeString(isHistoryLoss);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (pdCustom ? 1 : 0));
        dest.writeString(pdPrice);
        dest.writeString(managePrice);
        dest.writeString(manageFee);
        dest.writeString(nativePrice);
        dest.writeString(fitsDiscoutStandardType);
        dest.writeString(distantShieldPrice);
        dest.writeString(distantShieldFeeRate);
        dest.writeString(isLock);
        dest.writeString(isHideOriginalPrice);
        dest.writeInt(lossCount);
        // Writes the field directly, not through getPartCount, so a non-positive count is sent as
        // is.
        dest.writeInt(partCount);
        dest.writeInt(checkedType);
        dest.writeDouble(retailLimitDis);
        dest.writeString(reduceRemnant);
        dest.writeString(carLimitCount);
        // Passes flags 0 to the nested map; a null map is written as null and read back as null.
        dest.writeParcelable(extendPriceMap, 0);
    }

    /**
     * Optional extended prices, cover switches and a new fee rule switch delivered with the part,
     * all kept as strings. Every getter turns null into empty text, so callers can compare switch
     * values without null checks, while the fields themselves may stay null.
     */
    public static class ExtendPriceMap implements Parcelable {
        private String isNewFitsFeeRuleSwitch;//新配件费用规则开关
        private String extendGuidancePrice;//拓展指导价
        private String extendRetailLimitPrice;//拓展限制价
        private String extendAuthenPrice;//拓展4s认证价
        private String extendRetailPrice;//拓展零售价
        private String extendKitPrice;//拓展拼件价
        private String isCoverGuidancePriceSwitch;//覆盖指导价开关
        private String isCoverRetailLimitPriceSwitch;//覆盖限制价开关
        private String isCoverAuthenPriceSwitch;//覆盖4s认证价开关
        private String isCoverRetailPriceSwitch;//覆盖零售价开关
        private String isCoverKitPriceSwitch;//覆盖拼件价开关
        private String extendUpperLimitPrice;//拓展上限价

        public String getIsNewFitsFeeRuleSwitch() {
            // Null becomes empty text here and in every getter below; the setters store the raw
            // argument, including null.
            return isNewFitsFeeRuleSwitch == null ? "" : isNewFitsFeeRuleSwitch;
        }

        public void setIsNewFitsFeeRuleSwitch(String isNewFitsFeeRuleSwitch) {
            this.isNewFitsFeeRuleSwitch = isNewFitsFeeRuleSwitch;
        }

        public String getExtendGuidancePrice() {
            return extendGuidancePrice == null ? "" : extendGuidancePrice;
        }

        public void setExtendGuidancePrice(String extendGuidancePrice) {
            this.extendGuidancePrice = extendGuidancePrice;
        }

        public String getExtendRetailLimitPrice() {
            return extendRetailLimitPrice == null ? "" : extendRetailLimitPrice;
        }

        public void setExtendRetailLimitPrice(String extendRetailLimitPrice) {
            this.extendRetailLimitPrice = extendRetailLimitPrice;
        }

        public String getExtendAuthenPrice() {
            return extendAuthenPrice == null ? "" : extendAuthenPrice;
        }

        public void setExtendAuthenPrice(String extendAuthenPrice) {
            this.extendAuthenPrice = extendAuthenPrice;
        }

        public String getExtendRetailPrice() {
            return extendRetailPrice == null ? "" : extendRetailPrice;
        }

        public void setExtendRetailPrice(String extendRetailPrice) {
            this.extendRetailPrice = extendRetailPrice;
        }

        public String getExtendKitPrice() {
            return extendKitPrice == null ? "" : extendKitPrice;
        }

        public void setExtendKitPrice(String extendKitPrice) {
            this.extendKitPrice = extendKitPrice;
        }

        public String getIsCoverGuidancePriceSwitch() {
            return isCoverGuidancePriceSwitch == null ? "" : isCoverGuidancePriceSwitch;
        }

        public void setIsCoverGuidancePriceSwitch(String isCoverGuidancePriceSwitch) {
            this.isCoverGuidancePriceSwitch = isCoverGuidancePriceSwitch;
        }

        public String getIsCoverRetailLimitPriceSwitch() {
            return isCoverRetailLimitPriceSwitch == null ? "" : isCoverRetailLimitPriceSwitch;
        }

        public void setIsCoverRetailLimitPriceSwitch(String isCoverRetailLimitPriceSwitch) {
            this.isCoverRetailLimitPriceSwitch = isCoverRetailLimitPriceSwitch;
        }

        public String getIsCoverAuthenPriceSwitch() {
            return isCoverAuthenPriceSwitch == null ? "" : isCoverAuthenPriceSwitch;
        }

        public void setIsCoverAuthenPriceSwitch(String isCoverAuthenPriceSwitch) {
            this.isCoverAuthenPriceSwitch = isCoverAuthenPriceSwitch;
        }

        public String getIsCoverRetailPriceSwitch() {
            return isCoverRetailPriceSwitch == null ? "" : isCoverRetailPriceSwitch;
        }

        public void setIsCoverRetailPriceSwitch(String isCoverRetailPriceSwitch) {
            this.isCoverRetailPriceSwitch = isCoverRetailPriceSwitch;
        }

        public String getIsCoverKitPriceSwitch() {
            return isCoverKitPriceSwitch == null ? "" : isCoverKitPriceSwitch;
        }

        public void setIsCoverKitPriceSwitch(String isCoverKitPriceSwitch) {
            this.isCoverKitPriceSwitch = isCoverKitPriceSwitch;
        }

        public String getExtendUpperLimitPrice() {
            return extendUpperLimitPrice == null ? "" : extendUpperLimitPrice;
        }

        public void setExtendUpperLimitPrice(String extendUpperLimitPrice) {
            this.extendUpperLimitPrice = extendUpperLimitPrice;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the read order in the protected constructor; the twelve
            // strings are written in declaration order.
            dest.writeString(isNewFitsFeeRuleSwitch);
            dest.writeString(extendGuidancePrice);
            dest.writeString(extendRetailLimitPrice);
            dest.writeString(extendAuthenPrice);
            dest.writeString(extendRetailPrice);
            dest.writeString(extendKitPrice);
            dest.writeString(isCoverGuidancePriceSwitch);
            dest.writeString(isCoverRetailLimitPriceSwitch);
            dest.writeString(isCoverAuthenPriceSwitch);
            dest.writeString(isCoverRetailPriceSwitch);
            dest.writeString(isCoverKitPriceSwitch);
            dest.writeString(extendUpperLimitPrice);
        }

        /**
         * Leaves all fields null, which the getters report as empty text; getExtendPriceMap on the
         * outer class returns such an instance when none is stored.
         */
        public ExtendPriceMap() {
        }

        /**
         * Reads the twelve strings back in the order writeToParcel wrote them; a null written
         * comes back as null.
         */
        protected ExtendPriceMap(Parcel in) {
            isNewFitsFeeRuleSwitch = in.readString();
            extendGuidancePrice = in.readString();
            extendRetailLimitPrice = in.readString();
            extendAuthenPrice = in.readString();
            extendRetailPrice = in.readString();
            extendKitPrice = in.readString();
            isCoverGuidancePriceSwitch = in.readString();
            isCoverRetailLimitPriceSwitch = in.readString();
            isCoverAuthenPriceSwitch = in.readString();
            isCoverRetailPriceSwitch = in.readString();
            isCoverKitPriceSwitch = in.readString();
            extendUpperLimitPrice = in.readString();
        }

        /**
         * Used by readParcelable in the outer class's parcel constructor to rebuild the nested
         * map.
         */
        public static final Creator<ExtendPriceMap> CREATOR = new Creator<ExtendPriceMap>() {
            @Override
            public ExtendPriceMap createFromParcel(Parcel in) {
                return new ExtendPriceMap(in);
            }

            @Override
            public ExtendPriceMap[] newArray(int size) {
                return new ExtendPriceMap[size];
            }
        };
    }
}

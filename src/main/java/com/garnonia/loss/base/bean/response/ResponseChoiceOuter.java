/*
 * Holds one outer-repair part selection as a mutable bean that can be checked in a list, passed
 * between Android components as a Parcel, and read through the IOutRepair interface. Several
 * IOutRepair accessors are aliases over the same fields as the class's own getters (code, name,
 * company amount, fee), so a value set through one is read through the other. Only the class's own
 * getters turn null into an empty string or "N". equals and hashCode key on the part code and fall
 * back to the name. caluAndReplacePrice derives companyFitsFee from fitsFeeRate and
 * lossCompanyAmount, so both should be set before it is called.
 */
package com.garnonia.loss.base.bean.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Checkable;

import com.garnonia.loss.base.bean.IOutRepair;
import com.garnonia.loss.base.utils.CommonUtils;

/**
 * 外修件
 */
public class ResponseChoiceOuter implements Parcelable, Checkable, IOutRepair {

    private String fitsCode;//外修件编码
    private String fitsName;//外修件名字
    private String imagePath;

    /**
     * Has accessors but is not written to the parcel, so a copy rebuilt from a Parcel always
     * starts with false.
     */
    protected boolean isShowFuzhu;

    public boolean isShowFuzhu() {
        return isShowFuzhu;
    }

    public void setShowFuzhu(boolean showFuzhu) {
        isShowFuzhu = showFuzhu;
    }

    private String imageName;

    private String isFitsUnique;
    private String partRefOnImage;
    private String lossIdPart;
    private String fitsSurveyPrice;
    private String fitsFee;
    private double centerPrice;
    private double guidePrice;
    private String lossCompanyAmount;
    private String originalFitsCode;//原始件
    private String remark;
    private String idDcCarFits;
    private String idDcCarSeries;

    private boolean checked;//选中状态

    private int orderNo;//排序
    /**
     * Defaults to "N", and the getter also reports "N" if null is set later.
     */
    private String isHisLossDetail = "N";
    /**
     * Set by the one-argument constructor or by setPdCustom, and carried through the parcel as one
     * byte.
     */
    private boolean pdCustom;//是否自定义配件
    private String pdPrice;
    private String outerFitsDiscountStandardType;
    private String fitsDiscount;
    private String fitsFeeRate;
    private String companyFitsFee;
    private String distantShieldPrice;
    private String distantShieldFeeRate;
    private String isLock;
    private String isHideOriginalPrice;
    private String lossCount;
    private String fitLabelCode;
    private String uniqueDataSource;
    private String deptRetailPrice;//零售单价的不含税售价
    /**
     * Starts at 100, and the getter reports a stored zero as 100. That includes a zero read back
     * from a parcel, because the raw field is what gets written.
     */
    private double retailLimitDis = 100d;//配件零售最大折扣

    public double getRetailLimitDis() {
        // 0 means unset; fall back to 100 without changing the stored value
        return retailLimitDis == 0 ? 100d : retailLimitDis;
    }

    public void setRetailLimitDis(double retailLimitDis) {
        this.retailLimitDis = retailLimitDis;
    }


    public String getUniqueDataSource() {
        return uniqueDataSource;
    }

    public void setUniqueDataSource(String uniqueDataSource) {
        this.uniqueDataSource = uniqueDataSource;
    }

    /**
     * Sets companyFitsFee to fitsFeeRate taken as a percentage of lossCompanyAmount. For example,
     * rate "10" and amount "200" give 0.1 * 200 = 20.0, which CommonUtils.formatMoney then
     * formats. lossCompanyAmount goes through Double.valueOf, which throws NumberFormatException
     * for non-numeric text and NullPointerException for null, so it must hold a number first.
     * fitsFeeRate goes through CommonUtils.parseDoubleOrZero instead. The previous companyFitsFee
     * is overwritten.
     */
    public void caluAndReplacePrice() {
        double fitsFeeRateDouble = CommonUtils.parseDoubleOrZero(fitsFeeRate) / 100.0;
        companyFitsFee = CommonUtils.formatMoney(fitsFeeRateDouble * Double.valueOf(lossCompanyAmount));
    }


    public String getCompanyFitsFee() {
        return companyFitsFee == null ? "" : companyFitsFee;
    }

    public void setCompanyFitsFee(String companyFitsFee) {
        this.companyFitsFee = companyFitsFee;
    }


    public String getDistantShieldPrice() {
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

    public String getFitsFeeRate() {
        return fitsFeeRate == null ? "" : fitsFeeRate;
    }

    public void setFitsFeeRate(String fitsFeeRate) {
        this.fitsFeeRate = fitsFeeRate;
    }

    public String getFitsDiscount() {
        return fitsDiscount == null ? "" : fitsDiscount;
    }

    public void setFitsDiscount(String fitsDiscount) {
        this.fitsDiscount = fitsDiscount;
    }

    public String getOuterFitsDiscountStandardType() {
        return outerFitsDiscountStandardType == null ? "" : outerFitsDiscountStandardType;
    }

    public void setOuterFitsDiscountStandardType(String outerFitsDiscountStandardType) {
        this.outerFitsDiscountStandardType = outerFitsDiscountStandardType;
    }

    public String getDeptRetailPrice() {
        return deptRetailPrice == null ? "" : deptRetailPrice;
    }

    public void setDeptRetailPrice(String deptRetailPrice) {
        this.deptRetailPrice = deptRetailPrice;
    }

    /**
     * Sets pdCustom at creation, and every other field keeps its default.
     */
    public ResponseChoiceOuter(boolean pdCustom) {
        this.pdCustom = pdCustom;
    }

    public ResponseChoiceOuter() {
    }

    /**
     * Returns fitsCode without the null-to-empty conversion that getFitsCode does. setPdCode and
     * setFitsCode both write this field, so either one also changes equals and hashCode.
     */
    @Override
    public String getPdCode() {
        return fitsCode;
    }

    @Override
    public void setPdCode(String fitsCode) {
        this.fitsCode = fitsCode;
    }

    /**
     * Returns fitsName as stored, possibly null. setPdName and setFitsName write the same field.
     */
    @Override
    public String getPdName() {
        return fitsName;
    }

    @Override
    public void setPdName(String fitsName) {
        this.fitsName = fitsName;
    }

    public void setFitsName(String fitsName) {
        this.fitsName = fitsName;
    }

    /**
     * Returns the raw lossCompanyAmount, possibly null, whereas getLossCompanyAmount returns an
     * empty string for null. setPdNativePrice and setLossCompanyAmount write the same field.
     */
    @Override
    public String getPdNativePrice() {
        return lossCompanyAmount;
    }

    @Override
    public void setPdNativePrice(String lossCompanyAmount) {
        this.lossCompanyAmount = lossCompanyAmount;
    }

    public String getLossCompanyAmount() {
        return lossCompanyAmount == null ? "" : lossCompanyAmount;
    }

    public void setLossCompanyAmount(String lossCompanyAmount) {
        this.lossCompanyAmount = lossCompanyAmount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String getPdPrice() {
        return pdPrice;
    }

    @Override
    public void setPdPrice(String price) {
        this.pdPrice = price;
    }

    /**
     * Fixed for every instance, and neither stored nor parcelled.
     */
    @Override
    public int getPdType() {
        return 3;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public boolean isPdCustom() {
        return pdCustom;
    }

    @Override
    public String getFitsSurveyPrice() {
        return fitsSurveyPrice;
    }

    @Override
    public void setFitsSurveyPrice(String fitsSurveyPrice) {
        this.fitsSurveyPrice = fitsSurveyPrice;
    }

    /**
     * Reads the fitsFee field, which both setFitsFeePrice and setFitsFee write.
     */
    @Override
    public String getFitsFeePrice() {
        return fitsFee;
    }

    @Override
    public void setFitsFeePrice(String fitsFeePrice) {
        this.fitsFee = fitsFeePrice;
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

    public String getRemark() {
        return remark;
    }

    @Override
    public void setIdDcCarFits(String idDcCarFits) {
        this.idDcCarFits = idDcCarFits;
    }

    @Override
    public String getIdDcCarFits() {
        return idDcCarFits;
    }

    @Override
    public void setIdDcCarSeries(String idDcCarSeries) {
        this.idDcCarSeries = idDcCarSeries;
    }

    @Override
    public String getIdDcCarSeries() {
        return idDcCarSeries;
    }

    public void setFitsFee(String fitsFee) {
        this.fitsFee = fitsFee;
    }

    public String getOriginalFitsCode() {
        return originalFitsCode == null ? "" : originalFitsCode;
    }

    public void setOriginalFitsCode(String originalFitsCode) {
        this.originalFitsCode = originalFitsCode;
    }

    public String getFitsCode() {
        return fitsCode == null ? "" : fitsCode;
    }

    public void setFitsCode(String fitsCode) {
        this.fitsCode = fitsCode;
    }

    public String getFitsName() {
        return fitsName == null ? "" : fitsName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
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

    public String getPartRefOnImage() {
        return partRefOnImage;
    }

    public void setPartRefOnImage(String partRefOnImage) {
        this.partRefOnImage = partRefOnImage;
    }

    public String getIsHisLossDetail() {
        return isHisLossDetail == null ? "N" : isHisLossDetail;
    }

    public void setIsHisLossDetail(String isHisLossDetail) {
        this.isHisLossDetail = isHisLossDetail;
    }

    @Override
    public void setPdCustom(boolean pdCustom) {
        this.pdCustom = pdCustom;
    }

    /**
     * Maps the interface's loss-detail id onto lossIdPart, which has no other accessors.
     */
    @Override
    public String getIdDcInsLossDetail() {
        return lossIdPart;
    }

    @Override
    public void setIdDcInsLossDetail(String lossIdPart) {
        this.lossIdPart = lossIdPart;
    }

    /**
     * This getter and getIsHideOriginalPrice report "N" when the field is null.
     */
    @Override
    public String getIsLock() {
        return isLock == null ? "N" : isLock;
    }

    @Override
    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    @Override
    public void setIsHideOriginalPrice(String isHideOriginalPrice) {
        this.isHideOriginalPrice = isHideOriginalPrice;
    }

    @Override
    public String getIsHideOriginalPrice() {
        return isHideOriginalPrice == null ? "N" : isHideOriginalPrice;
    }

    public String getLossCount() {
        return lossCount == null ? "" : lossCount;
    }

    public void setLossCount(String lossCount) {
        this.lossCount = lossCount;
    }

    public String getFitLabelCode() {
        return fitLabelCode == null ? "" : fitLabelCode;
    }

    public void setFitLabelCode(String fitLabelCode) {
        this.fitLabelCode = fitLabelCode;
    }

    /**
     * Flips the flag behind isChecked. The flag is parcelled, so a copy passed through a Parcel
     * keeps its checked state.
     */
    @Override
    public void toggle() {
        checked = !checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Compares by fitsCode when both codes are non-blank. If either code is blank, it compares
     * fitsName when both names are non-blank, and otherwise falls through to Object identity. For
     * example, codes "" and "A" with names "Door" and "Door" are equal, while codes "A" and "B"
     * are unequal even with equal names. An object of any other type also ends in the identity
     * check, so it is unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof ResponseChoiceOuter) {
            if (CommonUtils.isBlankText(fitsCode) || CommonUtils.isBlankText(((ResponseChoiceOuter) o).fitsCode)) {
                if (!CommonUtils.isBlankText(fitsName) && !CommonUtils.isBlankText(((ResponseChoiceOuter) o).fitsName)) {
                    return fitsName.equals(((ResponseChoiceOuter) o).fitsName);
                }
            } else {
                return fitsCode.equals(((ResponseChoiceOuter) o).fitsCode);
            }
        }
        return super.equals(o);
    }

    /**
     * Follows the same order as equals: fitsCode if non-blank, else fitsName if non-blank, else
     * the identity hash. Changing the code or name while the object is a HashSet member or HashMap
     * key changes its hash bucket.
     */
    @Override
    public int hashCode() {
        if (!CommonUtils.isBlankText(fitsCode)) {
            return fitsCode.hashCode();
        }
        if (!CommonUtils.isBlankText(fitsName)) {
            return fitsName.hashCode();
        }
        return super.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Declared apart from the other fields, but parcelled as the final entry through
     * writeParcelable.
     */
    private ResponseChoiceFits.ExtendPriceMap extendPriceMap;

    public ResponseChoiceFits.ExtendPriceMap getExtendPriceMap() {
        return extendPriceMap;
    }

    public void setExtendPriceMap(ResponseChoiceFits.ExtendPriceMap extendPriceMap) {
        this.extendPriceMap = extendPriceMap;
    }

    /**
     * Writes fields in a fixed sequence that the Parcel constructor reads back in the same
     * sequence and with the same types. Adding, removing or reordering a write without the
     * matching read shifts every later value. isShowFuzhu, uniqueDataSource, deptRetailPrice and
     * fitLabelCode are not written, so they come back as false or null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fitsCode);
        dest.writeString(this.fitsName);
        dest.writeString(this.imagePath);
        dest.writeString(this.imageName);
        dest.writeString(this.isFitsUnique);
        dest.writeString(this.partRefOnImage);
        dest.writeString(this.lossIdPart);
        dest.writeString(this.fitsSurveyPrice);
        dest.writeString(this.fitsFee);
        dest.writeDouble(this.centerPrice);
        dest.writeDouble(this.guidePrice);
        dest.writeString(this.lossCompanyAmount);
        dest.writeString(this.originalFitsCode);
        dest.writeString(this.remark);
        dest.writeString(this.idDcCarFits);
        dest.writeString(this.idDcCarSeries);
        // Booleans go out as a 1 or 0 byte, and the reader treats any non-zero byte as true.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.orderNo);
        dest.writeString(this.isHisLossDetail);
        dest.writeByte(this.pdCustom ? (byte) 1 : (byte) 0);
        dest.writeString(this.pdPrice);
        dest.writeString(this.outerFitsDiscountStandardType);
        dest.writeString(this.fitsDiscount);
        dest.writeString(this.fitsFeeRate);
        dest.writeString(this.companyFitsFee);
        dest.writeString(this.distantShieldPrice);
        dest.writeString(this.distantShieldFeeRate);
        dest.writeString(this.isLock);
        dest.writeString(this.isHideOriginalPrice);
        dest.writeString(this.lossCount);
        dest.writeDouble(retailLimitDis);
        dest.writeParcelable(this.extendPriceMap, 0);
    }

    /**
     * Rebuilds an instance for CREATOR. The ExtendPriceMap class loader is passed so
     * readParcelable can resolve that nested type.
     */
    protected ResponseChoiceOuter(Parcel in) {
        this.fitsCode = in.readString();
        this.fitsName = in.readString();
        this.imagePath = in.readString();
        this.imageName = in.readString();
        this.isFitsUnique = in.readString();
        this.partRefOnImage = in.readString();
        this.lossIdPart = in.readString();
        this.fitsSurveyPrice = in.readString();
        this.fitsFee = in.readString();
        this.centerPrice = in.readDouble();
        this.guidePrice = in.readDouble();
        this.lossCompanyAmount = in.readString();
        this.originalFitsCode = in.readString();
        this.remark = in.readString();
        this.idDcCarFits = in.readString();
        this.idDcCarSeries = in.readString();
        this.checked = in.readByte() != 0;
        this.orderNo = in.readInt();
        this.isHisLossDetail = in.readString();
        this.pdCustom = in.readByte() != 0;
        this.pdPrice = in.readString();
        this.outerFitsDiscountStandardType = in.readString();
        this.fitsDiscount = in.readString();
        this.fitsFeeRate = in.readString();
        this.companyFitsFee = in.readString();
        this.distantShieldPrice = in.readString();
        this.distantShieldFeeRate = in.readString();
        this.isLock = in.readString();
        this.isHideOriginalPrice = in.readString();
        this.lossCount = in.readString();
        this.retailLimitDis = in.readDouble();
        this.extendPriceMap = in.readParcelable(ResponseChoiceFits.ExtendPriceMap.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract. newArray only allocates, leaving every slot null.
     */
    public static final Creator<ResponseChoiceOuter> CREATOR = new Creator<ResponseChoiceOuter>() {
        @Override
        public ResponseChoiceOuter createFromParcel(Parcel source) {
            return new ResponseChoiceOuter(source);
        }

        @Override
        public ResponseChoiceOuter[] newArray(int size) {
            return new ResponseChoiceOuter[size];
        }
    };
}

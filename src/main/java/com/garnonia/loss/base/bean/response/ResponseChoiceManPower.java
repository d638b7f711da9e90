/*
 * Represents one chosen labour-hour item with its prices, discounts, hour figures and flags,
 * exposed three ways: as a Parcelable for passing between Android components, as a Checkable for
 * list selection, and through the IWorkTime accessors. The generic Pd* and IdDcInsLossDetail
 * accessors read and write the same fields as the manpower-specific ones, so both sets of names
 * share one storage. writeToParcel, the Parcel constructor and readFromParcel must handle the
 * fields in the same order and with the same types. Equality is decided by item code or, failing
 * that, by item name.
 */
package com.garnonia.loss.base.bean.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Checkable;

import com.garnonia.loss.base.bean.IWorkTime;
import com.garnonia.loss.base.utils.CommonUtils;

public class ResponseChoiceManPower implements Parcelable, Checkable, IWorkTime {

    protected String manpowerItemCode; // 工时编码
    protected String manpowerItemName; // 工时名
    protected String lossIdManPower;
    protected double centerPrice; // 中心限价
    protected double guidePrice; // 厂家指导限价
    protected String fitsFee; // 标准折合价格
    protected String fitsSurveyPrice; // 公估限价
    protected String remark; // 备注
    protected String lossCompanyAmount; // 定损公司报价
    protected String idDcCarSeries; // 车系id
    protected String idDcCarFits; // 配件id
    protected String manpowerItemLabel; // 工时类型
    protected String manpowerDiscountAmount; // 命中公式定损公司工时折扣
    protected String manpowerDiscount; // 命中公式工时折扣
    protected String multiaspectRuleDiscount; // 命中公式折扣
    protected int orderNo;
    /**
     * Both flags start as "N" for new instances, but unparcelling overwrites them with whatever
     * was written, which may be null; getIsHisLossDetail falls back to "N" for null while
     * getIsPictureLoss returns the raw value.
     */
    protected String isPictureLoss = "N"; // 是否图片定损
    protected String isHisLossDetail = "N"; // 是否来源于历史定损
    /**
     * Selection state for Checkable, flipped by toggle and carried through the parcel as a single
     * byte.
     */
    protected boolean checked;
    protected String pdPrice;
    protected boolean pdCustom;
    protected String manpowerHours; // 实际工时
    protected String aaaManpowerHours; // AAA工时
    protected String isLock; // 是否锁价
    protected String isHideOriginalPrice; // 是否隐藏原价
    protected String manpowerGroupName;

    public ResponseChoiceManPower() {
    }

    /**
     * Lets a caller mark the item as custom at creation; every other field keeps its default.
     */
    public ResponseChoiceManPower(boolean pdCustom) {
        this.pdCustom = pdCustom;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a Parcel holds no field
     * names, so one mismatch in order or type shifts every later value. Each boolean comes back
     * from a single byte, where any non-zero value means true.
     */
    protected ResponseChoiceManPower(Parcel in) {
        manpowerItemCode = in.readString();
        manpowerItemName = in.readString();
        lossIdManPower = in.readString();
        centerPrice = in.readDouble();
        guidePrice = in.readDouble();
        fitsFee = in.readString();
        fitsSurveyPrice = in.readString();
        remark = in.readString();
        lossCompanyAmount = in.readString();
        idDcCarSeries = in.readString();
        idDcCarFits = in.readString();
        manpowerItemLabel = in.readString();
        manpowerDiscountAmount = in.readString();
        manpowerDiscount = in.readString();
        multiaspectRuleDiscount = in.readString();
        checked = in.readByte() != 0;
        orderNo = in.readInt();
        isPictureLoss = in.readString();
        isHisLossDetail = in.readString();
        pdCustom = in.readByte() != 0;
        pdPrice = in.readString();
        isLock = in.readString();
        isHideOriginalPrice = in.readString();
        manpowerHours = in.readString();
        aaaManpowerHours = in.readString();
        manpowerGroupName = in.readString();
    }

    /**
     * Required by Parcelable to rebuild instances; createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<ResponseChoiceManPower> CREATOR = new Creator<ResponseChoiceManPower>() {
        @Override
        public ResponseChoiceManPower createFromParcel(Parcel in) {
            return new ResponseChoiceManPower(in);
        }

        @Override
        public ResponseChoiceManPower[] newArray(int size) {
            return new ResponseChoiceManPower[size];
        }
    };

    public String getAaaManpowerHours() {
        return aaaManpowerHours == null ? "" : aaaManpowerHours;
    }

    @Override
    public double getCenterPrice() {
        return centerPrice;
    }

    @Override
    public String getFitsFeePrice() {
        return fitsFee;
    }

    @Override
    public String getFitsSurveyPrice() {
        return fitsSurveyPrice;
    }

    @Override
    public double getGuidePrice() {
        return guidePrice;
    }

    @Override
    public String getIdDcCarFits() {
        return idDcCarFits;
    }

    @Override
    public String getIdDcCarSeries() {
        return idDcCarSeries;
    }

    /**
     * Maps the interface's loss-detail id onto lossIdManPower, returning an empty string for null.
     */
    @Override
    public String getIdDcInsLossDetail() {
        return lossIdManPower == null ? "" : lossIdManPower;
    }

    /**
     * Null reads as "N", as it does for isLock below, so callers never get null from these two.
     */
    @Override
    public String getIsHideOriginalPrice() {
        return isHideOriginalPrice == null ? "N" : isHideOriginalPrice;
    }

    public String getIsHisLossDetail() {
        return isHisLossDetail == null ? "N" : isHisLossDetail;
    }

    @Override
    public String getIsLock() {
        return isLock == null ? "N" : isLock;
    }

    public String getIsPictureLoss() {
        return isPictureLoss;
    }

    public String getLossCompanyAmount() {
        return lossCompanyAmount;
    }

    public String getManpowerDiscount() {
        return manpowerDiscount;
    }

    public String getManpowerDiscountAmount() {
        return manpowerDiscountAmount;
    }

    public String getManpowerGroupName() {
        return manpowerGroupName;
    }

    public String getManpowerHours() {
        return manpowerHours;
    }

    /**
     * Unlike getPdCode, this returns an empty string for a null code; getManpowerItemName and
     * getPdName differ in the same way.
     */
    public String getManpowerItemCode() {
        return manpowerItemCode == null ? "" : manpowerItemCode;
    }

    public String getManpowerItemLabel() {
        return manpowerItemLabel;
    }

    public String getManpowerItemName() {
        return manpowerItemName == null ? "" : manpowerItemName;
    }

    public String getMultiaspectRuleDiscount() {
        return multiaspectRuleDiscount;
    }

    public int getOrderNo() {
        return orderNo;
    }

    @Override
    public String getPdCode() {
        return manpowerItemCode;
    }

    @Override
    public String getPdName() {
        return manpowerItemName;
    }

    /**
     * The generic native price is lossCompanyAmount, the same field that getLossCompanyAmount
     * returns.
     */
    @Override
    public String getPdNativePrice() {
        return lossCompanyAmount;
    }

    @Override
    public String getPdPrice() {
        return pdPrice;
    }

    /**
     * Every instance reports type 2 to IWorkTime callers, whatever its field values.
     */
    @Override
    public int getPdType() {
        return 2;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public boolean isPdCustom() {
        return pdCustom;
    }

    /**
     * Uses the same read order as the Parcel constructor but fills this existing instance, so both
     * readers and writeToParcel have to change together.
     */
    public void readFromParcel(Parcel in) {
        manpowerItemCode = in.readString();
        manpowerItemName = in.readString();
        lossIdManPower = in.readString();
        centerPrice = in.readDouble();
        guidePrice = in.readDouble();
        fitsFee = in.readString();
        fitsSurveyPrice = in.readString();
        remark = in.readString();
        lossCompanyAmount = in.readString();
        idDcCarSeries = in.readString();
        idDcCarFits = in.readString();
        manpowerItemLabel = in.readString();
        manpowerDiscountAmount = in.readString();
        manpowerDiscount = in.readString();
        multiaspectRuleDiscount = in.readString();
        checked = in.readByte() != 0;
        orderNo = in.readInt();
        isPictureLoss = in.readString();
        isHisLossDetail = in.readString();
        pdCustom = in.readByte() != 0;
        pdPrice = in.readString();
        isLock = in.readString();
        isHideOriginalPrice = in.readString();
        manpowerHours = in.readString();
        aaaManpowerHours = in.readString();
        manpowerGroupName = in.readString();
    }

    /**
     * Stores an empty string in place of null, so the getter's own null fallback only matters for
     * values that come from unparcelling or were never set.
     */
    public void setAaaManpowerHours(String aaaManpowerHours) {
        this.aaaManpowerHours = aaaManpowerHours == null ? "" : aaaManpowerHours;
    }

    @Override
    public void setCenterPrice(double centerPrice) {
        this.centerPrice = centerPrice;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void setFitsFeePrice(String fitsFee) {
        this.fitsFee = fitsFee;
    }

    @Override
    public void setFitsSurveyPrice(String fitsSurveyPrice) {
        this.fitsSurveyPrice = fitsSurveyPrice;
    }

    @Override
    public void setGuidePrice(double guidePrice) {
        this.guidePrice = guidePrice;
    }

    @Override
    public void setIdDcCarFits(String idDcCarFits) {
        this.idDcCarFits = idDcCarFits;
    }

    @Override
    public void setIdDcCarSeries(String idDcCarSeries) {
        this.idDcCarSeries = idDcCarSeries;
    }

    /**
     * Writes lossIdManPower, the field behind getIdDcInsLossDetail.
     */
    @Override
    public void setIdDcInsLossDetail(String lossIdManPower) {
        this.lossIdManPower = lossIdManPower;
    }

    @Override
    public void setIsHideOriginalPrice(String isHideOriginalPrice) {
        this.isHideOriginalPrice = isHideOriginalPrice;
    }

    public void setIsHisLossDetail(String isHisLossDetail) {
        this.isHisLossDetail = isHisLossDetail;
    }

    @Override
    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    public void setIsPictureLoss(String isPictureLoss) {
        this.isPictureLoss = isPictureLoss;
    }

    public void setLossCompanyAmount(String lossCompanyAmount) {
        this.lossCompanyAmount = lossCompanyAmount;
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

    public void setManpowerItemCode(String manpowerItemCode) {
        this.manpowerItemCode = manpowerItemCode;
    }

    public void setManpowerItemLabel(String manpowerItemLabel) {
        this.manpowerItemLabel = manpowerItemLabel;
    }

    public void setManpowerItemName(String manpowerItemName) {
        this.manpowerItemName = manpowerItemName;
    }

    public void setMultiaspectRuleDiscount(String multiaspectRuleDiscount) {
        this.multiaspectRuleDiscount = multiaspectRuleDiscount;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * The Pd* setters write the manpower fields directly: setPdCode changes manpowerItemCode,
     * setPdName changes manpowerItemName and setPdNativePrice changes lossCompanyAmount.
     */
    @Override
    public void setPdCode(String pdCode) {
        manpowerItemCode = pdCode;
    }

    @Override
    public void setPdCustom(boolean pdCustom) {
        this.pdCustom = pdCustom;
    }

    @Override
    public void setPdName(String pdName) {
        manpowerItemName = pdName;
    }

    @Override
    public void setPdNativePrice(String pdNativePrice) {
        lossCompanyAmount = pdNativePrice;
    }

    @Override
    public void setPdPrice(String pdPrice) {
        this.pdPrice = pdPrice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public void toggle() {
        checked = !checked;
    }

    /**
     * Compares codes when both are non-blank, compares names only when at least one code is blank
     * and both names are non-blank, and otherwise falls back to identity. Codes "A1" and "A1" give
     * true even with different names; codes "A1" and "B2" give false even with equal names; a
     * blank code on one side with names "X" and "X" gives true.
     */
    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        if (obj instanceof ResponseChoiceManPower) {
            if (!CommonUtils.isBlankText(manpowerItemCode) && !CommonUtils.isBlankText(((ResponseChoiceManPower) obj).manpowerItemCode)) {
                return manpowerItemCode.equals(((ResponseChoiceManPower) obj).manpowerItemCode);
            } else if (!CommonUtils.isBlankText(manpowerItemName) && !CommonUtils.isBlankText(((ResponseChoiceManPower) obj).manpowerItemName)) {
                return manpowerItemName.equals(((ResponseChoiceManPower) obj).manpowerItemName);
            }
        }
        // This is also reached for objects of other types, or when codes and names are blank, and
        // Object.equals is true only for the same object.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // equals may match on the code or on the name, so every item with a non-blank code or
        // name shares one hash. Otherwise the identity hash is used.
        if (!CommonUtils.isBlankText(manpowerItemCode) || !CommonUtils.isBlankText(manpowerItemName)) {
            return 0;
        }
        // When both code and name are blank, equals also uses identity, so the identity hash stays
        // consistent with it.
        return super.hashCode();
    }

    /**
     * No file descriptors or other special objects are written, so the bitmask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the order the two readers expect, with checked before orderNo and each
     * boolean as a byte of 1 or 0; a new field has to go in at the same position in all three
     * places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(manpowerItemCode);
        dest.writeString(manpowerItemName);
        dest.writeString(lossIdManPower);
        dest.writeDouble(centerPrice);
        dest.writeDouble(guidePrice);
        dest.writeString(fitsFee);
        dest.writeString(fitsSurveyPrice);
        dest.writeString(remark);
        dest.writeString(lossCompanyAmount);
        dest.writeString(idDcCarSeries);
        dest.writeString(idDcCarFits);
        dest.writeString(manpowerItemLabel);
        dest.writeString(manpowerDiscountAmount);
        dest.writeString(manpowerDiscount);
        dest.writeString(multiaspectRuleDiscount);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeInt(orderNo);
        dest.writeString(isPictureLoss);
        dest.writeString(isHisLossDetail);
        dest.writeByte((byte) (pdCustom ? 1 : 0));
        dest.writeString(pdPrice);
        dest.writeString(isLock);
        dest.writeString(isHideOriginalPrice);
        dest.writeString(manpowerHours);
        dest.writeString(aaaManpowerHours);
        // The getter returns the field unchanged, so this writes the same value as the field
        // itself.
        dest.writeString(getManpowerGroupName());
    }
}

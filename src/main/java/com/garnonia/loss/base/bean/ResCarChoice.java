/*
 * Holds two lists, FitsPriceInfoMapList parts and ResponseChoiceManPower labour entries, and
 * carries them between Android components through a Parcel. writeToParcel writes the parts list
 * and then the labour list, and the Parcel constructor reads them back in that same order through
 * each element type's CREATOR. The nested FitsPriceInfoMapList parcels the fields it inherits from
 * ResponseChoiceFits one by one in a fixed order. Both getters return an empty list in place of
 * null, so callers can iterate without a null check.
 */
package com.garnonia.loss.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.bean.response.ResponseChoiceManPower;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆选装件-配件信息
 */
public class ResCarChoice implements Parcelable {


    /**
     * 配件信息
     */
    private List<FitsPriceInfoMapList> fitsPriceInfoMapList;
    /**
     * 人工信息
     */
    private List<ResponseChoiceManPower> manpowerQueryMapList;


    /**
     * Rebuilds the object from a Parcel, reading the parts list first and then the labour list;
     * reversing them would parse each list with the other type's CREATOR. A list written as null
     * by writeTypedList comes back as null here, not as an empty list.
     */
    protected ResCarChoice(Parcel in) {
        fitsPriceInfoMapList = in.createTypedArrayList(FitsPriceInfoMapList.CREATOR);
        manpowerQueryMapList = in.createTypedArrayList(ResponseChoiceManPower.CREATOR);
    }

    /**
     * Factory the Parcel framework calls to recreate instances; newArray only allocates an array
     * of the given size filled with nulls.
     */
    public static final Creator<ResCarChoice> CREATOR = new Creator<ResCarChoice>() {
        @Override
        public ResCarChoice createFromParcel(Parcel in) {
            return new ResCarChoice(in);
        }

        @Override
        public ResCarChoice[] newArray(int size) {
            return new ResCarChoice[size];
        }
    };

    /**
     * When the field is null a new empty list is returned but not stored, so items added to that
     * list are lost and the field stays null; a list must be stored through the setter to keep its
     * contents.
     */
    public List<FitsPriceInfoMapList> getFitsPriceInfoMapList() {
        return fitsPriceInfoMapList == null ? new ArrayList<>() : fitsPriceInfoMapList;
    }

    /**
     * Same null rule as the parts getter: the fresh empty list is not kept, so changes made to it
     * are lost.
     */
    public List<ResponseChoiceManPower> getManpowerQueryMapList() {
        return manpowerQueryMapList == null ? new ArrayList<>() : manpowerQueryMapList;
    }


    public void setFitsPriceInfoMapList(List<FitsPriceInfoMapList> fitsPriceInfoMapList) {
        this.fitsPriceInfoMapList = fitsPriceInfoMapList;
    }

    public void setManpowerQueryMapList(List<ResponseChoiceManPower> manpowerQueryMapList) {
        this.manpowerQueryMapList = manpowerQueryMapList;
    }

    /**
     * Returns 0 because nothing special, such as a file descriptor, is written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw fields rather than the getters' results, so a null list goes into the Parcel
     * as null and comes back as null; the parts-then-labour order is what the Parcel constructor
     * relies on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(fitsPriceInfoMapList);
        dest.writeTypedList(manpowerQueryMapList);
    }

    /**
     * Parcelable form of ResponseChoiceFits that adds only the parcel logic and fills the
     * inherited fields directly.
     */
    public static class FitsPriceInfoMapList extends ResponseChoiceFits implements Parcelable {


        /**
         * Reads every field in exactly the order writeToParcel writes it, using the matching call
         * for each type: strings, doubles, ints, and booleans stored as one byte. Adding, removing
         * or reordering a field means changing both methods together, since one mismatch shifts
         * every later read onto the wrong value.
         */
        protected FitsPriceInfoMapList(Parcel in) {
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
            // Booleans come back as byte != 0, so the byte 1 written for true reads as true and
            // the byte 0 reads as false.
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
            // lossCount, partCount and checkedType are three consecutive ints; because they share
            // a type, swapping two of them would not fail but would silently exchange their
            // values.
            lossCount = in.readInt();
            partCount = in.readInt();
            checkedType = in.readInt();
            fitLabelCode = in.readString();
        }

        /**
         * Lets createTypedArrayList in the outer class rebuild each parts entry from the Parcel.
         */
        public static final Creator<FitsPriceInfoMapList> CREATOR = new Creator<FitsPriceInfoMapList>() {
            @Override
            public FitsPriceInfoMapList createFromParcel(Parcel in) {
                return new FitsPriceInfoMapList(in);
            }

            @Override
            public FitsPriceInfoMapList[] newArray(int size) {
                return new FitsPriceInfoMapList[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Serialises the fields in the order the Parcel constructor reads them: two doubles follow
         * the first two strings, ints sit at orderNo and at the three counters near the end, and
         * each boolean becomes one byte, 1 for true and 0 for false, so guidanceShowFitsPrice set
         * to true writes 1 and reads back as true.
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
            dest.writeInt(lossCount);
            dest.writeInt(partCount);
            dest.writeInt(checkedType);
            dest.writeString(fitLabelCode);
        }
    }
}

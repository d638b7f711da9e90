/*
 * Carries one work order's display fields and passes it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor share one field sequence. Two getters turn
 * the order type and insurance codes into display text through TaskActionUtils lookups.
 */
package com.telrirex.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrirex.app.adapter.TaskActionUtils;

public class GrabModel implements Parcelable{
    public String orderType;
    public String workAddress;
    public String estimateDistance;
    /**
     * An int, so both Parcel methods must use writeInt and readInt for it, not the string calls
     * used by the fields around it.
     */
    public int estimateTime;
    public String sendTime;
    public String insuranceCompanyName;
    public int seconds;
    public int waitSeconds;
    public String workLongitude;
    public String workLatitude;
    public String orderNo;
    public String workType;
    public String garageCompanyName;
    public String reporterMobile;
    public String orderTypeCode;
    public String reporterName;
    public String insuranceType;            //保险公司类型

    public GrabModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order differs from the declaration order, since seconds follows orderNo. Edits
     * must follow this sequence, and the Parcel constructor must mirror it exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderType);
        dest.writeString(this.workAddress);
        dest.writeString(this.estimateDistance);
        dest.writeInt(this.estimateTime);
        dest.writeString(this.sendTime);
        dest.writeString(this.insuranceCompanyName);
        dest.writeString(this.workLongitude);
        dest.writeString(this.workLatitude);
        dest.writeString(this.orderNo);
        dest.writeInt(this.seconds);
        dest.writeString(this.workType);
        dest.writeString(this.garageCompanyName);
        dest.writeString(this.reporterMobile);
        dest.writeInt(this.waitSeconds);
        dest.writeString(this.orderTypeCode);
        dest.writeString(this.reporterName);
        dest.writeString(this.insuranceType);
    }

    protected GrabModel(Parcel in) {
        this.orderType = in.readString();
        this.workAddress = in.readString();
        this.estimateDistance = in.readString();
        this.estimateTime = in.readInt();
        this.sendTime = in.readString();
        this.insuranceCompanyName = in.readString();
        this.workLongitude = in.readString();
        this.workLatitude = in.readString();
        this.orderNo = in.readString();
        this.seconds = in.readInt();
        this.workType = in.readString();
        this.garageCompanyName = in.readString();
        this.reporterMobile = in.readString();
        this.waitSeconds = in.readInt();
        this.orderTypeCode = in.readString();
        this.reporterName = in.readString();
        this.insuranceType = in.readString();
    }

    /**
     * Required public static field that Android uses to rebuild instances and typed arrays from a
     * Parcel.
     */
    public static final Creator<GrabModel> CREATOR = new Creator<GrabModel>() {
        @Override
        public GrabModel createFromParcel(Parcel source) {
            return new GrabModel(source);
        }

        @Override
        public GrabModel[] newArray(int size) {
            return new GrabModel[size];
        }
    };

    /**
     * Hands the orderTypeCode lookup entirely to TaskActionUtils.getOrderTypeName.
     */
    public String getOrderTypeName() {
        return TaskActionUtils.getOrderTypeName(orderTypeCode);
    }

    /**
     * Looks up the InsuranceModel for insuranceType and returns its name, or an empty string when
     * the lookup returns null.
     */
    public String getInsuranceName() {
        InsuranceModel insurance = TaskActionUtils.findInsuranceModel(insuranceType);
        return insurance == null ? "" : insurance.getName();
    }
}

/*
 * Carries message and work-order fields, such as an address, coordinates kept as strings, timing
 * values and company names, and passes them between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor walk the same field sequence, and CREATOR rebuilds
 * instances and typed arrays for the framework.
 */
package com.telrirex.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CiasPushModel implements Parcelable {
    public String apsType;

    public String voice;
    public String goHome;
    public String title;
    public String subTitle;
    public String content;
    public String description;
    public Long pushTime;
    /**
     * A primitive long, so an unset value reads as 0 rather than null.
     */
    public long messageId;
    public String video;
    public String auditUrl;
    public String orderType;
    public String workAddress;
    public String estimateDistance;
    public String estimateTime;
    public String sendTime;
    public String insuranceCompanyName;
    public String workLongitude;
    public String workLatitude;
    public String orderNo;
    public String taskId;
    /**
     * seconds and waitSeconds are primitive ints, written with writeInt, that default to 0 when
     * not set.
     */
    public int seconds;
    public String workType;
    public String garageCompanyName;
    public String reporterMobile;
    public int waitSeconds;

    public CiasPushModel() {
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only content this flag
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel data is an untagged sequence. Any field added, removed or moved here must change the
     * same way in the Parcel constructor, or every later field is read into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.apsType);
        dest.writeString(this.voice);
        dest.writeString(this.goHome);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.description);
        dest.writeLong(this.messageId);
        dest.writeString(this.auditUrl);
        dest.writeString(this.orderType);
        dest.writeString(this.workAddress);
        dest.writeString(this.estimateDistance);
        dest.writeString(this.estimateTime);
        dest.writeString(this.sendTime);
        dest.writeString(this.insuranceCompanyName);
        dest.writeString(this.workLongitude);
        dest.writeString(this.workLatitude);
        dest.writeString(this.orderNo);
        dest.writeString(this.taskId);
        dest.writeInt(this.seconds);
        dest.writeString(this.workType);
        dest.writeString(this.garageCompanyName);
        dest.writeString(this.reporterMobile);
        dest.writeInt(this.waitSeconds);
    }

    /**
     * Mirrors writeToParcel. Eighteen strings and one long come before seconds, so seconds is the
     * twentieth value read, with readInt.
     */
    protected CiasPushModel(Parcel in) {
        this.apsType = in.readString();
        this.voice = in.readString();
        this.goHome = in.readString();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.description = in.readString();
        this.messageId = in.readLong();
        this.auditUrl = in.readString();
        this.orderType = in.readString();
        this.workAddress = in.readString();
        this.estimateDistance = in.readString();
        this.estimateTime = in.readString();
        this.sendTime = in.readString();
        this.insuranceCompanyName = in.readString();
        this.workLongitude = in.readString();
        this.workLatitude = in.readString();
        this.orderNo = in.readString();
        this.taskId = in.readString();
        this.seconds = in.readInt();
        this.workType = in.readString();
        this.garageCompanyName = in.readString();
        this.reporterMobile = in.readString();
        this.waitSeconds = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field by name to unparcel the class; newArray
     * supplies typed arrays for Parcel array reads.
     */
    public static final Creator<CiasPushModel> CREATOR = new Creator<CiasPushModel>() {
        @Override
        public CiasPushModel createFromParcel(Parcel source) {
            return new CiasPushModel(source);
        }

        @Override
        public CiasPushModel[] newArray(int size) {
            return new CiasPushModel[size];
        }
    };
}

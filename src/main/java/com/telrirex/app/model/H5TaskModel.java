/*
 * Bundles task identifiers, URL strings and status fields for a task and passes them between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor use one shared
 * field sequence, and CREATOR is the entry point Android uses to rebuild instances.
 */
package com.telrirex.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 路径：com.telrirex.app.model.H5TaskModel
 */
public class H5TaskModel implements Parcelable{
    /**
     * A boxed Long written with writeValue, so a null task id survives parcelling; the other
     * fields use writeString or writeInt.
     */
    public Long taskId;
    public String orderNo;
    public String caseNo;
    public String nextUrl;
    /**
     * A primitive int, so an unset value reads as 0 after parcelling, unlike the String fields,
     * which can stay null.
     */
    public int orderType;
    public String rightItemText;
    public String rightItemUrl;
    public String contactNumber;
    public String infoUrl;
    public int proOrderOperation;   //单子将要进入的操作状态
    public String workType;
    public String orderTypeCode;
    public String taskStatus;

    public H5TaskModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write must match a read of the same kind at the same position in the Parcel
     * constructor. For example, orderType is the fifth value and is read with readInt.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.taskId);
        dest.writeString(this.orderNo);
        dest.writeString(this.caseNo);
        dest.writeString(this.nextUrl);
        dest.writeInt(this.orderType);
        dest.writeString(this.rightItemText);
        dest.writeString(this.rightItemUrl);
        dest.writeString(this.contactNumber);
        dest.writeString(this.infoUrl);
        dest.writeInt(this.proOrderOperation);
        dest.writeString(this.workType);
        dest.writeString(this.orderTypeCode);
        dest.writeString(this.taskStatus);
    }

    protected H5TaskModel(Parcel in) {
        this.taskId = (Long) in.readValue(Long.class.getClassLoader());
        this.orderNo = in.readString();
        this.caseNo = in.readString();
        this.nextUrl = in.readString();
        this.orderType = in.readInt();
        this.rightItemText = in.readString();
        this.rightItemUrl = in.readString();
        this.contactNumber = in.readString();
        this.infoUrl = in.readString();
        this.proOrderOperation = in.readInt();
        this.workType = in.readString();
        this.orderTypeCode = in.readString();
        this.taskStatus = in.readString();
    }

    public static final Creator<H5TaskModel> CREATOR = new Creator<H5TaskModel>() {
        @Override
        public H5TaskModel createFromParcel(Parcel source) {
            return new H5TaskModel(source);
        }

        @Override
        public H5TaskModel[] newArray(int size) {
            return new H5TaskModel[size];
        }
    };
}

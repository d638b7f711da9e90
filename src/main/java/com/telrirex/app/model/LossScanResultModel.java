/*
 * Holds the string fields of a search result for an order, such as status text, worker and
 * reporter details and a detail page URL, and passes them between Android components as a
 * Parcelable. Only the Parcel constructor is declared, so new instances come from CREATOR, from
 * subclasses or from code in this package.
 */
package com.telrirex.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LossScanResultModel implements Parcelable {

    /**
     * Every field is a String, so the Parcel methods use writeString and readString throughout and
     * null values survive the round trip.
     */
    public String carNo;
    public String taskId;
    public String isReceive;
    public String searchStatus;
    public String searchMessage;
    public String orderNo;
    public String caseNo;
    public String taskStatus;
    public String taskStatusText;
    public String orderType;
    public String workType;
    public String taskWorkerName;
    public String taskWorkerId;
    public String orderTime;
    public String reporterName;
    public String reporterMobile;
    public String supportMobile;
    public String insuranceCompanyName;
    public String detailH5Url;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in an order that differs from the declaration order, starting with caseNo. Keep this
     * sequence and the constructor's reads identical, because a Parcel has no field names to
     * correct a mismatch.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.caseNo);
        dest.writeString(this.orderType);
        dest.writeString(this.orderTime);
        dest.writeString(this.insuranceCompanyName);
        dest.writeString(this.reporterName);
        dest.writeString(this.reporterMobile);
        dest.writeString(this.supportMobile);
        dest.writeString(this.carNo);
        dest.writeString(this.isReceive);
        dest.writeString(this.orderNo);
        dest.writeString(this.taskId);
        dest.writeString(this.taskStatus);
        dest.writeString(this.taskStatusText);
        dest.writeString(this.workType);
        dest.writeString(this.taskWorkerName);
        dest.writeString(this.taskWorkerId);
        dest.writeString(this.searchStatus);
        dest.writeString(this.searchMessage);
        dest.writeString(this.detailH5Url);
    }

    /**
     * Mirrors writeToParcel value by value; for example, carNo is read eighth because it is
     * written eighth.
     */
    protected LossScanResultModel(Parcel in) {
        this.caseNo = in.readString();
        this.orderType = in.readString();
        this.orderTime = in.readString();
        this.insuranceCompanyName = in.readString();
        this.reporterName = in.readString();
        this.reporterMobile = in.readString();
        this.supportMobile = in.readString();
        this.carNo = in.readString();
        this.isReceive = in.readString();
        this.orderNo = in.readString();
        this.taskId = in.readString();
        this.taskStatus = in.readString();
        this.taskStatusText = in.readString();
        this.workType = in.readString();
        this.taskWorkerName = in.readString();
        this.taskWorkerId = in.readString();
        this.searchStatus = in.readString();
        this.searchMessage = in.readString();
        this.detailH5Url = in.readString();
    }

    /**
     * This public static CREATOR lets Android rebuild instances and typed arrays from Parcel data.
     */
    public static final Creator<LossScanResultModel> CREATOR = new Creator<LossScanResultModel>() {
        @Override
        public LossScanResultModel createFromParcel(Parcel source) {
            return new LossScanResultModel(source);
        }

        @Override
        public LossScanResultModel[] newArray(int size) {
            return new LossScanResultModel[size];
        }
    };
}

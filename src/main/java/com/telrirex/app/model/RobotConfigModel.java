/*
 * Holds two string switches for the robot screen, saying whether creating an order and whether
 * taking an order can be confirmed, and passes them between components as a Parcelable.
 * writeToParcel and the Parcel constructor handle canCreateCase and then canTakeCase, and both
 * methods must keep that same order.
 */
package com.telrirex.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Config for robot to decide UI.
 *
 */
public class RobotConfigModel implements Parcelable {

    public String canCreateCase;    // 是否可以确认创建工单
    public String canTakeCase;      // 是否可以确认接收工单

    public RobotConfigModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.canCreateCase);
        dest.writeString(this.canTakeCase);
    }

    protected RobotConfigModel(Parcel in) {
        this.canCreateCase = in.readString();
        this.canTakeCase = in.readString();
    }

    public static final Creator<RobotConfigModel> CREATOR = new Creator<RobotConfigModel>() {
        @Override
        public RobotConfigModel createFromParcel(Parcel source) {
            return new RobotConfigModel(source);
        }

        @Override
        public RobotConfigModel[] newArray(int size) {
            return new RobotConfigModel[size];
        }
    };
}

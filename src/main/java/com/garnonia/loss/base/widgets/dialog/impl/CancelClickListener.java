/*
 * An abstract click callback that receives an int count and is Parcelable, so it can be put in a
 * Bundle. It writes no data, and CREATOR rebuilds it as a listener whose onClick does nothing.
 */
package com.garnonia.loss.base.widgets.dialog.impl;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class CancelClickListener implements Parcelable {
    public abstract void onClick(int count);

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public CancelClickListener() {
    }

    protected CancelClickListener(Parcel in) {
    }

    /**
     * Reading a parcel goes through this field, and the parcel's contents are ignored.
     */
    public static final Creator<CancelClickListener> CREATOR = new CancelClickListenerCreator();
}

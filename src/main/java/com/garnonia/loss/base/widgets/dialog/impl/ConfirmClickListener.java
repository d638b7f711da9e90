/*
 * An abstract confirm callback that receives a value of type T and is Parcelable, so it can travel
 * in a Bundle. No fields are written, and CREATOR restores it as a listener that does nothing.
 */
package com.garnonia.loss.base.widgets.dialog.impl;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ConfirmClickListener<T> implements Parcelable {
    public abstract void onClick(T value);

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public ConfirmClickListener() {
    }

    protected ConfirmClickListener(Parcel in) {
    }

    /**
     * A static field cannot refer to T, so the creator is declared with the raw type.
     */
    public static final Creator<ConfirmClickListener> CREATOR = new ConfirmClickListenerCreator();
}

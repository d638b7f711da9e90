/*
 * An abstract Parcelable dismiss callback. Like CacheDialogListener, it writes no fields, and
 * CREATOR rebuilds it as a listener whose onDismiss does nothing.
 */
package com.garnonia.loss.base.widgets.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 对话框消失回调
 */
public abstract class DismissListener implements Parcelable {

    public abstract void onDismiss();

    protected DismissListener(Parcel in) {
    }

    public DismissListener() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<DismissListener> CREATOR = new DismissListenerCreator();
}

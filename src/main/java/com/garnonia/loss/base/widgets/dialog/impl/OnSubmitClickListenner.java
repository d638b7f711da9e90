/*
 * An abstract submit callback that is handed the DialogFragment it belongs to, made Parcelable so
 * it can go into a Bundle. It writes no data, and CREATOR yields an instance that does nothing.
 */
package com.garnonia.loss.base.widgets.dialog.impl;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.DialogFragment;

public abstract class OnSubmitClickListenner implements Parcelable {
    public abstract void onSubmitClickListenner(DialogFragment fragment);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public OnSubmitClickListenner() {
    }

    /**
     * The parcel is ignored because the listener has no state to restore.
     */
    protected OnSubmitClickListenner(Parcel in) {
    }

    public static final Creator<OnSubmitClickListenner> CREATOR = new OnSubmitClickListennerCreator();
}

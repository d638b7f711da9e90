/*
 * Supplies OnExitClickListenner.CREATOR, which turns a parcel back into a listener.
 */
package com.garnonia.loss.base.widgets.dialog.impl;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.DialogFragment;

final class OnExitClickListennerCreator implements Parcelable.Creator<OnExitClickListenner> {
    public OnExitClickListenner createFromParcel(Parcel source) {
        // The rebuilt listener ignores the fragment passed to it, so an exit click on a restored
        // listener has no effect.
        return new OnExitClickListenner(source) {
            @Override
            public void onExitClickListenner(DialogFragment fragment) {

            }
        };
    }

    /**
     * Every slot in the returned array starts as null.
     */
    public OnExitClickListenner[] newArray(int size) {
        return new OnExitClickListenner[size];
    }
}

/*
 * Supplies OnSubmitClickListenner.CREATOR, which turns a parcel back into a listener.
 */
package com.garnonia.loss.base.widgets.dialog.impl;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.DialogFragment;

final class OnSubmitClickListennerCreator implements Parcelable.Creator<OnSubmitClickListenner> {
    public OnSubmitClickListenner createFromParcel(Parcel source) {
        // The rebuilt listener ignores the fragment passed to it, so a submit click on a restored
        // listener has no effect.
        return new OnSubmitClickListenner(source) {
            @Override
            public void onSubmitClickListenner(DialogFragment fragment) {

            }
        };
    }

    /**
     * Every slot in the returned array starts as null.
     */
    public OnSubmitClickListenner[] newArray(int size) {
        return new OnSubmitClickListenner[size];
    }
}

/*
 * Rebuilds CancelClickListener objects from a parcel for Android's Parcelable machinery.
 */
package com.garnonia.loss.base.widgets.dialog.impl;

import android.os.Parcel;
import android.os.Parcelable;

final class CancelClickListenerCreator implements Parcelable.Creator<CancelClickListener> {
    public CancelClickListener createFromParcel(Parcel source) {
        // No state was written, so the result is an anonymous subclass whose onClick ignores the
        // count.
        return new CancelClickListener(source) {
            @Override
            public void onClick(int count) {

            }
        };
    }

    /**
     * Every slot in the returned array starts as null.
     */
    public CancelClickListener[] newArray(int size) {
        return new CancelClickListener[size];
    }
}

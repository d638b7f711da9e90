/*
 * Restores ConfirmClickListener objects from a parcel; the parcel carries no data, so nothing is
 * read from it.
 */
package com.garnonia.loss.base.widgets.dialog.impl;

import android.os.Parcel;
import android.os.Parcelable;

final class ConfirmClickListenerCreator implements Parcelable.Creator<ConfirmClickListener> {
    public ConfirmClickListener createFromParcel(Parcel source) {
        // This is a raw-typed anonymous subclass, so onClick takes Object and discards it.
        return new ConfirmClickListener(source) {
            @Override
            public void onClick(Object value) {

            }
        };
    }

    public ConfirmClickListener[] newArray(int size) {
        return new ConfirmClickListener[size];
    }
}

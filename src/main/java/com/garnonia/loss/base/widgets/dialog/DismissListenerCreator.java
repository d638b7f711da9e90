/*
 * The Creator for DismissListener. It reads nothing from the parcel and returns an anonymous
 * listener with an empty onDismiss; newArray allocates a typed array.
 */
package com.garnonia.loss.base.widgets.dialog;

import android.os.Parcel;
import android.os.Parcelable;

final class DismissListenerCreator implements Parcelable.Creator<DismissListener> {

    @Override
    public DismissListener createFromParcel(Parcel in) {
        return new DismissListener(in) {
            @Override
            public void onDismiss() {

            }
        };
    }

    @Override
    public DismissListener[] newArray(int size) {
        return new DismissListener[size];
    }
}

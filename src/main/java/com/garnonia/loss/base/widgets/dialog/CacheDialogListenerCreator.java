/*
 * The Parcelable.Creator for CacheDialogListener. createFromParcel reads nothing and returns an
 * anonymous listener whose three methods are empty. newArray allocates a typed array of the
 * requested size.
 */
package com.garnonia.loss.base.widgets.dialog;

import android.os.Parcel;
import android.os.Parcelable;

final class CacheDialogListenerCreator implements Parcelable.Creator<CacheDialogListener> {

    @Override
    public CacheDialogListener createFromParcel(Parcel in) {
        // The parcel goes to the protected constructor, which ignores it.
        return new CacheDialogListener(in) {
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onChangeClick() {

            }

            @Override
            public void onConfirmClick() {

            }
        };
    }

    @Override
    public CacheDialogListener[] newArray(int size) {
        return new CacheDialogListener[size];
    }
}

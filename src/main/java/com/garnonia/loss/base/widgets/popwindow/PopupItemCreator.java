/*
 * Rebuilds PopupItem instances from a Parcel through PopupItem's Parcel constructor and allocates
 * typed arrays for PopupItem.CREATOR.
 */
package com.garnonia.loss.base.widgets.popwindow;

import android.os.Parcel;
import android.os.Parcelable;

final class PopupItemCreator implements Parcelable.Creator<PopupItem> {
    @Override
    public PopupItem createFromParcel(Parcel source) {
        return new PopupItem(source);
    }

    @Override
    public PopupItem[] newArray(int size) {
        return new PopupItem[size];
    }
}

/*
 * An abstract Parcelable callback for the buttons of BaseCacheDialog subclasses, which lets it be
 * stored in saved state. It writes no data. After a restore, CREATOR returns a listener whose
 * methods do nothing instead of the caller's implementation.
 */
package com.garnonia.loss.base.widgets.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 缓存数据对话框的按钮回调
 */
public abstract class CacheDialogListener implements Parcelable {

    public abstract void onCancelClick();
    public abstract void onChangeClick();
    public abstract void onConfirmClick();

    protected CacheDialogListener(Parcel in) {
    }

    public CacheDialogListener() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<CacheDialogListener> CREATOR = new CacheDialogListenerCreator();
}

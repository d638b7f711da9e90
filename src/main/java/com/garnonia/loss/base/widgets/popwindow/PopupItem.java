/*
 * Wraps any object with a checked flag so list rows can track selection. It is Parcelable and
 * compares by the wrapped object.
 */
package com.garnonia.loss.base.widgets.popwindow;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Checkable;

import com.garnonia.loss.base.bean.response.ResponseChoiceFits;

public class PopupItem implements Checkable, Parcelable {
    public static final Creator<PopupItem> CREATOR = new PopupItemCreator();
    private Object object;  //NOSONAR
    private boolean checked;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the checked flag as one byte, then the object; the Parcel constructor must read them
     * in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeValue(object);
    }

    protected PopupItem(Parcel in) {
        checked = in.readByte() != 0;
        // readValue resolves custom types through ResponseChoiceFits's class loader.
        object = in.readValue(ResponseChoiceFits.class.getClassLoader());
    }

    public PopupItem(Object object) {
        this.object = object;
    }

    public PopupItem(Object object, boolean checked) {
        this.object = object;
        this.checked = checked;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object; //NOSONAR
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        checked = !checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Equality and hashCode depend only on the wrapped object, so two items with different checked
     * states are equal.
     */
    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof PopupItem && object.equals(((PopupItem) o).object);
    }

    @Override
    public int hashCode() {
        return object != null ? object.hashCode() : super.hashCode();
    }

    @Override
    public String toString() {
        return object.toString();
    }
}

/*
 * A Parcelable paint type that pairs a code with a display name. The public constructor derives
 * the name from the code through a fixed switch. Parceling writes the code, then the name, and
 * both read paths take them back in that order.
 */
package com.garnonia.loss.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PaintKindItem implements Parcelable {

    private String paintKindCode, paintKindName;

    /**
     * Codes "1", "2" and "3" each get a name. Any other code leaves paintKindName null, which
     * getPaintKindName turns into "". A null code throws NullPointerException, because switch on a
     * null String does.
     */
    public PaintKindItem(String paintKindCode) {
        this.paintKindCode = paintKindCode;
        this.paintKindName = switchPaintKindName(paintKindCode);
    }


    private String switchPaintKindName(String paintKindCode) {
        final String PAINT_KIND_SUPER = "1"; //1素色
        final String PAINT_KIND_THREE = "2"; //2三层珍珠
        final String PAINT_KIND_TWO = "3";   //3金属二层珍珠
        switch (paintKindCode) {
            case PAINT_KIND_SUPER:
                return "素色";
            case PAINT_KIND_THREE:
                return "三层珍珠";
            case PAINT_KIND_TWO:
                return "金属(二层珍 珠)";
            default:
                return null;
        }
    }


    /**
     * Rebuilds items through the protected Parcel constructor, so a parceled name is restored as
     * written, not derived again from the code.
     */
    public static final Creator<PaintKindItem> CREATOR = new Creator<PaintKindItem>() {
        @Override
        public PaintKindItem createFromParcel(Parcel in) {
            return new PaintKindItem(in);

        }

        @Override
        public PaintKindItem[] newArray(int size) {
            return new PaintKindItem[size];
        }
    };

    /**
     * @description 构造函数
     */
    protected PaintKindItem(Parcel in) {
        // Must read in the same order as writeToParcel, code first and then name, or the two
        // values are swapped.
        paintKindCode = in.readString();
        paintKindName = in.readString();
    }


    /**
     * @description 解析序列化数据
     */
    public void readFromParcel(Parcel in) {
        // Overwrites both fields on an existing instance, reading in the same order as the
        // constructor above.
        paintKindCode = in.readString();
        paintKindName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @description 系统方法序列化文件
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paintKindCode);
        dest.writeString(paintKindName);
    }

    public String getPaintKindCode() {
        return paintKindCode == null ? "" : paintKindCode;
    }

    public String getPaintKindName() {
        return paintKindName == null ? "" : paintKindName;
    }

    public void setPaintKindCode(String paintKindCode) {
        // Setters turn null into "", unlike the public constructor, which can store a null name.
        this.paintKindCode = paintKindCode == null ? "" : paintKindCode;
    }

    public void setPaintKindName(String paintKindName) {
        this.paintKindName = paintKindName == null ? "" : paintKindName;
    }
}

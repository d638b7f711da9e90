/*
 * Represents a second-level photo category that holds its leaf PhotoItem list, car and damage
 * identifiers, and visibility and checked flags, and it serves both as a NamedItem and as a
 * Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes them.
 * Booleans travel as single bytes and leafList goes through PhotoItem.CREATOR, so any new field
 * must be added to both methods at the same position.
 */
package com.telrirex.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrirex.app.widgets.NamedItem;

import java.util.List;

/**
 * 二级分类
 */
public class PhotoSecondKind extends PhotoTemplateBaseModel implements Parcelable, NamedItem {

    /* 拍照指导 */
    public String guideUri;
    public String carNo;
    public String mustProvide;      //必拍还是非必拍
    public List<PhotoItem> leafList;
    /**
     * Unlike PhotoItem's checked state, this flag and isShow are parceled, but copy() resets them
     * to their defaults.
     */
    public boolean checked = false;
    public boolean isShow = true;

    public Long carId; // 车辆ID
    public Long injureId; // 受损部位ID
    public String injureName; // 受损部位名称
    public Long damageId; // 损伤类型ID
    public String damageName; // 损伤类型名称
    public String relationType;
    public Long relationId;
    public String tips;

    public PhotoSecondKind() {
    }

    /**
     * Copies only the identity, car, relation, tips and guide fields. leafList, checked, isShow
     * and the injure and damage fields stay at their defaults, so the copy has a null leaf list.
     */
    public PhotoSecondKind copy() {
        PhotoSecondKind kind = new PhotoSecondKind();
        kind.id = this.id;
        kind.code = this.code;
        kind.name = this.name;
        kind.level = this.level;
        kind.seq = this.seq;
        kind.mustProvide = this.mustProvide;
        kind.carNo = this.carNo;
        kind.carId = this.carId;
        kind.relationId = this.relationId;
        kind.relationType = this.relationType;
        kind.tips = this.tips;
        kind.guideUri = this.guideUri;
        return kind;
    }

    @Override
    public NamedItem createEmpty() {
        return new PhotoSecondKind();
    }

    @Override
    public String getName() {
        // Maps a null name to an empty string so that NamedItem callers never receive null.
        return name == null ? "" : name;
    }

    /**
     * Counts the leaves whose isPhotoTaken is true; for example, three leaves with one uploaded
     * image return 1. leafList must be non-null here, and neither copy() nor the no-arg
     * constructor sets it.
     */
    public int getTakenCount() {
        int i = 0;
        for (PhotoItem item : leafList) {
            if (item.isPhotoTaken()) {
                i++;
            }
        }
        return i;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeInt(this.level);
        dest.writeInt(this.seq);
        dest.writeString(this.mustProvide);
        dest.writeString(this.carNo);
        dest.writeValue(this.carId);
        dest.writeTypedList(this.leafList);
        // Each boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeValue(this.injureId);
        dest.writeString(this.injureName);
        dest.writeValue(this.damageId);
        dest.writeString(this.damageName);
        dest.writeString(this.relationType);
        dest.writeValue(this.relationId);
        dest.writeString(this.tips);
        dest.writeString(this.guideUri);
    }

    protected PhotoSecondKind(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.code = in.readString();
        this.name = in.readString();
        this.level = in.readInt();
        this.seq = in.readInt();
        this.mustProvide = in.readString();
        this.carNo = in.readString();
        this.carId = (Long) in.readValue(Long.class.getClassLoader());
        this.leafList = in.createTypedArrayList(PhotoItem.CREATOR);
        this.checked = in.readByte() != 0;
        this.isShow = in.readByte() != 0;
        this.injureId = (Long) in.readValue(Long.class.getClassLoader());
        this.injureName = in.readString();
        this.damageId = (Long) in.readValue(Long.class.getClassLoader());
        this.damageName = in.readString();
        this.relationType = in.readString();
        this.relationId = (Long) in.readValue(Long.class.getClassLoader());
        this.tips = in.readString();
        this.guideUri = in.readString();
    }

    public static final Creator<PhotoSecondKind> CREATOR = new Creator<PhotoSecondKind>() {
        @Override
        public PhotoSecondKind createFromParcel(Parcel source) {
            return new PhotoSecondKind(source);
        }

        @Override
        public PhotoSecondKind[] newArray(int size) {
            return new PhotoSecondKind[size];
        }
    };
}

/*
 * Holds one first-level photo category with its car, injured-part and damage-type identifiers, its
 * second-level children and its smart-classification results, and carries all of it between
 * Android components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so both must change together. Nested lists are rebuilt through the
 * CREATOR of PhotoSecondKind and ServerImageModel. compareTo keeps the base seq ordering and adds
 * id tie-breaks.
 */
package com.telrirex.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级分类
 */
public class PhotoFirstKind extends PhotoTemplateBaseModel implements Parcelable {

    public int infoCompleted;
    public String pageIndex;

    public String carNo;
    public String tips;
    public String relationType;
    public String targetCar;
    public Long relationId;

    public int checked = 0;

    public Long carId; // 车辆ID
    public Long injureId; // 受损部位ID
    public String injureName;// 受损部位名称
    public Long damageId; // 损伤类型ID
    public String damageName; // 损伤类型名称

    public List<PhotoSecondKind> secondLevelList;
    public String isClassify;

    public int classifying = 0; // 智能分类状态标识
    /**
     * Starts as an empty list, but the Parcel constructor replaces it with what
     * createTypedArrayList returns. A list written as null by writeTypedList therefore comes back
     * as null, not empty.
     */
    public List<ServerImageModel> smartPhotos = new ArrayList<>(); // 智能分类结果

    public PhotoFirstKind() {
    }

    /**
     * Orders by seq first; equal seq falls back to injureId, then damageId, only when both sides'
     * ids are non-null and this side's id is non-negative.
     */
    @Override
    public int compareTo(@NonNull PhotoTemplateBaseModel o) {
        if (this.seq != o.seq) {
            return this.seq - o.seq;
        }
        // Only runs when seq ties, and then casts o to PhotoFirstKind, so callers must compare
        // only against instances of this class. Example: both have seq 3 and injureId 10 versus 7,
        // giving 3. If this injureId is null or negative, the damageId pair is tried instead, and
        // 0 results when neither applies.
        if (this.injureId != null && this.injureId >= 0 && ((PhotoFirstKind) o).injureId != null) {
            return (int) (this.injureId - ((PhotoFirstKind) o).injureId);
        } else if (this.damageId != null && this.damageId >= 0 && ((PhotoFirstKind) o).damageId != null) {
            return (int) (this.damageId - ((PhotoFirstKind) o).damageId);
        }
        return 0;
    }

    protected PhotoFirstKind(Parcel in) {
        // readValue pairs with writeValue, so a null id comes back as null. The Long class loader
        // resolves the boxed value.
        id = ((Long) in.readValue(Long.class.getClassLoader()));
        code = in.readString();
        name = in.readString();
        level = in.readInt();
        seq = in.readInt();
        infoCompleted = in.readInt();
        pageIndex = in.readString();
        carNo = in.readString();
        tips = in.readString();
        relationType = in.readString();
        targetCar = in.readString();
        relationId = (Long) in.readValue(Long.class.getClassLoader());
        checked = in.readInt();
        carId = (Long) in.readValue(Long.class.getClassLoader());
        injureId = (Long) in.readValue(Long.class.getClassLoader());
        injureName = in.readString();
        damageId = (Long) in.readValue(Long.class.getClassLoader());
        damageName = in.readString();
        secondLevelList = in.createTypedArrayList(PhotoSecondKind.CREATOR);
        isClassify = in.readString();
        smartPhotos = in.createTypedArrayList(ServerImageModel.CREATOR);
        classifying = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeInt(level);
        dest.writeInt(seq);
        dest.writeInt(infoCompleted);
        dest.writeString(pageIndex);
        dest.writeString(carNo);
        dest.writeString(tips);
        dest.writeString(relationType);
        dest.writeString(targetCar);
        dest.writeValue(relationId);
        dest.writeInt(checked);
        dest.writeValue(carId);
        dest.writeValue(injureId);
        dest.writeString(injureName);
        dest.writeValue(damageId);
        dest.writeString(damageName);
        dest.writeTypedList(secondLevelList);
        dest.writeString(isClassify);
        dest.writeTypedList(this.smartPhotos);
        dest.writeInt(classifying);
    }

    /**
     * Android looks up this static field by name to rebuild instances. newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<PhotoFirstKind> CREATOR = new Creator<PhotoFirstKind>() {
        @Override
        public PhotoFirstKind createFromParcel(Parcel in) {
            return new PhotoFirstKind(in);
        }

        @Override
        public PhotoFirstKind[] newArray(int size) {
            return new PhotoFirstKind[size];
        }
    };
}

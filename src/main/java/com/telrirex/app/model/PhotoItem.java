/*
 * Describes one photo slot in a template: its guide media, its rules for adding photos, the
 * uploaded image if there is one, and a checked flag for selection UIs through Checkable. copy()
 * and the Parcelable pair move the same set of fields. The checked flag is kept only in memory,
 * because neither writeToParcel nor the Parcel constructor touches it, so copies and parceled
 * instances start unchecked. isPhotoTaken treats a non-null serverImageModel as proof that a photo
 * exists.
 */
package com.telrirex.app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Checkable;

public class PhotoItem extends PhotoTemplateBaseModel implements Parcelable, Checkable {

    /* 拍照指导 */
    public String sampleUri;        //示例照片
    public String circleUri;        //圈画模板
    public String guideUri;         //指导视频

    /* 新增控制 */
    public String allowAdd;         // Y:允许添加
    public int leastNum;            // 最低数量
    public String remask;           // 备注
    public String parentName;       // 父级分类名称
    public String necessary;        // 必须

    /* 已拍照片 */
    public ServerImageModel serverImageModel;
    public String imageName;
    public String isVideo;

    /**
     * Private and left out of both the parcel and copy(), so only setChecked and toggle change it
     * on a given instance.
     */
    private boolean checked = false;

    public PhotoItem() {
    }

    // 复制时不带 checked 状态
    public PhotoItem copy() {
        PhotoItem item = new PhotoItem();
        item.id = this.id;
        item.code = this.code;
        item.name = this.name;
        item.level = this.level;
        item.seq = this.seq;
        item.sampleUri = this.sampleUri;
        item.circleUri = this.circleUri;
        item.guideUri = this.guideUri;
        item.allowAdd = this.allowAdd;
        item.leastNum = this.leastNum;
        item.remask = this.remask;
        item.parentName = this.parentName;
        item.necessary = this.necessary;
        // Shares the same ServerImageModel reference instead of cloning it, so changes to that
        // model show in both items.
        item.serverImageModel = this.serverImageModel;
        item.imageName = this.imageName;
        item.isVideo = this.isVideo;
        return item;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Checks only for a server image reference; imageName and isVideo play no part.
     * PhotoSecondKind.getTakenCount counts its leaves with this.
     */
    public boolean isPhotoTaken() {
        return null != serverImageModel;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void toggle() {
        checked = !checked;
    }

    @Override
    public String toString() {
        // Includes checked but leaves out the inherited id, code, name, level and seq.
        return "PhotoItem{" +
                "sampleUri='" + sampleUri + '\'' +
                ", circleUri='" + circleUri + '\'' +
                ", guideUri='" + guideUri + '\'' +
                ", allowAdd='" + allowAdd + '\'' +
                ", leastNum=" + leastNum +
                ", remask='" + remask + '\'' +
                ", parentName='" + parentName + '\'' +
                ", necessary='" + necessary + '\'' +
                ", serverImageModel=" + serverImageModel +
                ", imageName='" + imageName + '\'' +
                ", isVideo='" + isVideo + '\'' +
                ", checked=" + checked +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must mirror the Parcel constructor. id uses writeValue so that null
        // survives, and serverImageModel is nested with writeParcelable.
        dest.writeValue(this.id);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeInt(this.level);
        dest.writeInt(this.seq);
        dest.writeString(this.sampleUri);
        dest.writeString(this.circleUri);
        dest.writeString(this.guideUri);
        dest.writeString(this.allowAdd);
        dest.writeInt(this.leastNum);
        dest.writeString(this.remask);
        dest.writeString(this.parentName);
        dest.writeString(this.necessary);
        dest.writeParcelable(this.serverImageModel, flags);
        dest.writeString(this.imageName);
        dest.writeString(this.isVideo);
    }

    protected PhotoItem(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.code = in.readString();
        this.name = in.readString();
        this.level = in.readInt();
        this.seq = in.readInt();
        this.sampleUri = in.readString();
        this.circleUri = in.readString();
        this.guideUri = in.readString();
        this.allowAdd = in.readString();
        this.leastNum = in.readInt();
        this.remask = in.readString();
        this.parentName = in.readString();
        this.necessary = in.readString();
        // Rebuilds the nested image with ServerImageModel's class loader and returns null when
        // null was written.
        this.serverImageModel = in.readParcelable(ServerImageModel.class.getClassLoader());
        this.imageName = in.readString();
        this.isVideo = in.readString();
    }

    /**
     * Android looks up this static field by name when unparceling PhotoItem instances, including
     * the leaf lists inside PhotoSecondKind.
     */
    public static final Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel source) {
            return new PhotoItem(source);
        }

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };
}

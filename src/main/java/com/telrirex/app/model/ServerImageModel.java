/*
 * Holds one photo record that LitePal stores locally, that is passed between Android components as
 * a Parcelable, and that is shown in checkable lists. getImagePath decides which file to load: the
 * path on the device, or the server uri with an optional version suffix. The checked flag exists
 * only in memory. It is kept out of the table and is not written to the parcel, and the same is
 * true of classify. After a parcel round trip both come back at their defaults (false and 0).
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order.
 */
package com.telrirex.app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Checkable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * 服务器端 ImagePojo
 */
public class ServerImageModel extends LitePalSupport implements Parcelable, Checkable, ServerFileInterfaceModel {
    /**
     * LitePal enforces uniqueness on this column. It is a boxed Long, so a record that has not
     * been filled in has a null id, and that null survives the parcel.
     */
    @Column(unique = true)
    public Long id;
    public Long taskId;
    public String imageCode;
    public String uploadFrom;
    public String uploaderId;
    public String imageName;
    public String imageId;
    public int width;
    public int height;
    public String captureFrom;
    public String captureTime;
    public String captureAddr;
    public String longtitude;
    public String latitude;
    public String coorType;
    public String status;
    public Long preImageId;
    public Long customImageId;
    public String relationType;
    public Long relationId;
    public String vagueStatus;//1,模糊照片,点专用的
    public String auditComment;
    public long createTime;
    public long updateTime;
    public String uri;//服务器图片路径，有此路径为已上传
    public String operationType;
    public String carNo;
    public String localPath;//手机里的路径
    public String fileMD5;
    public Long carId;
    public String passBackSort;//照片提交次序

    public int uploadStatus = 1;//1,未上传;2,上传中;3,已上传;
    public int classify = 0;//0,ServerImageModel,1,ListCompleteImageModel;2,listCheckImage

    public String imageVersion;//图片版本（已上传过+1）(拍摄照片不带此字段)
    public int kind;//照片类型(0:检勘照片;1:分类图片输入头 2:检勘照片历史图片)
    @Column(ignore = true)//不存入数据库
    private boolean isChecked = false;

    public ServerImageModel() {
    }

    /**
     * Returns the stored digest as is, which may be null. This is the accessor required by
     * ServerFileInterfaceModel.
     */
    @Override
    public String getFileMD5() {
        return fileMD5;
    }

    /**
     * Uses the local path when the code or uri is missing or when kind is 1. Otherwise it uses the
     * server uri. Example: imageCode "A1", uri "u", imageVersion "3" and kind 0 give "u/3". The
     * same record with kind 1 and localPath "p" gives "p".
     */
    public String getImagePath() {
        String ret = null;
        if (TextUtils.isEmpty(imageCode) || TextUtils.isEmpty(uri) || kind == 1) {//code没给、uri为空或拍照后待分类的图片，使用本地路径
            if (!TextUtils.isEmpty(localPath)) {
                ret = localPath;
            }
        } else {
            ret = uri;
            // The version becomes an extra path segment. A null or empty version leaves the uri
            // unchanged.
            if (!TextUtils.isEmpty(imageVersion))
                ret = ret + "/" + imageVersion;
        }

        // Reached when the first branch found no local path. The uri is returned even when kind is
        // 1. If the uri is also empty, the result is that empty or null uri.
        if (TextUtils.isEmpty(ret)) {
            //本地路径也为空时退回uri
            ret = uri;
        }
        return ret;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Only the exact literal "000000" counts. A null or any other code gives false.
     */
    public boolean isUnclassified() {
        return "000000".equals(imageCode);
    }

    public void setChecked(boolean isSelect) {
        this.isChecked = isSelect;
    }

    @Override
    public String toString() {
        // Includes isChecked and classify, which the parcel does not carry, so this text can
        // differ from a copy rebuilt from a parcel.
        return "ServerImageModel{" +
                "id=" + id +
                ", taskId=" + taskId +
                ", imageCode='" + imageCode + '\'' +
                ", uploadFrom='" + uploadFrom + '\'' +
                ", uploaderId='" + uploaderId + '\'' +
                ", imageName='" + imageName + '\'' +
                ", imageId='" + imageId + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", captureFrom='" + captureFrom + '\'' +
                ", captureTime='" + captureTime + '\'' +
                ", captureAddr='" + captureAddr + '\'' +
                ", longtitude='" + longtitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", coorType='" + coorType + '\'' +
                ", status='" + status + '\'' +
                ", preImageId=" + preImageId +
                ", customImageId=" + customImageId +
                ", relationType='" + relationType + '\'' +
                ", relationId=" + relationId +
                ", vagueStatus='" + vagueStatus + '\'' +
                ", auditComment='" + auditComment + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", uri='" + uri + '\'' +
                ", operationType='" + operationType + '\'' +
                ", carNo='" + carNo + '\'' +
                ", localPath='" + localPath + '\'' +
                ", fileMD5='" + fileMD5 + '\'' +
                ", carId=" + carId +
                ", passBackSort=" + passBackSort +
                ", uploadStatus=" + uploadStatus +
                ", classify=" + classify +
                ", imageVersion='" + imageVersion + '\'' +
                ", kind=" + kind +
                ", isChecked=" + isChecked +
                '}';
    }

    /**
     * Flips the flag through the accessors. The change stays in memory and is never persisted.
     */
    public void toggle() {
        setChecked(!isChecked());
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<ServerImageModel> CREATOR = new Parcelable.Creator<ServerImageModel>() {
        @Override
        public ServerImageModel createFromParcel(Parcel source) {
            return new ServerImageModel(source);
        }

        @Override
        public ServerImageModel[] newArray(int size) {
            return new ServerImageModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.taskId);
        dest.writeString(this.imageCode);
        dest.writeString(this.uploadFrom);
        dest.writeString(this.uploaderId);
        dest.writeString(this.imageName);
        dest.writeString(this.imageId);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.captureFrom);
        dest.writeString(this.captureTime);
        dest.writeString(this.captureAddr);
        dest.writeString(this.longtitude);
        dest.writeString(this.latitude);
        dest.writeString(this.coorType);
        dest.writeString(this.status);
        dest.writeValue(this.preImageId);
        dest.writeValue(this.customImageId);
        dest.writeString(this.relationType);
        dest.writeValue(this.relationId);
        dest.writeString(this.vagueStatus);
        dest.writeString(this.auditComment);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeString(this.uri);
        dest.writeString(this.operationType);
        dest.writeString(this.carNo);
        dest.writeString(this.localPath);
        dest.writeValue(this.carId);
        dest.writeInt(this.uploadStatus);
        dest.writeInt(this.kind);
        // fileMD5 is written after kind, not in declaration order. The constructor reads it at the
        // same spot, so any reorder must change both methods together.
        dest.writeString(this.fileMD5);
        dest.writeString(this.imageVersion);
        dest.writeString(this.passBackSort);
    }

    /**
     * Used only by CREATOR. Each read mirrors one write in writeToParcel, and a mismatch would
     * shift every later field.
     */
    protected ServerImageModel(Parcel in) {
        // readValue returns null when null was written, so the cast to Long keeps an absent id
        // absent.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.taskId = (Long) in.readValue(Long.class.getClassLoader());
        this.imageCode = in.readString();
        this.uploadFrom = in.readString();
        this.uploaderId = in.readString();
        this.imageName = in.readString();
        this.imageId = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.captureFrom = in.readString();
        this.captureTime = in.readString();
        this.captureAddr = in.readString();
        this.longtitude = in.readString();
        this.latitude = in.readString();
        this.coorType = in.readString();
        this.status = in.readString();
        this.preImageId = (Long) in.readValue(Long.class.getClassLoader());
        this.customImageId = (Long) in.readValue(Long.class.getClassLoader());
        this.relationType = in.readString();
        this.relationId = (Long) in.readValue(Long.class.getClassLoader());
        this.vagueStatus = in.readString();
        this.auditComment = in.readString();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.uri = in.readString();
        this.operationType = in.readString();
        this.carNo = in.readString();
        this.localPath = in.readString();
        this.carId = (Long) in.readValue(Long.class.getClassLoader());
        this.uploadStatus = in.readInt();
        this.kind = in.readInt();
        this.fileMD5 = in.readString();
        this.imageVersion = in.readString();
        this.passBackSort = in.readString();
    }
}

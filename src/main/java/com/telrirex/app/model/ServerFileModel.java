/*
 * Describes one file tied to an order and task, saved as a LitePal row and passed between
 * components as a Parcelable, and it exposes getFileMD5 through ServerFileInterfaceModel.
 * writeToParcel and the Parcel constructor must stay in the same order. Each nullable Long is
 * preceded by a presence byte, and fileSuffix, though declared at the end of the class, is written
 * last.
 */
package com.telrirex.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class ServerFileModel
        extends LitePalSupport
        implements Parcelable, ServerFileInterfaceModel {

    /**
     * Marked unique for the LitePal table. Within this class only setId and the Parcel constructor
     * assign it, so it stays null until one of them does.
     */
    @Column(unique = true)
    public Long id;
    private String orderNo; //工单号
    private Long taskId; //任务ID
    private String fileId; //文件id
    private String fileName; //文件名称
    private String fileType; //文件类型
    private String fileUrl; //文件地址
    private int seq; //顺序号
    private String remark; //文件备注
    private String localPath;//文件本地地址
    private String fileMD5;//文件MD5
    private int state; //状态

    public ServerFileModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public String getFileMD5() {
        return fileMD5;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id is written as a single 0 byte; otherwise a 1 byte comes before the long. For
        // example, id 42 writes 1 and then 42, while null writes only 0.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(this.orderNo);
        // taskId uses the same marker scheme, so it must be read back with the same byte check.
        if (taskId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(taskId);
        }
        dest.writeString(this.fileId);
        dest.writeString(this.fileName);
        dest.writeString(this.fileType);
        dest.writeString(this.fileUrl);
        dest.writeInt(this.seq);
        dest.writeString(this.remark);
        dest.writeString(this.localPath);
        dest.writeString(this.fileMD5);
        dest.writeInt(this.state);
        // Written last to match the constructor, whose final read is fileSuffix.
        dest.writeString(this.fileSuffix);
    }

    protected ServerFileModel(Parcel in) {
        // The marker is read first: 0 restores null and skips the long, and any other byte reads
        // the value. Without this check, every later field would be read from the wrong position.
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        this.orderNo = in.readString();
        if (in.readByte() == 0) {
            this.taskId = null;
        } else {
            this.taskId = in.readLong();
        }
        this.fileId = in.readString();
        this.fileName = in.readString();
        this.fileType = in.readString();
        this.fileUrl = in.readString();
        this.seq = in.readInt();
        this.remark = in.readString();
        this.localPath = in.readString();
        this.fileMD5 = in.readString();
        this.state = in.readInt();
        this.fileSuffix = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<ServerFileModel> CREATOR = new Creator<ServerFileModel>() {
        @Override
        public ServerFileModel createFromParcel(Parcel source) {
            return new ServerFileModel(source);
        }

        @Override
        public ServerFileModel[] newArray(int size) {
            return new ServerFileModel[size];
        }
    };

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    /**
     * Declared after CREATOR but still parceled as the final entry by both writeToParcel and the
     * Parcel constructor.
     */
    private String fileSuffix;
}

/*
 * Stores an audio file record that LitePal can persist as a table row and that Android can pass
 * between components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them. CREATOR is how the framework rebuilds instances.
 */
package com.telrirex.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class AudioFileModel extends LitePalSupport implements Parcelable {

    /**
     * Asks LitePal for a unique constraint on this column, so two saved rows cannot share an id.
     */
    @Column(unique = true)
    public Long id;
    public Long duration;
    public Long startTime;
    public Long endTime;
    /**
     * Starts at 0 for new instances; the Parcel constructor overwrites it with whatever value was
     * written.
     */
    public Long errorTimes = 0L;
    public String fileId;
    public String taskList;
    public String localPath;

    public AudioFileModel() {
    }

    @Override
    public String toString() {
        return "AudioFileModel{" +
                "id=" + id +
                ", duration=" + duration +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", fileId='" + fileId + '\'' +
                ", taskList='" + taskList + '\'' +
                ", localPath='" + localPath + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each boxed Long with its type, so a null field survives the round trip;
        // writeLong would fail while unboxing a null.
        dest.writeValue(this.id);
        dest.writeValue(this.duration);
        dest.writeValue(this.startTime);
        dest.writeValue(this.endTime);
        dest.writeValue(this.errorTimes);
        dest.writeString(this.fileId);
        dest.writeString(this.taskList);
        dest.writeString(this.localPath);
    }

    protected AudioFileModel(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.duration = (Long) in.readValue(Long.class.getClassLoader());
        this.startTime = (Long) in.readValue(Long.class.getClassLoader());
        this.endTime = (Long) in.readValue(Long.class.getClassLoader());
        this.errorTimes = (Long) in.readValue(Long.class.getClassLoader());
        this.fileId = in.readString();
        this.taskList = in.readString();
        this.localPath = in.readString();
    }

    public static final Creator<AudioFileModel> CREATOR = new Creator<AudioFileModel>() {
        @Override
        public AudioFileModel createFromParcel(Parcel source) {
            return new AudioFileModel(source);
        }

        @Override
        public AudioFileModel[] newArray(int size) {
            return new AudioFileModel[size];
        }
    };
}

package com.valvoria.fileselectorlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * A file picked in FileSelectorActivity, returned under "extra_result_selection".
 */
public class EssFile implements Parcelable {

    private final String absolutePath;

    public EssFile(File file) {
        this.absolutePath = file.getAbsolutePath();
    }

    protected EssFile(Parcel in) {
        absolutePath = in.readString();
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(absolutePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EssFile> CREATOR = new Creator<EssFile>() {
        @Override
        public EssFile createFromParcel(Parcel in) {
            return new EssFile(in);
        }

        @Override
        public EssFile[] newArray(int size) {
            return new EssFile[size];
        }
    };
}

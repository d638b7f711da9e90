package com.valvoria.fileselectorlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A file or folder of FileListTask's listing; the file picked in FileSelectorActivity is
 * returned under "extra_result_selection". Checked marks one picked before.
 */
public class EssFile implements Parcelable {

    private final String absolutePath;
    private final boolean directory;
    private boolean checked;

    public EssFile(File file) {
        this.absolutePath = file.getAbsolutePath();
        this.directory = file.isDirectory();
    }

    /**
     * The files of a listing as EssFiles, in the same order; hidden ones only when showHidden.
     */
    public static List<EssFile> fromFiles(List<File> files, boolean showHidden) {
        List<EssFile> list = new ArrayList<>();
        for (File file : files) {
            if (showHidden || !file.isHidden()) {
                list.add(new EssFile(file));
            }
        }
        return list;
    }

    protected EssFile(Parcel in) {
        absolutePath = in.readString();
        directory = in.readByte() != 0;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(absolutePath);
        dest.writeByte((byte) (directory ? 1 : 0));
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

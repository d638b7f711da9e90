/*
 * Carries the description of a downloadable file as plain strings: its name, download URL, MD5
 * text and size, all set and read through accessors with no checks or conversion.
 */
package com.garnonia.loss.base.bean.response;

public class PatchResponse {

    private String fileName;
    private String downlaodUrl;
    private String md5Str;
    /**
     * Size is kept as text, so any numeric use needs parsing by the caller.
     */
    private String fileSize;

    public String getDownlaodUrl() {
        return downlaodUrl;
    }

    public String getFileName() {
        return fileName;
    }


    public String getFileSize() {
        return fileSize;
    }

    public String getMd5Str() {
        return md5Str;
    }

    public void setDownlaodUrl(String downlaodUrl) {
        this.downlaodUrl = downlaodUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setMd5Str(String md5Str) {
        this.md5Str = md5Str;
    }


}

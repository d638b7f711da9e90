package com.telrirex.app.model;

/**
 * 下载对象
 */

public class DownloadInfo {

    public long id;
    /**
     * progress and status are ints that default to 0 until set.
     */
    public int progress; //下载进度
    public int status;//下载状态

}

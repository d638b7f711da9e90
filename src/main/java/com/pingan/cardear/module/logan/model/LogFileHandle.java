/*
 * Wraps the RandomAccessFile of one open log file and hands it back through getFile.
 */
package com.pingan.cardear.module.logan.model;

import java.io.RandomAccessFile;

/**
 * 一个日志文件句柄
 */
public class LogFileHandle {

    public LogFileHandle(long millis, RandomAccessFile file) {
        this.file = file;
    }

    public RandomAccessFile getFile() {
        return file;
    }


    // 文件句柄
    private RandomAccessFile file = null;
}

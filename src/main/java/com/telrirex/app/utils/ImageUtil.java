/*
 * Shrinks an image file to a target size in kilobytes before upload, working on a LocalMedia and
 * recording the result as its compressed path.
 */
package com.telrirex.app.utils;

import java.io.File;

import library.LogUtils2;
import library.MediaFileUtils;

import picture_library.entity.LocalMedia;

/**
 * 图片处理器
 */
public class ImageUtil {

    private static final String TAG = "ImageUtil";
    private static final int COMPRESS_TARGET_SIZE = 380;//KB

    /**
     * 对图片文件进行压缩，用于图片上传
     */
    public static LocalMedia compressForUpload(LocalMedia media) throws Exception {
        return compressToSize(media, COMPRESS_TARGET_SIZE);
    }

    //压缩至指定大小（线程阻塞）
    public static LocalMedia compressToSize(LocalMedia media, int targetSize) throws Exception {
        // Starts from the compressed path when one exists, so a repeated call works on the latest
        // output rather than the original.
        File file = new File(media.isCompressed() ? media.getCompressPath() : media.getPath());
        // Integer division rounds down. For example, 390,100 bytes is 380.95 KB, reads as 380, and
        // is left uncompressed.
        long length = file.length() / 1024;//KB
        LogUtils2.d(TAG,"图片上传压缩前文件大小：" + length + "KB");

        if (length <= targetSize) {
            //LocalMedia unchanged!!
            return media;
        }

        File compressFile = MediaFileUtils.compressImageToFile(file.getAbsolutePath(), targetSize);
        LogUtils2.d(TAG,"图片上传压缩后文件大小：" + compressFile.length() / 1024 + "KB");
        // The same LocalMedia object is changed in place and returned.
        media.setCompressed(true);
        media.setCompressPath(compressFile.getAbsolutePath());
        return media;
    }

}

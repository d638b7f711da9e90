/*
 * Connects a media picker to an UpLoadImageHandle. A pick uploads the first chosen item's path, an
 * error re-uploads the builder's stored filePath, and the start event is forwarded.
 */
package com.telrirex.app.utils;

import java.util.List;

import library.MediaSelectCallback;

import picture_library.entity.LocalMedia;

class ImageSelectListener implements MediaSelectCallback {

    UpLoadImageHandle uploader;

    @Override
    public void onResult(List<LocalMedia> medias) {
        // Only the first item is read, so an empty list throws IndexOutOfBoundsException.
        uploader.uploadFile(uploader.builder.fileName, medias.get(0).getPath());
    }

    @Override
    public void onError(Throwable e) {
        uploader.uploadFile(uploader.builder.fileName, uploader.builder.filePath);
    }

    @Override
    public void onStart() {
        uploader.builder.callback.onUploadStart();
    }
}

/*
 * Runs as an RxJava map step after an upload request returns. A non-empty response string causes
 * the model's local file and its cached database row to be deleted, and the string is then passed
 * on unchanged.
 */
package com.telrirex.app.image;

import android.text.TextUtils;

import com.telrirex.app.dao.SurvayPhotoCacheDao;
import com.telrirex.app.model.ServerImageModel;

import library.LogUtils2;
import io.reactivex.functions.Function;

import java.io.File;

public final class ImageCleanupFunction implements Function {
    public final ServerImageModel model;

    public ImageCleanupFunction(ServerImageModel model) {
        this.model = model;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        ServerImageModel model = this.model;
        String result = (java.lang.String)o;

        // An empty or null response skips all cleanup, so the file and the cache row stay in
        // place.
        if (!TextUtils.isEmpty(result)) { // 图片上传完毕后，删除本地文件
            if (!TextUtils.isEmpty(model.localPath)) {
                File file = new File(model.localPath);
                if (file.exists()) {
                    if (file.delete()) {
                        LogUtils2.d("UploadImageService", "-----图片上传结束删除原始文件-----");
                        // The path is cleared only when the delete succeeded, but the cache row is
                        // removed either way.
                        model.localPath = null;
                    }
                }
            }

            SurvayPhotoCacheDao.deleteById(model.id);
        }
        return result;
    }
}

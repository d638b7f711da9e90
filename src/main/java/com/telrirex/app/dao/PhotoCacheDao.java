/*
 * Keeps a per-user key/value store in PhotoCacheModel rows through LitePal, scoped by
 * BaseApplication.USERID through keyConditions. Writes and deletes run asynchronously and report
 * back through OnSQLHandlerListener. getValueByKey reads synchronously. Each row carries an expiry
 * time derived from minSaveTime, which removeLocalExpireCache uses to purge stale entries.
 */
package com.telrirex.app.dao;

import android.text.TextUtils;

import com.telrirex.app.model.PhotoCacheModel;
import com.telrirex.core.BaseApplication;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

/**
 * 缓存dao类
 */

public class PhotoCacheDao {
    /**
     * Callback pair for the asynchronous writes: one of the two methods is called when a write
     * finishes.
     */
    public interface OnSQLHandlerListener {

        void onHandlerSuccess();

        void onHandlerError();
    }

    /**
     * 按key新增或更新缓存
     *
     * @param minSaveTime 最短保存时间（秒）
     */
    public static void addOrUpdate(String key, String value, Long minSaveTime, OnSQLHandlerListener onSQLHandlerListener) {
        PhotoCacheModel mode = new PhotoCacheModel();
        mode.setKey(key);
        mode.setValue(value);
        mode.setMinSaveTime(minSaveTime);
        mode.setCreateTime(System.currentTimeMillis());
        // Seconds become milliseconds: minSaveTime 60 saved at time T gives expireTime T + 60000.
        mode.setExpireTime(System.currentTimeMillis() + (minSaveTime * 1000));
        mode.setUserId(BaseApplication.USERID);
        mode.setExt1("");
        mode.setExt2("");
        mode.setExt3("");

        // The upsert matches on key and the current userId when one is set, otherwise on key alone.
        mode.saveOrUpdateAsync(keyConditions(key)).listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    onSQLHandlerListener.onHandlerSuccess();
                } else {
                    onSQLHandlerListener.onHandlerError();
                }
            }
        });
    }

    /**
     * The key, and the current userId when one is set.
     */
    private static String[] keyConditions(String key) {
        if (!TextUtils.isEmpty(BaseApplication.USERID)) {
            return new String[]{"key =? and userId =?", key, BaseApplication.USERID};
        }
        return new String[]{"key =?", key};
    }

    /**
     * 根据key获取唯一value
     */
    public static String getValueByKey(String key) {
        // Returns the value of the first matching row, or an empty string when nothing matches.
        List<PhotoCacheModel> lists = LitePal.where(keyConditions(key)).find(PhotoCacheModel.class);
        if (lists == null || lists.size() <= 0) {
            return "";
        }

        return lists.get(0).getValue();
    }

    /**
     * 删除指定key的配置
     */
    public static void removeByKey(String key, OnSQLHandlerListener onSQLHandlerListener) {
        LitePal.deleteAllAsync(PhotoCacheModel.class, keyConditions(key)).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                // Deleting a key that has no row reports an error, since zero rows were affected.
                if (rowsAffected > 0) {
                    onSQLHandlerListener.onHandlerSuccess();
                } else {
                    onSQLHandlerListener.onHandlerError();
                }
            }
        });
    }

    /**
     * 删除当前userId的配置
     */
    public static void removeByUserId(OnSQLHandlerListener onSQLHandlerListener) {
        // With no user set, neither listener method is called.
        if (TextUtils.isEmpty(BaseApplication.USERID)) {
            return;
        }

        LitePal.deleteAllAsync(PhotoCacheModel.class, "userId =?", BaseApplication.USERID).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                if (rowsAffected > 0) {
                    onSQLHandlerListener.onHandlerSuccess();
                } else {
                    onSQLHandlerListener.onHandlerError();
                }
            }
        });
    }

    /**
     * 删除已过期的本地缓存
     */
    public static void removeLocalExpireCache() {
        // Only rows with minSaveTime above 0 can expire here, so a row saved with 0 stays until it
        // is removed by key or by user. Example: a row saved with 60 at time T is deleted by the
        // first run after T + 60000. The row count is ignored.
        LitePal.deleteAllAsync(PhotoCacheModel.class, "minSaveTime > ? and expireTime < ?", "0", System.currentTimeMillis() + "")
                .listen(new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int rowsAffected) {
                    }
                });
    }

}

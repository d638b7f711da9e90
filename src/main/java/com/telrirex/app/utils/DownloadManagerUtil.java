/*
 * Wraps the system DownloadManager. It can enqueue a download into a public directory with
 * notifications, look up an existing download by its source URL, and remove one. Lookups query
 * every download the manager holds and scan the cursor row by row, comparing the URI column with
 * the URL. buildDownloadInfo turns the current cursor row into a DownloadInfo with id, status and
 * percent. Callers use the URL as the key that ties these calls together.
 */
package com.telrirex.app.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.telrirex.app.model.DownloadInfo;
import com.telrirex.core.config.ConfigAccess;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载工具 { @link DownloadManager }
 */
public class DownloadManagerUtil {

    /**
     * 加入下载队列
     *
     * @param url 下载地址
     * @param title 标题
     * @param description 描述
     * @param saveSubDir 公有目录下的子目录名，如CIAS/jy
     * @param saveName 文件名（包括扩展名）
     * @return 下载ID
     */
    public static long enqueueDownload(String url, String title, String description, String saveSubDir, String saveName) {
        DownloadManager downloadManager = (DownloadManager) ConfigAccess.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        //通知栏
        request.setTitle(title);
        //通知栏副标题
        request.setDescription(description);
        //apk类型
        request.setMimeType("application/vnd.android.package-archive");
        //下载中及完成后均显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //自定义文件路径
        if (saveSubDir != null & saveName != null) {
            request.setDestinationInExternalPublicDir(saveSubDir, saveName);
        }
        request.allowScanningByMediaScanner();
        //不要求设备空闲和充电
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            request.setRequiresDeviceIdle(false);
            request.setRequiresCharging(false);
        }
        // Opening the system downloads screen is best effort. Any failure here is ignored, and the
        // download is still queued.
        try {
            Context context = ConfigAccess.getContext();
            //前台打开下载页面
            Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            context.startActivity(intent);
        } catch (Exception e) {
        }
        //加入下载队列
        return downloadManager.enqueue(request);
    }

    public static DownloadInfo buildDownloadInfo(Cursor cursor) {
        long downloadId = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        int state = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        long totalSize = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
        long downloadedSize = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));

        DownloadInfo info = new DownloadInfo();
        info.id = downloadId;
        info.status = state;
        // Progress is left unset when the total size is not positive, as happens before the size
        // is known. For example, 3,000,000 of 12,000,000 bytes gives 25.
        if (totalSize > 0) {
            info.progress = (int) (downloadedSize * 1f / totalSize * 100);
        }
        return info;
    }

    /**
     * 查找下载信息
     *
     * @param url 下载url
     * @return 下载信息
     */
    public static DownloadInfo findDownloadInfo(String url) {
        DownloadManager dm = (DownloadManager) ConfigAccess.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        Cursor cursor = dm.query(query);

        // Returns the first download whose URI equals url. Returns null when none match or the
        // manager holds no downloads.
        DownloadInfo info = null;
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                if (uriString.equals(url)) {
                    info = DownloadManagerUtil.buildDownloadInfo(cursor);
                    break;
                }
            } while (cursor.moveToNext());
            // The cursor is closed on both the matching and the empty path.
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        return info;
    }

    /**
     * 删除下载项
     *
     * @param url 下载地址
     */
    public static void removeDownloads(String url) {
        DownloadManager dm = (DownloadManager) ConfigAccess.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        Cursor cursor = dm.query(query);
        if (cursor != null && cursor.moveToFirst()) {
            List<Long> ids = new ArrayList<>();
            do {
                String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                // Only the first matching download is collected, because the loop breaks on the
                // first hit.
                if (uriString.equals(url)) {
                    DownloadInfo info = DownloadManagerUtil.buildDownloadInfo(cursor);
                    ids.add(info.id);
                    break;
                }
            } while (cursor.moveToNext());
            cursor.close();
            if (ids.size() > 0) {
                long[] downloadIds = new long[ids.size()];
                for (int i = 0; i < ids.size(); i++) {
                    downloadIds[i] = ids.get(i);
                }
                dm.remove(downloadIds);
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}

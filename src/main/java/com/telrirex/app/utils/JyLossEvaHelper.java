/*
 * Launches an external loss-assessment app for an activity, downloading and installing that app
 * first when it is missing. startEval stores the download URL in evalId and either sends the
 * request data to the app through an intent action or calls startDownloadOrInstall. That method
 * checks any existing DownloadManager entry for the URL, then shows a progress dialog, installs
 * the finished APK or restarts the download. The receiver registered in the constructor installs
 * the APK when a download completes, and clears the download record once a package is added or
 * replaced. Owners must call release to unregister that receiver.
 */
package com.telrirex.app.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.telrirex.app.dialog.DownloadProgressDialog;
import com.telrirex.app.model.DownloadInfo;
import com.telrirex.core.BaseActivity;
import com.telrirex.core.config.ConfigAccess;

import java.io.File;

import library.MediaFileUtils;
import library.LogUtils2;
import library.ToastUtils;

import org.json.JSONObject;

/**
 * 定损评估外部调用处理器
 */

public class JyLossEvaHelper {

    private BaseActivity activity;
    private DownloadReceiver downloadReceiver;//下载任务状态监听器
    /**
     * Written by the receiver on completion and only checked for null there.
     */
    private Uri downloadedUri;

    /**
     * Holds the download URL, not an id; it is the key passed to every DownloadManagerUtil lookup
     * and removal.
     */
    private String evalId;
    private DownloadProgressDialog dialog;
    private File apkFile;

    public JyLossEvaHelper(BaseActivity activity) {
        this.activity = activity;
        // Uses the same sub-directory and file name that downloadJyApk passes to enqueueDownload,
        // so installs read the file that was downloaded.
        this.apkFile = new File(MediaFileUtils.externalStoragePath + File.separator + "CIAS/jy" + File.separator + "jy.apk");

        //注册下载完成广播处理器
        downloadReceiver = new DownloadReceiver();
        IntentFilter filter = new IntentFilter();
        //广播完成的Action
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        //下载通知栏点击的Action
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        // Package broadcasts are only delivered to a filter that declares the package data scheme,
        // which is why they need a second filter.
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter2.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter2.addDataScheme("package");
        // One receiver is registered with two filters, and the single unregisterReceiver call in
        // release removes both registrations.
        activity.registerReceiver(downloadReceiver, filter);
        activity.registerReceiver(downloadReceiver, filter2);
    }

    /**
     * 处理定损评估结果
     *
     * @params intent
     */
    public static JSONObject parseEvalResult(Intent intent) {
        // Returns null when the intent is null or the extra cannot be parsed as JSON, because
        // every exception is swallowed.
        try {
            if (intent != null) {
                String response = intent.getStringExtra("CLAIMEVAL_DATA");
                LogUtils2.d("PageWebViewActivity", "----jyLossEvaluating result:" + response);
                return new JSONObject(response);
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 执行下载或安装
     */
    private void startDownloadOrInstall() {
        // A null result means no download for this URL exists yet.
        DownloadInfo info = DownloadManagerUtil.findDownloadInfo(evalId);
        if (info == null) {
            //未下载，去下载
            info = downloadJyApk();
            // The entry is looked up again right after enqueueing. If the lookup finds nothing, no
            // dialog is shown.
            if (info != null) {
                dialog = new DownloadProgressDialog(activity, info);
                dialog.show();
            }
        } else {
            //继续查看下载状态
            switch (info.status) {
                case DownloadManager.STATUS_RUNNING:
                    //下载中
                    // 需要显示进度对话框，并等待完成下一步操作
                    dialog = new DownloadProgressDialog(activity, info);
                    dialog.show();
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // On P and later, if install permission is missing, the user is sent to the
                    // settings screen with request code 1365 and nothing is installed now. A later
                    // startEval finds the download still successful and installs it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !ConfigAccess.getContext().getPackageManager().canRequestPackageInstalls()) {
                        //未知来源安装权限未开启,去开启,以便下次可以直接安装
                        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                        activity.startActivityForResult(intent, 1365);
                        return;
                    }
                    MediaFileUtils.installApkFile(activity, apkFile);
                    break;
                // Pending, paused or failed downloads lose both their record and their file before
                // a new download starts from nothing.
                default:
                    //等待、暂停或失败
                    //删除下载
                    DownloadManagerUtil.removeDownloads(evalId);
                    //删除文件
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }
                    //去下载
                    info = downloadJyApk();
                    dialog = new DownloadProgressDialog(activity, info);
                    dialog.show();
                    break;
            }
        }
    }

    /**
     * 检查APP是否已安装
     */
    private static boolean isJyAppInstalled() {
        // Installation is judged by package name alone; any lookup failure counts as not
        // installed.
        PackageInfo packageInfo = AppInfoUtils.getPackageInfo2("com.jy.zbcf");
        return packageInfo != null;
    }

    /**
     * 下载定损APP
     */
    private DownloadInfo downloadJyApk() {
        String title = "智能定损";
        String description = "定损APP下载中...";
        // The id returned by enqueue is not kept; the entry is found again by its URL.
        DownloadManagerUtil.enqueueDownload(evalId, title, description, "CIAS/jy", "jy.apk");
        return DownloadManagerUtil.findDownloadInfo(evalId);
    }

    /**
     * 主动安装apk
     */
    public void installApk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !ConfigAccess.getContext().getPackageManager().canRequestPackageInstalls()) {
            //未知来源安装权限未开启
            ToastUtils.show("请先允许未知来源安装！");
        } else {
            MediaFileUtils.installApkFile(activity, apkFile);
        }
    }

    /**
     * Only the first call does anything, because the receiver field is cleared. The activity
     * reference is dropped along with it.
     */
    public void release() {
        if (downloadReceiver != null) {
            activity.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
            activity = null;
        }
    }

    /**
     * 开始定损评估
     *
     * @param evalId      定损APP下载地址
     * @param jyConfigStr 评估请求数据
     */
    public void startEval(String evalId, String jyConfigStr) {

        LogUtils2.d("jyLossEvaluating", "----jyLossEvaluating request:" + jyConfigStr);

        this.evalId = evalId;
        //调用定损评估
        if (!isJyAppInstalled()) {
            //定损APP尚未安装
            startDownloadOrInstall();
            return;
        }

        //直接调用定损评估APP
        Intent intent = new Intent();
        intent.setAction("com.jy.cias.EVAL");
        intent.addCategory("android.intent.category.DEFAULT");
        Bundle data = new Bundle();
        data.putString("REQUEST_DATA", jyConfigStr);
        intent.putExtras(data);
        // The caller's onActivityResult must match request code 1911 to receive the app's reply.
        this.activity.startActivityForResult(intent, 1911);
    }

    /**
     * 下载状态监听器
     */
    private class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                //下载完成
                long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                //使用ID作为下载任务唯一凭证，查询下载信息
                DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // A non-null URI means the manager has a finished file for that id.
                downloadedUri = dm.getUriForDownloadedFile(downloadApkId);
                if (downloadedUri != null) {
                    // 下载成功，稍后关闭进度对话框并安装
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                dialog = null;
                            }
                            MediaFileUtils.installApkFile(activity, apkFile);
                        }
                    }, 200);
                }
            } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
                //查看下载列表
                Intent i = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                // NEW_TASK is needed because the receiver's context is not an activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
                    || Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
                //安装完成后删除下载记录
                DownloadManagerUtil.removeDownloads(evalId);
            }
        }
    }
}

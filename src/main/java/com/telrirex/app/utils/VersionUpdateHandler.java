/*
 * Checks the server for a newer app version, then offers, downloads and installs it. The
 * constructor starts the request at once. The answer is kept in updateModel and compared with the
 * built-in version code, and a higher code opens VersionUpdateDialog. Confirming shows a progress
 * dialog and runs DownloadApkTask in the background. The task reports back through handler message
 * 0 (downloaded) or 1 (failed), delivered on the thread that created the handler.
 */
package com.telrirex.app.utils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.telrirex.app.model.UpdateVersionModel;
import com.telrirex.app.widgets.VersionUpdateDialog;
import com.telrirex.core.BaseApplication;
import com.telrirex.core.database.UserDataStore;
import com.telrirex.core.net.rx.BaseErrorObserver;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.survey.R;

import java.io.File;

import library.BackgroundScheduler;
import library.MediaFileUtils;
import library.ToastUtils;

public class VersionUpdateHandler {
    private AppCompatActivity activity;
    private ProgressDialog progressDialog;
    private File apkFile;
    private Boolean manualCheck;
    private UpdateVersionModel updateModel;

    public VersionUpdateHandler(AppCompatActivity activity, Boolean manualCheck) {
        this.activity = activity;
        this.manualCheck = manualCheck;
        requestVersionInfo();
    }

    private void requestVersionInfo() {
        // Loads the user id from storage when the in-memory value is empty, so the request sends
        // the stored id when one exists.
        if (TextUtils.isEmpty(BaseApplication.USERID)) {
            BaseApplication.USERID = UserDataStore.getValue2("USERID", "");
        }
        RxRestClient.create()
                .url("web-ss/app/common/selectAppVersion")
                .params("appOs", "android")
                .params("appCode", "ss")
                .params("userId", BaseApplication.USERID)
                .build()
                .postCias(UpdateVersionModel.class)
                .subscribe(new BaseErrorObserver<UpdateVersionModel>() {
                    @Override
                    public void onNext(UpdateVersionModel updateVersionModel) {
                        updateModel = updateVersionModel;
                        handleVersionInfo();
                    }
                });
    }

    private void handleVersionInfo() {
        // A null answer is ignored. Example: a server versionCode of 151 or lower means no update,
        // while 152 opens the dialog.
        if (updateModel != null) {
            // 151 为当前应用的版本号
            if (151L >= updateModel.versionCode) {
                if (manualCheck) {
                    ToastUtils.show("当前版本已是最新版本！");
                }
            } else {
                showUpdateDialog();
            }
        }
    }

    private void showUpdateDialog() {
        // The dialog can be dismissed only when neither the app-wide nor the user-specific force
        // flag equals "1".
        boolean cancelAble = !"1".equals(updateModel.appForceUpdate) && !"1".equals(updateModel.userForceUpdate);
        new VersionUpdateDialog(activity, updateModel.versionDesc, cancelAble, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new progress dialog is made per click; DownloadApkTask feeds it progress and
                // handler dismisses it.
                progressDialog = new ProgressDialog(activity);
                // 设置是否可以通过点击Back键取消
                progressDialog.setCancelable(false);
                // 设置风格为水平进度条
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // 不显示进度数字
                progressDialog.setProgressNumberFormat("");
                // 设置提示信息
                progressDialog.setMessage(activity.getResources().getString(R.string.download_apk));
                progressDialog.show();

                // The download blocks, so it runs off the main thread and returns its outcome only
                // through handler messages.
                BackgroundScheduler.get().scheduleDirect(new DownloadApkTask());
            }
        }).show();
    }

    private final class DownloadApkTask implements Runnable {

        @Override
        public void run() {
            // Without mounted external storage no download is tried and failure (1) is reported.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    // apkFile is set on the background thread before the message is sent, so
                    // handler sees it when case 0 runs.
                    apkFile = MediaFileUtils.downloadApk(updateModel.downloadUrl, progressDialog);
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    progressDialog.dismiss();
                    // All activities are closed before the installer starts.
                    BaseApplication.getInstance().finishAllActivities();
                    MediaFileUtils.installApkFile(activity, apkFile);
                    break;
                case 1:
                    progressDialog.dismiss();
                    // An optional update just reports the failure. A forced one shows a retry hint
                    // and calls handleVersionInfo again, which reopens the non-cancelable dialog
                    // so the update cannot be skipped.
                    if (!"1".equals(updateModel.appForceUpdate) && !"1".equals(updateModel.userForceUpdate)) {
                        ToastUtils.show(R.string.download_apk_fail);
                    } else {
                        ToastUtils.show(activity.getString(R.string.download_apk_fail) + "，请重试");
                        handleVersionInfo();
                    }
                    break;
            }
        }

    };
}

/*
 * Shows the progress of one DownloadManager download. onStart schedules a background loop that
 * queries the download every 100 ms and posts message 1 to a main-thread Handler, which redraws
 * the CompletedView. onStop ends the loop and drops queued messages. downloadManager is set in
 * onCreate, which runs before onStart, so the loop has a manager to query.
 */
package com.telrirex.app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.telrirex.app.model.DownloadInfo;
import com.telrirex.app.utils.DownloadManagerUtil;
import com.telrirex.app.views.CompletedView;
import com.telrirex.survey.R;

import library.BackgroundScheduler;
import library.LogUtils2;
import library.ToastUtils;

public class DownloadProgressDialog extends Dialog {
    private final Context context;
    private DownloadManager downloadManager;
    /**
     * Cleared by stopUpdating and read by the polling loop on the background thread.
     */
    private boolean running = true;
    private DownloadInfo downloadInfo;
    private CompletedView progressBar;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // 更新界面
                    refreshProgress();
                    break;
            }
        }

    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends when the dialog stops, when a query finds no row (downloadInfo becomes
            // null), or when the status is successful or failed. The message posted after the last
            // query still renders that final state.
            while (running && downloadInfo != null && downloadInfo.status != DownloadManager.STATUS_SUCCESSFUL && downloadInfo.status != DownloadManager.STATUS_FAILED) {
                downloadInfo = queryDownloadInfo(downloadInfo.id);
                // 更新界面
                handler.sendEmptyMessage(1);

                try {
                    // 每0.1秒刷新一次
                    Thread.sleep(100);
                } catch (Exception e) {

                }

            }
            LogUtils2.d("DownloadProgressDialog", "-----------end");
        }
    };

    public DownloadProgressDialog(@NonNull Context context, @NonNull DownloadInfo downloadInfo) {
        super(context, R.style.dialog);
        this.context = context;
        this.downloadInfo = downloadInfo;

        // Touching outside does not close the dialog, but the back key does. Closing it triggers
        // onStop, which stops polling.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    private void stopUpdating() {
        running = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private DownloadInfo queryDownloadInfo(long id) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        try (Cursor cursor = downloadManager.query(query)) {
            // A null cursor and an empty result both yield null, which ends polling.
            if (cursor == null) {
                return null;
            } else if (cursor.moveToFirst()) {
                return DownloadManagerUtil.buildDownloadInfo(cursor);
            }
        }
        return null;
    }

    private void refreshProgress() {
        if (downloadInfo == null) {
            return;
        }

        if (downloadInfo.status == DownloadManager.STATUS_FAILED) {
            // A failed download closes the dialog and shows a "download failed" toast.
            dismiss();
            ToastUtils.show("下载失败");
        } else if (downloadInfo.status == DownloadManager.STATUS_SUCCESSFUL) {
            progressBar.setProgress(100);
        } else {
            // A running download at 0 percent is drawn as 1.
            if (downloadInfo.progress == 0) {
                downloadInfo.progress = 1;
            }
            progressBar.setProgress(downloadInfo.progress);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_progress);

        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        progressBar = findViewById(R.id.progress_bar);
        refreshProgress();

    }

    @Override
    protected void onStart() {
        super.onStart();
        BackgroundScheduler.get().scheduleDirect(progressRunnable);
    }

    @Override
    protected void onStop() {
        super.onStop();

        stopUpdating();
    }
}

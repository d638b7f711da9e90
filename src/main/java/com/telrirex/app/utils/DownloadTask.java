package com.telrirex.app.utils;

import android.os.AsyncTask;
import android.os.Environment;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import library.ToastUtils;

/**
 * Downloads the given URL into the public Downloads folder, the one DownloadFolderActivity lists,
 * and tells the user the outcome.
 */
public class DownloadTask extends AsyncTask<String, Void, File> {

    @Override
    protected File doInBackground(String... urls) {
        String url = urls[0];
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            String name = URLUtil.guessFileName(url, connection.getHeaderField("Content-Disposition"), connection.getContentType());
            File file = new File(dir, name);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return file;
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(File file) {
        ToastUtils.show(file == null ? "下载失败" : "已下载到：" + file.getAbsolutePath());
    }
}

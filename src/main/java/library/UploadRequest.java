package library;

import com.dianping.logan.SendLogCallback;
import com.dianping.logan.SendLogRunnable;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends one day's log file to the log server: the file is the body, the headers carry the app
 * metadata, and the callback gets the HTTP status and response body (-1 and null when the request
 * fails).
 */
public class UploadRequest extends SendLogRunnable {
    private String url;
    private String userId;
    private Map<String, String> headers;
    private SendLogCallback callback;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setCallback(SendLogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void sendLog(File logFile) {
        int status = -1;
        byte[] body = null;
        try {
            Request.Builder builder = new Request.Builder().url(url).header("userId", userId == null ? "" : userId);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            builder.post(RequestBody.create(MediaType.parse("binary/octet-stream"), logFile));
            try (Response response = new OkHttpClient().newCall(builder.build()).execute()) {
                status = response.code();
                body = response.body() == null ? null : response.body().bytes();
            }
        } catch (Exception e) {
            LogUtils2.w("UploadRequest", "log upload failed: " + e.getMessage());
        }
        if (callback != null) {
            callback.onLogSendCompleted(status, body);
        }
    }
}

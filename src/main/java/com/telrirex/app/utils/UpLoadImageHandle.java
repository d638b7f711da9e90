/*
 * Uploads one image file as a multipart form and reports through the Builder's callback.
 * uploadFile adds app id and key headers, plus the session token when one exists, and enqueues the
 * call on OkHttp. The JSON answer's data object supplies accessUrl and picId. ImageSelectListener
 * calls uploadFile after a pick, so builder must be set first.
 */
package com.telrirex.app.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telrirex.app.AppConstants;
import com.telrirex.core.BaseApplication;
import com.telrirex.core.config.ConfigAccess;
import com.telrirex.core.database.UserDataStore;
import com.telrirex.survey.R;

import java.io.File;
import java.io.IOException;

import library.ApiConstants;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class UpLoadImageHandle {

    /**
     * Field names read from the data object of the upload answer.
     */
    public static String accessUrlKey = "accessUrl", picIdKey = "picId";

    public interface UpLoadImageCallBack {
        void onUploadStart();

        void onUploaded(String accessUrl, String picId);

        void showError(String error);
    }

    /**
     * Carries the context used for error strings, the file name and path, and the callback for
     * start, success and error.
     */
    public static class Builder {

        Context context;
        String fileName, filePath;
        UpLoadImageCallBack callback;
    }

    Builder builder;

    final void uploadFile(String fileName, String filePath) {
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("filecontent", fileName, RequestBody.create(AppConstants.pngMediaType, new File(filePath)))
                .build();

        Request.Builder requestBuilder = new Request.Builder()
                .url("http://media.example/media/upload/UPLOAD_KEY_PLACEHOLDER/")
                .header(ApiConstants.appIdHeader, ApiConstants.appIdValue)
                .header(ApiConstants.appKeyHeader, ApiConstants.appKeyValue)
                .post(body);
        requestBuilder.build();
        String token;
        // The in-memory token wins; otherwise the stored one is loaded and cached in
        // BaseApplication. An empty token leaves the header out.
        if (!TextUtils.isEmpty(BaseApplication.token)) {
            token = BaseApplication.token;
        } else {
            token = UserDataStore.getValue2(ApiConstants.tokenKey, "");
            BaseApplication.token = token;
        }

        if (!TextUtils.isEmpty(token)) {
            requestBuilder.header(ApiConstants.tokenHeader, token);
        }

        Request finalRequest = requestBuilder.build();
        OkHttpClient client = new OkHttpClient();
        // OkHttp runs these callbacks on its worker threads, not the main thread.
        client.newCall(finalRequest).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                builder.callback.showError(builder.context.getString(R.string.upload_image_error));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                // A response body can be consumed only once, so it is read into a string before
                // any check.
                String responseStr = response.body() != null ? response.body().string() : "";
                if (response.isSuccessful() && !TextUtils.isEmpty(responseStr)) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseStr);
                        int code = jsonObject.optInt(ApiConstants.codeKey);
                        String message = jsonObject.getString(ApiConstants.messageKey);
                        // Code 0 means success, and optInt also gives 0 when the code is missing.
                        // For example, {code:0, data:{accessUrl, picId}} passes both strings to
                        // onUploaded.
                        if (code == 0) {
                            JSONObject data = jsonObject.getJSONObject(ApiConstants.dataKey);
                            String accessUrl = data.getString(accessUrlKey);
                            String picId = data.getString(picIdKey);

                            builder.callback.onUploaded(accessUrl, picId);
                        } else {
                            builder.callback.showError(TextUtils.isEmpty(message) ?
                                    ConfigAccess.getContext().getString(R.string.upload_image_fail_default_tip) : message);
                        }
                    } catch (Exception ignore) {
                        // Malformed JSON or a missing message, data, accessUrl or picId ends here
                        // with the default failure text.
                        builder.callback.showError(ConfigAccess.getContext().getString(R.string.upload_image_fail_default_tip));
                    }
                } else {
                    // A non-2xx status or an empty body reports the HTTP status, for example 500,
                    // through the format string.
                    builder.callback.showError(String.format(ConfigAccess.getContext().getString(R.string.upload_image_fail_tip), response.code()));
                }
            }
        });
    }
}

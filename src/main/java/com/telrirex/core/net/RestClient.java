package com.telrirex.core.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.telrirex.core.net.callback.ICiasCallBack;
import com.telrirex.core.net.callback.IError;
import com.telrirex.core.net.callback.IFailure;
import com.telrirex.core.net.callback.IRequest;
import com.telrirex.core.net.callback.ISuccess;
import com.telrirex.core.net.callback.RequestCallbacks;

import java.io.File;
import java.util.HashMap;

import library.HttpConstants;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Callback-style counterpart of RxRestClient, built by RestClientBuilder.
 */
public class RestClient {
    private final HashMap<String, Object> PARAMS;
    private final String URL;
    private final IRequest REQUEST;
    private final ISuccess SUCCESS;
    private final IFailure FAILURE;
    private final IError ERROR;
    private final ICiasCallBack<?> CIASCALLBACK;

    RestClient(HashMap<String, Object> params, String baseUrl, String url, IRequest request,
               ISuccess success, IFailure failure, IError error, ICiasCallBack<?> ciasCallBack,
               RequestBody body, File file, String downloadDir, String extension, String fileName) {
        this.PARAMS = params == null ? new HashMap<>() : params;
        this.URL = TextUtils.isEmpty(baseUrl) ? url : (baseUrl + url);
        this.REQUEST = request;
        this.SUCCESS = success;
        this.FAILURE = failure;
        this.ERROR = error;
        this.CIASCALLBACK = ciasCallBack;
    }

    /**
     * Posts PARAMS as JSON like RxRestClient.postCias; RequestCallbacks verifies and decrypts.
     */
    public final void postCias() {
        PARAMS.put("AES", true);
        if (REQUEST != null) {
            REQUEST.onRequestStart();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse(HttpConstants.MEDIA_TYPE_JSON), new Gson().toJson(PARAMS));
        RestCreator.getRestService().post(URL, requestBody)
                .enqueue(new RequestCallbacks(REQUEST, SUCCESS, FAILURE, ERROR, CIASCALLBACK));
    }
}

package com.garnonia.loss.base.utils.net;

import androidx.collection.ArrayMap;

/**
 * Shared transport of the module: one OkHttpNetRequester until release.
 */
public final class HttpClient {
    private static HttpClient instance;
    private final NetRequester requester = new OkHttpNetRequester();

    private HttpClient() {
    }

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * Posts the fields as a form body.
     */
    public void post(String url, ArrayMap<String, String> body, NetCallBack callBack) {
        requester.request(url, body, callBack);
    }

    public static synchronized void release() {
        if (instance != null) {
            instance.requester.destroy();
            instance = null;
        }
    }
}

/*
 * Bridges OkHttp's Callback to NetCallBack. A transport failure is passed on as its IOException.
 * Any completed response, whatever its HTTP status, is read fully into a string and passed on.
 */
package com.garnonia.loss.base.utils.net;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Description：OKHttpCallback to ours callback adapter
 */
class NetCallbackAdapter implements Callback {
    private final NetCallBack callback;

    public NetCallbackAdapter(NetCallBack callBack) {
        this.callback = callBack;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        if (callback != null) {
            callback.onFailure(e);
        }
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        if (callback != null) {
            ResponseBody responseBody = response.body();
            // string() reads the whole body into memory, and a missing body becomes null rather
            // than "". Both callbacks run on an OkHttp dispatcher thread, not the main thread.
            String result = responseBody!=null?responseBody.string():null;
            callback.onResponse(result);
        }
    }
}

package com.garnonia.loss.base.utils.net.callback;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Progress of one signed request: start, the decoded response in its forms, success, failure and
 * finish. getType gives the type respData is parsed into.
 */
public interface ProgressCallBack<T> {
    Type getType();

    void onStart();

    void onFinish();

    void onFailure(IOException e);

    void onResponse(int statusCode, String subCode, T response);

    void onResponse(int statusCode, String subCode, String desc);

    void onResponse(String response);

    void onSuccessBack(T response);
}

/*
 * Receives either a result value or a failure message string.
 */
package com.telrirex.core.net.callback;

public interface ICiasCallBack<T> {
    void onSuccess(T t);
    void onFailure(String err);
}

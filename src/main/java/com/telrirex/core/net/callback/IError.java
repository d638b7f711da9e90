/*
 * Receives the HTTP status code and error text of an unsuccessful response.
 */
package com.telrirex.core.net.callback;

public interface IError {
    void onError(int code, String msg);
}

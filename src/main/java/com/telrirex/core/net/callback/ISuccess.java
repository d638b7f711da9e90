/*
 * Receives the raw body text of a successful HTTP response.
 */
package com.telrirex.core.net.callback;

public interface ISuccess {
    void onSucces(String data);
}

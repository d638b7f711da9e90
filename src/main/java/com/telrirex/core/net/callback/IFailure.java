/*
 * Called with no arguments when Retrofit reports a failure instead of a response.
 */
package com.telrirex.core.net.callback;

public interface IFailure {
    void onFailuer();
}

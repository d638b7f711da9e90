/*
 * Callback whose only method receives the LoginResultModel produced by an authentication step.
 */
package com.telrirex.core.callback;

import com.telrirex.core.bean.LoginResultModel;

public interface ShunFengAuthCallback {
    void onAuthResult(LoginResultModel authInf);
}

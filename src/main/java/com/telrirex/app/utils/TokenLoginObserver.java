/*
 * Receives the answer for TokenExpireUtil.login. A result goes to onLoginSuccess with the stored
 * account. An error is first handled by the base progress observer and then ends the session
 * through logout.
 */
package com.telrirex.app.utils;

import android.app.Activity;

import com.telrirex.core.bean.LoginResultModel;
import com.telrirex.core.net.rx.BaseProgressObserver;

class TokenLoginObserver extends BaseProgressObserver<LoginResultModel> {

    Activity activity;
    TokenExpireUtil tokenExpireUtil;
    String userAccount;

    @Override
    public void onNext(LoginResultModel model) {
        tokenExpireUtil.onLoginSuccess(activity, userAccount, model);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        tokenExpireUtil.logout(activity);
    }

    protected TokenLoginObserver(Activity activity) {
        super(activity);
        this.activity = activity;
    }
}

/*
 * Sends the push client ID to the saveRegistrationId endpoint once a login token exists, and
 * retries every five seconds after a failed request until one succeeds. The retry state is one
 * static Handler shared by all calls. Each failure clears it before posting, so at most one retry
 * is queued, and a success clears and drops it.
 */
package com.telrirex.app.utils;

import android.os.Handler;
import android.text.TextUtils;

import com.telrirex.app.PushChannel;
import com.telrirex.app.PushRegistry;
import com.telrirex.core.BaseApplication;
import com.telrirex.core.database.UserDataStore;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.core.net.rx.SimpleObserver;

import library.LogUtils2;
import library.ApiConstants;

public class PushRegIdReporter {
    private static Handler retryHandler;

    public static void reportRegistrationId() {
        PushChannel pushChannel = PushRegistry.getInstance().getHandler();
        if (pushChannel != null) {
            String id = pushChannel.getClientId();
            // With no client ID there is nothing to report. Returning here, before any request,
            // also ends a running retry chain.
            if (TextUtils.isEmpty(id)) {
                return;
            }

            // The in-memory token is loaded lazily from the user store. If it is still empty, no
            // request is sent and no retry is scheduled.
            if (TextUtils.isEmpty(BaseApplication.token)) {
                BaseApplication.token = UserDataStore.getValue2(ApiConstants.tokenKey, "");
            }

            if (TextUtils.isEmpty(BaseApplication.token)) {
                return;
            }

            RxRestClient.create().url("/web-ss/app/saveRegistrationId").params("registrationId", id).build().postCias(Object.class).subscribe(new SimpleObserver<Object>() {
                @Override
                public void onComplete() {
                    if (retryHandler != null) {
                        retryHandler.removeCallbacksAndMessages(null);
                    }
                    retryHandler = null;
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils2.d("PushRegIdReporter", "推送ID上报失败:" + e.getMessage());
                    if (retryHandler == null) {
                        retryHandler = new Handler();
                    }
                    retryHandler.removeCallbacksAndMessages(null);
                    retryHandler.postDelayed(PushRegIdReporter::reportRegistrationId, 5000);
                }
            });
        }
    }
}

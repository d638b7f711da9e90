/*
 * Ends a session when the token expires and starts one after password login. showTokenExpireDialog
 * stops location tracking, clears the cache and shows a non-cancelable confirm dialog; either
 * button calls logout. logout wipes the stored keys, token and user id, brings MainActivity
 * forward and finishes the calling activity. login posts the credentials and hands the answer to
 * TokenLoginObserver, which calls onLoginSuccess on a result or logout on error. The dialog field
 * is the state shared by showTokenExpireDialog and dismissDialog.
 */
package com.telrirex.app.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.telrirex.app.AppConstants;
import com.telrirex.app.MainActivity;
import com.telrirex.app.PushRegistry;
import com.telrirex.app.service.LocationService;
import com.telrirex.core.BaseApplication;
import com.telrirex.core.bean.LoginResultModel;
import com.telrirex.core.database.UserDataStore;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.survey.R;

import library.ApiConstants;
import library.CacheManager;
import library.ConfirmDialog;

/**
 * Token过期工具类
 */
public class TokenExpireUtil {

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call and makes that
     * creation thread-safe.
     */
    private static class Holder {
        private static final TokenExpireUtil instance = new TokenExpireUtil();
    }

    private TokenExpireUtil() {
    }

    public static TokenExpireUtil getInstance() {
        return Holder.instance;
    }

    /**
     * Order matters: push is disconnected and credentials are blanked before MainActivity starts,
     * so the restarted screen finds no session.
     */
    final void logout(final Activity activity) {
        PushRegistry.getInstance().getHandler().disconnect();
        MyPreference.putStringRaw(ApiConstants.aesKeyName, "");
        MyPreference.putStringRaw(ApiConstants.signKeyName, "");
        MyPreference.putStringRaw(AppConstants.passwordKey, "");
        MyPreference.setShortName("");
        UserDataStore.saveValue("USERID", "");
        MyPreference.setToken("");
        // The static copies in BaseApplication are cleared along with the preferences, so code
        // reading either place sees the user as logged out.
        BaseApplication.token = "";
        BaseApplication.USERID = "";


        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);

        LocationService.stop(activity);
        MyPreference.setWorkInterval("0");
        CacheManager.getInstance().clear();

        try {
            // MainActivity is the target of the intent above, so only other activities are
            // finished; exceptions from finish are swallowed.
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Stores the keys from the login answer, then mirrors token and user id into BaseApplication
     * before returning to MainActivity.
     */
    final void onLoginSuccess(Activity activity, String phone, LoginResultModel model) {
        PushRegistry.getInstance().getHandler().connect();
        MyPreference.putStringRaw(ApiConstants.aesKeyName, model.aesKey);
        MyPreference.putStringRaw(ApiConstants.signKeyName, model.signKey);
        MyPreference.putStringRaw(AppConstants.usernameKey, phone);
        MyPreference.setToken(model.token);
        MyPreference.setShortName(model.companyShortName);
        MyPreference.setUserId(model.userId);
        BaseApplication.token = model.token;
        BaseApplication.USERID = model.userId;
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Password login. The login call is answered in plain form (post, not postCias), since the
     * keys for the encrypted calls come with its answer. Success stores the session and restarts
     * MainActivity; failure shows the server's message.
     */
    public void login(Activity activity, String phone, String password) {
        TokenLoginObserver observer = new TokenLoginObserver(activity);
        // The observer reads these fields in onNext and onError, so they must be set before
        // subscribe.
        observer.tokenExpireUtil = this;
        observer.userAccount = phone;
        RxRestClient.create().url("/web-ss/public/app/login")
                .params("mobile", phone)
                .params("password", password)
                .build()
                .post(LoginResultModel.class)
                .subscribe(observer);
    }

    /**
     * Holds the expiry dialog that is currently showing, or null; it is shared by
     * showTokenExpireDialog, dismissDialog and the dialog's button callbacks.
     */
    private ConfirmDialog dialog;
    public void dismissDialog() {
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public synchronized void showTokenExpireDialog(final Activity activity, final DialogInterface.OnDismissListener listener) {
        LocationService.stop(activity);
        MyPreference.setWorkInterval("0");
        CacheManager.getInstance().clear();

        // A dialog showing on another activity is dismissed so that a new one can open here. A
        // dialog already showing on this activity is kept, so repeated calls show a single dialog.
        if(dialog != null && dialog.isShowing()) {
            if (dialog.ownerActivity != activity) {
                dialog.dismiss();
                dialog = null;
            }
        }

        // Nothing is shown on a destroyed or finishing activity; the cleanup above still runs.
        if(activity != null && !activity.isDestroyed() && !activity.isFinishing()
           && (dialog == null || !dialog.isShowing())){
            final ConfirmDialog.Builder builder = new ConfirmDialog.Builder(activity);

            builder.
                    setTitle(activity.getString(R.string.tip)).
                    setCancelable(false).
                    setMessage(activity.getString(R.string.token_expire_tip)).
                    setOnConfirmListener(() -> {
                        logout(activity);
                        // Clearing the field lets the next expiry build a new dialog.
                        dialog = null;
                    }).
                    setCancelListener(() -> {
                        logout(activity);
                        dialog = null;
                    });

            dialog = builder.create();
            // The caller's listener runs whenever the dialog closes, by either button or by
            // dismissDialog.
            dialog.setOnDismissListener(listener);
            dialog.show();
        }
    }
}

package com.telrirex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.amap.api.location.AMapLocationClient;
import com.telrirex.app.activity.PageWebViewActivity;
import com.telrirex.app.activity.PhotoDetailActivity;
import com.telrirex.app.audio.audiorecord.AudioRecordServiceV2;
import com.telrirex.app.dialog.PushDialog;
import com.telrirex.app.live.LiveActivity;
import com.telrirex.app.live.ZGBaseHelper;
import com.telrirex.app.live.floating.MiddleFloatingManager;
import com.telrirex.app.model.CiasPushModel;
import com.telrirex.app.model.ExamResultModel;
import com.telrirex.app.model.PersonInfoModel;
import com.telrirex.app.service.KeepAliveHelper;
import com.telrirex.app.utils.GrabHandle;
import com.telrirex.app.utils.MyPreference;
import com.telrirex.app.utils.TokenExpireUtil;
import com.telrirex.core.BaseApplication;
import com.telrirex.core.config.ConfigAccess;
import com.telrirex.core.database.UserDataStore;
import com.telrirex.core.event.EventObj;

import library.LogUtils2;
import library.PushRefreshEvent;
import library.ApiConstants;
import library.WebSocketManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * Base application for the app variants. Subclasses supply the upgrade and exception-reporting
 * hooks.
 */
public abstract class SurveyApplication extends BaseApplication {

    protected long trackServiceId = 0L;
    public abstract void checkUpgrade(boolean tips, boolean showLoading);

    public abstract boolean loadUpgradeInfo();

    public abstract void postCatchedException(Exception exception);

    private PersonInfoModel userInfo;
    private ExamResultModel examResult;

    public String workingOrderNo;
    //是否有人在其他地方登录，本窗口的token过期了
    public boolean isDisableTokenDialogShowing;
    /**
     * The cast succeeds only when the running application is a SurveyApplication.
     */
    public static SurveyApplication getInstance() {
        return (SurveyApplication) BaseApplication.getInstance();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before code from secondary dex files is loaded.
        MultiDex.install(this);
    }

    @Override
    protected void onEnterForeground() {
        GrabHandle.tryGrabOrder(mCurrentActivity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disableToken(EventObj.DisableToken event) {
        // Ignored when no user is logged in, or when there is no live activity to host the dialog.
        if (TextUtils.isEmpty(USERID)) {
            return;
        }
        if (mCurrentActivity == null || mCurrentActivity.isDestroyed()) {
            return;
        }
        // The socket and audio recording stop before the dialog. The dismiss callback clears the
        // showing flag.
        WebSocketManager.getInstance().disconnect();
        AudioRecordServiceV2.stop(this);

        isDisableTokenDialogShowing = true;
        TokenExpireUtil.getInstance().showTokenExpireDialog(mCurrentActivity, dialog -> isDisableTokenDialogShowing = false);
    }

    @Override
    protected boolean installCrashHandler() {
        boolean ret = super.installCrashHandler();
        // Also initialises LitePal and loads USERID and token, both defaulting to "". It returns
        // true if the parent did, else whether the protocol prompt is still pending (default
        // "true").
        LogUtils2.setLogLevel(6);

        LitePal.initialize(getApplicationContext());
        USERID = UserDataStore.getValue2("USERID", "");

        token = UserDataStore.getValue2(ApiConstants.tokenKey, "");
        if (ret) {
            return true;
        } else {
            return "true".equals(MyPreference.getStringRaw("showProtocolPrompt", "true"));
        }
    }

    public ExamResultModel getExamResultInfo() {
        return examResult;
    }

    public long getTrackServiceId() {
        return trackServiceId;
    }

    public PersonInfoModel getUserInfo() {
        return userInfo;
    }

    @Override
    protected void initDelayed() {
        super.initDelayed();
        // AMap requires these privacy calls before a location client is created.
        AMapLocationClient.updatePrivacyShow(ConfigAccess.getContext(), true, true);
        AMapLocationClient.updatePrivacyAgree(ConfigAccess.getContext(), true);

        // 10 * 1024 * 1024 = 10,485,760 bytes.
        ZGBaseHelper.getInstance().setSDKContext(null, null, 10 * 1024 * 1024, this);

    }

    @Override
    protected void initComponents() {
        super.initComponents();
        // Receives DisableToken events and its own activity lifecycle callbacks.
        EventBus.getDefault().register(this);
        registerActivityLifecycleCallbacks(this);
    }


    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        KeepAliveHelper.refreshKeepAlive(getApplicationContext());
    }


    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
        MiddleFloatingManager.getInstance().updateForActivity(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        MiddleFloatingManager.getInstance().attachToActivity(activity);

        // Keep-alive is refreshed on every resume, but on stop only once the app is in the
        // background.
        if (isBackGround()) {
            KeepAliveHelper.refreshKeepAlive(getApplicationContext());
        }
    }

    public void setExamResult(ExamResultModel examResult) {
        this.examResult = examResult;
    }

    public void setUserInfo(PersonInfoModel model) {
        userInfo = model;
    }

    public void showAlert(CiasPushModel pushMsg) {
        // Does nothing without a live activity. From another thread it reposts itself to the UI
        // thread and returns, so the checks run again there.
        if (mCurrentActivity == null || mCurrentActivity.isDestroyed()) {
            return;
        }
        // post to main thread
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mCurrentActivity.runOnUiThread(() -> showAlert(pushMsg));
            return;
        }

        Intent intent = null;
        // For "ss-028", the dialog gets an intent for auditUrl only over these three activities.
        // Otherwise a PushRefreshEvent is posted and the intent stays null.
        if ("ss-028".equals(pushMsg.apsType)) {

            if (mCurrentActivity != null && !mCurrentActivity.isDestroyed() && (
                    mCurrentActivity instanceof PageWebViewActivity
                            || mCurrentActivity instanceof PhotoDetailActivity
                            || mCurrentActivity instanceof LiveActivity)) {

                intent = new Intent(this, PageWebViewActivity.class);
                intent.putExtra(AppConstants.urlKey, pushMsg.auditUrl);
            } else {
                EventBus.getDefault().post(new PushRefreshEvent());
            }

        }
        PushDialog pushDialog = new PushDialog(mCurrentActivity, pushMsg.title, pushMsg.subTitle, pushMsg.description, pushMsg.messageId, intent);
        pushDialog.show();
    }


    @Override
    public void startRecordVideo() {
        super.startRecordVideo();
        // Audio recording stops when video starts. Keep-alive is refreshed when video stops.
        AudioRecordServiceV2.stop(this);
    }


    public void startWorking(String no) {
        workingOrderNo = no;
    }


    @Override
    public void stopRecordVideo() {
        super.stopRecordVideo();
        KeepAliveHelper.refreshKeepAlive(this);
    }


}

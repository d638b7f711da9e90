package com.telrirex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.telrirex.app.AppConstants;
import com.telrirex.app.PushReceiver;
import com.telrirex.app.PushRegistry;
import com.telrirex.app.SurveyApplication;
import com.telrirex.app.model.PersonInfoModel;
import com.telrirex.core.config.AppConfig;
import com.telrirex.core.config.ConfigAccess;
import com.telrirex.core.config.ConfigKeys;
import com.telrirex.core.database.UserDataStore;
import com.telrirex.push.PushManager;
import com.telrirex.push.PushServiceImpl;

import library.InitCompleteEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Concrete application. It fills in the abstract upgrade and exception hooks of SurveyApplication
 * and sets up the API configuration for this build.
 */
public class CiasApplication extends SurveyApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    protected boolean installCrashHandler() {
        boolean ret = super.installCrashHandler();
        // USERID is read again after the parent setup and is "" when no user is stored.
        USERID = UserDataStore.getValue2("USERID", "");
        // The hosts saved by ConfigBaseUrlActivity, readable once LitePal is up, replace the
        // built-in ones set in initComponents; so does a saved message socket address.
        AppConfig.getInstance().setApiHost(UserDataStore.getValue2("BASE_IP", ConfigAccess.get(ConfigKeys.API_HOST)));
        AppConstants.baseUrl = UserDataStore.getValue2("BASE_IP_SECOND", AppConstants.baseUrl);
        AppConstants.wsUrl = UserDataStore.getValue2("BASE_IP_WS", null);
        return ret;
    }

    @Override
    public void postCatchedException(Exception e) {

    }

    @Override
    public boolean loadUpgradeInfo() {
        return false;
    }

    @Override
    public void checkUpgrade(boolean tip, boolean showloading) {

    }



    /**
     * Push setup happens only here. InitCompleteEvent is posted last, so subscribers run after
     * push is registered.
     */
    @Override
    protected void initDelayed() {
        super.initDelayed();
        PushManager.initPush(new PushReceiver());
        PushRegistry.getInstance().setHandler(new PushServiceImpl());

        EventBus.getDefault().post(new InitCompleteEvent());
    }

    @Override
    protected void initComponents() {
        super.initComponents();

        // The API host, interceptors and error handler are all set before markConfigReady.
        AppConfig appConfig = ConfigAccess.setApplicationContext(this);
        appConfig.setApiHost("https://api.example/");
        //接口请求拦截器
        appConfig.addInterceptors(createInterceptors());
        //错误处理
        appConfig.setErrorHandler(aBoolean -> {
        });
        appConfig.markConfigReady();

        AppConstants.baseUrl = "https://h5.example";
        // Locks baseUrl to the value set just above.
        canModifyBaseUrl = false;

        FLAVOR = "master";
        trackServiceId = 66818L;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);

    }


    @Override
    public void setUserInfo(PersonInfoModel model) {
        super.setUserInfo(model);
    }


}

package com.telrirex.app.live;

import android.app.Application;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;

/**
 * Holds the one ZegoLiveRoom engine and its init state. setSDKContext runs once at start (after
 * consent); LiveActivity inits the SDK per call and uninits it when the call ends.
 */
public class ZGBaseHelper {

    public enum ZGBaseState {
        WaitInitState, InitSuccessState, InitFailureState
    }

    private static final ZGBaseHelper instance = new ZGBaseHelper();

    private final ZegoLiveRoom zegoLiveRoom = new ZegoLiveRoom();
    private ZGBaseState state = ZGBaseState.WaitInitState;

    public static ZGBaseHelper getInstance() {
        return instance;
    }

    /**
     * Null log path and folder leave the SDK's defaults; logFileSize is in bytes.
     */
    public boolean setSDKContext(String logPath, String subLogFolder, long logFileSize, Application application) {
        return ZegoLiveRoom.setSDKContext(new ZegoLiveRoom.SDKContextEx() {
            @Override
            public long getLogFileSize() {
                return logFileSize;
            }

            @Override
            public String getSubLogFolder() {
                return subLogFolder;
            }

            @Override
            public String getSoftwareKey() {
                return null;
            }

            @Override
            public String getLogPath() {
                return logPath;
            }

            @Override
            public Application getAppContext() {
                return application;
            }
        });
    }

    /**
     * The callback hears the result after the state is updated.
     */
    public boolean initSDK(long appId, byte[] appSign, boolean isTestEnv, IZegoInitSDKCompletionCallback callback) {
        ZegoLiveRoom.setTestEnv(isTestEnv);
        return zegoLiveRoom.initSDK(appId, appSign, errorCode -> {
            state = errorCode == 0 ? ZGBaseState.InitSuccessState : ZGBaseState.InitFailureState;
            if (callback != null) {
                callback.onInitSDK(errorCode);
            }
        });
    }

    public boolean unInitSDK() {
        state = ZGBaseState.WaitInitState;
        return zegoLiveRoom.unInitSDK();
    }

    public ZGBaseState getState() {
        return state;
    }

    public ZegoLiveRoom getZegoLiveRoom() {
        return zegoLiveRoom;
    }

    public void setRoomCallback(IZegoRoomCallback callback) {
        zegoLiveRoom.setZegoRoomCallback(callback);
    }

    public boolean loginRoom(String roomId, int role, IZegoLoginCompletionCallback callback) {
        return zegoLiveRoom.loginRoom(roomId, role, callback);
    }

    public boolean logoutRoom() {
        return zegoLiveRoom.logoutRoom();
    }
}

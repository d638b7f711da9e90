// Stand-in for the Zego LiveRoom SDK (a live-video device and server, not served): told whether
// initSDK succeeded (0) or failed (an error code).
package com.zego.zegoliveroom.callback;

public interface IZegoInitSDKCompletionCallback {
    void onInitSDK(int errorCode);
}

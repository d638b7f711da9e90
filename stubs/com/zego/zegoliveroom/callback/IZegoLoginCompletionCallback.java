// Stand-in for the Zego LiveRoom SDK (a live-video device and server, not served): the result of
// loginRoom and the streams other members already publish in the room.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoLoginCompletionCallback {
    void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList);
}

// Stand-in for the Zego LiveRoom SDK (a live-video device and server, not served): what happens in
// the room after login; the stand-in reports stream adds (2001) and removals (2002).
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoRoomCallback {
    void onKickOut(int reason, String roomID, String customReason);

    void onDisconnect(int errorCode, String roomID);

    void onReconnect(int errorCode, String roomID);

    void onTempBroken(int errorCode, String roomID);

    void onStreamUpdated(int type, ZegoStreamInfo[] streams, String roomID);

    void onStreamExtraInfoUpdated(ZegoStreamInfo[] streams, String roomID);

    void onRecvCustomCommand(String fromUserID, String fromUserName, String content, String roomID);

    void onNetworkQuality(String userID, int upstreamQuality, int downstreamQuality);

    void onRoomInfoUpdated(ZegoRoomInfo roomInfo, String roomID);

    void onTokenWillExpired(String roomID, int remainTimeInSecond);
}

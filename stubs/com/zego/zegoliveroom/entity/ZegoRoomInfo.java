// Stand-in for the Zego LiveRoom SDK (a live-video device and server, not served): a room's facts.
package com.zego.zegoliveroom.entity;

public class ZegoRoomInfo {
    public String roomID;
}

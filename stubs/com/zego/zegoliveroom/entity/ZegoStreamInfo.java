// Stand-in for the Zego LiveRoom SDK (a live-video device and server, not served): one stream in a room.
package com.zego.zegoliveroom.entity;

public class ZegoStreamInfo {
    public String userID;
    public String userName;
    public String streamID;
    public String extraInfo = "";
}

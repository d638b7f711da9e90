// Stand-in for the Zego LiveRoom SDK (a live-video device and server, not served): a played
// stream's quality (0 best .. 3 bad).
package com.zego.zegoliveroom.entity;

public class ZegoPlayStreamQuality {
    public int quality;
}

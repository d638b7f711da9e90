// Stand-in for the Zego LiveRoom SDK (a live-video device and server, not served): the capture and
// encode settings of the outgoing video.
package com.zego.zegoliveroom.constants;

public class ZegoAvConfig {
    public static final int Level2 = 2;

    public ZegoAvConfig(int level) {
    }

    public void setVideoEncodeResolution(int width, int height) {
    }

    public void setVideoCaptureResolution(int width, int height) {
    }

    public void setVideoFPS(int fps) {
    }
}

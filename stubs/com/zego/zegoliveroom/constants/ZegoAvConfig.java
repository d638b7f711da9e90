// Stand-in for the Zego LiveRoom SDK (a live-video device and server, not served): the capture and
// encode settings of the outgoing video.
package com.zego.zegoliveroom.constants;

public class ZegoAvConfig {
    public static final int Level2 = 2;

    private int width = 640;
    private int height = 360;
    private int fps = 15;

    public ZegoAvConfig(int level) {
    }

    public void setVideoEncodeResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setVideoCaptureResolution(int width, int height) {
        setVideoEncodeResolution(width, height);
    }

    public void setVideoFPS(int fps) {
        this.fps = fps;
    }
}

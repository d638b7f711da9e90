package com.telrirex.app.live;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

/**
 * Camera, microphone and encoding settings of the outgoing video, applied to ZGBaseHelper's engine.
 */
public class LiveConfigHelper {

    private static final LiveConfigHelper instance = new LiveConfigHelper();

    private final ZegoAvConfig avConfig = new ZegoAvConfig(ZegoAvConfig.Level2);

    public static LiveConfigHelper getInstance() {
        return instance;
    }

    private ZegoLiveRoom room() {
        return ZGBaseHelper.getInstance().getZegoLiveRoom();
    }

    public boolean setFrontCamera(boolean front) {
        return room().setFrontCam(front);
    }

    public boolean enableMic(boolean enable) {
        return room().enableMic(enable);
    }

    public boolean enableCamera(boolean enable) {
        return room().enableCamera(enable);
    }

    public boolean enableTorch(boolean enable) {
        return room().enableTorch(enable);
    }

    /**
     * Mode for the main publishing channel.
     */
    public boolean setVideoMirrorMode(int mode) {
        return room().setVideoMirrorMode(mode, 0);
    }

    public void enableHardwareEncode(boolean enable) {
        ZegoLiveRoom.requireHardwareEncoder(enable);
    }

    public void enableHardwareDecode(boolean enable) {
        ZegoLiveRoom.requireHardwareDecoder(enable);
    }

    public boolean enableNoiseSuppression(boolean enable) {
        return room().enableNoiseSuppress(enable);
    }

    public boolean enableEchoCancellation(boolean enable) {
        return room().enableAEC(enable);
    }

    /**
     * High performance: encoding and decoding both on the hardware codecs.
     */
    public void enableHighPerformance(boolean enable) {
        enableHardwareEncode(enable);
        enableHardwareDecode(enable);
    }

    public void setLatencyMode(int mode) {
        room().setLatencyMode(mode);
    }

    /**
     * In bits per second.
     */
    public void setAudioBitrate(int bitrate) {
        room().setAudioBitrate(bitrate);
    }

    /**
     * A Surface.ROTATION_* value.
     */
    public boolean setAppOrientation(int rotation) {
        return room().setAppOrientation(rotation);
    }

    /**
     * In degrees, a multiple of 90: the same orientation as setAppOrientation, e.g. 270 is
     * Surface.ROTATION_270.
     */
    public boolean setCameraRotation(int degrees) {
        return setAppOrientation(degrees / 90 % 4);
    }

    public boolean setVideoResolution(int width, int height) {
        avConfig.setVideoCaptureResolution(width, height);
        avConfig.setVideoEncodeResolution(width, height);
        return room().setAVConfig(avConfig);
    }

    public boolean setFrameRate(int fps) {
        avConfig.setVideoFPS(fps);
        return room().setAVConfig(avConfig);
    }
}

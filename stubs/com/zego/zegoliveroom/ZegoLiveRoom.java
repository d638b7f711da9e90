// Stand-in for the Zego LiveRoom SDK engine (a live-video device and server, not served). Rooms
// live in this process: login, publish and play succeed or fail by the room's real state, and the
// results arrive on the main thread through the callbacks; no camera, codec or server is used.
package com.zego.zegoliveroom;

import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ZegoLiveRoom {
    /** Stream update types reported to onStreamUpdated. */
    public static final int STREAM_ADDED = 2001;
    public static final int STREAM_DELETED = 2002;
    /** Error codes: not initialised, not logged in, no such stream, bad app sign. */
    public static final int ERROR_NOT_INIT = 10000101;
    public static final int ERROR_NOT_LOGIN = 10000105;
    public static final int ERROR_NO_STREAM = 12301011;
    public static final int ERROR_SIGN = 10000106;

    private static final Map<String, List<ZegoLiveRoom>> rooms = new HashMap<>();
    private static String userID;
    private static String userName;

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean initialised;
    private String roomID;
    private String publishingStreamID;
    private final Set<String> playing = new HashSet<>();
    private IZegoRoomCallback roomCallback;
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;
    private boolean previewing;
    private boolean frontCam = true;
    private boolean cameraEnabled = true;
    private boolean torchOn;

    /** The app's context for the SDK, given once before initSDK. */
    public interface SDKContext {
        String getSoftwareKey();

        String getLogPath();

        android.app.Application getAppContext();
    }

    /** SDKContext with the log file size (bytes) and log sub-folder. */
    public interface SDKContextEx extends SDKContext {
        long getLogFileSize();

        String getSubLogFolder();
    }

    /** Accepted when it carries the application. */
    public static boolean setSDKContext(SDKContext context) {
        return context != null && context.getAppContext() != null;
    }

    public static boolean setUser(String id, String name) {
        userID = id;
        userName = name;
        return id != null && !id.isEmpty();
    }

    public static void setTestEnv(boolean testEnv) {
    }

    public static void requireHardwareEncoder(boolean enable) {
    }

    public static void requireHardwareDecoder(boolean enable) {
    }

    /** A 32-byte app sign is accepted; anything else fails with ERROR_SIGN. */
    public boolean initSDK(long appID, byte[] appSign, IZegoInitSDKCompletionCallback callback) {
        initialised = appSign != null && appSign.length == 32;
        int result = initialised ? 0 : ERROR_SIGN;
        main.post(() -> callback.onInitSDK(result));
        return true;
    }

    public boolean unInitSDK() {
        logoutRoom();
        initialised = false;
        return true;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    public boolean loginRoom(String roomID, int role, IZegoLoginCompletionCallback callback) {
        if (!initialised) {
            main.post(() -> callback.onLoginCompletion(ERROR_NOT_INIT, new ZegoStreamInfo[0]));
            return false;
        }
        List<ZegoStreamInfo> streams = new ArrayList<>();
        synchronized (rooms) {
            logoutRoom();
            this.roomID = roomID;
            List<ZegoLiveRoom> members = rooms.computeIfAbsent(roomID, k -> new ArrayList<>());
            for (ZegoLiveRoom member : members) {
                if (member.publishingStreamID != null) {
                    streams.add(member.streamInfo());
                }
            }
            members.add(this);
        }
        ZegoStreamInfo[] list = streams.toArray(new ZegoStreamInfo[0]);
        main.post(() -> callback.onLoginCompletion(0, list));
        return true;
    }

    public boolean logoutRoom() {
        stopPublishing();
        playing.clear();
        synchronized (rooms) {
            if (roomID != null) {
                List<ZegoLiveRoom> members = rooms.get(roomID);
                if (members != null) {
                    members.remove(this);
                    if (members.isEmpty()) {
                        rooms.remove(roomID);
                    }
                }
            }
            roomID = null;
        }
        return true;
    }

    public boolean setPreviewView(Object view) {
        return true;
    }

    public boolean startPreview() {
        previewing = initialised && cameraEnabled;
        return previewing;
    }

    public boolean stopPreview() {
        previewing = false;
        return true;
    }

    /** Publishes into the logged-in room; the others in it are told of the new stream. */
    public boolean startPublishing(String streamID, String title, int flag) {
        if (roomID == null) {
            if (publisherCallback != null) {
                IZegoLivePublisherCallback callback = publisherCallback;
                main.post(() -> callback.onPublishStateUpdate(ERROR_NOT_LOGIN, streamID, new HashMap<>()));
            }
            return false;
        }
        publishingStreamID = streamID;
        HashMap<String, Object> info = new HashMap<>();
        info.put("streamID", streamID);
        IZegoLivePublisherCallback callback = publisherCallback;
        if (callback != null) {
            main.post(() -> callback.onPublishStateUpdate(0, streamID, info));
        }
        notifyOthers(STREAM_ADDED, streamInfo());
        return true;
    }

    public boolean stopPublishing() {
        if (publishingStreamID == null) {
            return false;
        }
        ZegoStreamInfo info = streamInfo();
        publishingStreamID = null;
        notifyOthers(STREAM_DELETED, info);
        return true;
    }

    /** Plays a stream that someone publishes in the same room; else reports ERROR_NO_STREAM. */
    public boolean startPlayingStream(String streamID, Object view) {
        boolean found = false;
        synchronized (rooms) {
            List<ZegoLiveRoom> members = roomID == null ? null : rooms.get(roomID);
            if (members != null) {
                for (ZegoLiveRoom member : members) {
                    found |= member != this && streamID != null && streamID.equals(member.publishingStreamID);
                }
            }
        }
        if (found) {
            playing.add(streamID);
        }
        int result = roomID == null ? ERROR_NOT_LOGIN : found ? 0 : ERROR_NO_STREAM;
        IZegoLivePlayerCallback callback = playerCallback;
        if (callback != null) {
            main.post(() -> callback.onPlayStateUpdate(result, streamID));
        }
        return found;
    }

    public boolean stopPlayingStream(String streamID) {
        return playing.remove(streamID);
    }

    public boolean setFrontCam(boolean front) {
        frontCam = front;
        return true;
    }

    public boolean enableMic(boolean enable) {
        return true;
    }

    public boolean enableCamera(boolean enable) {
        cameraEnabled = enable;
        previewing &= enable;
        return true;
    }

    public boolean enableTorch(boolean enable) {
        torchOn = enable && !frontCam;
        return torchOn == enable;
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        return true;
    }

    public boolean setVideoMirrorMode(int mode, int channel) {
        return true;
    }

    public boolean enableNoiseSuppress(boolean enable) {
        return true;
    }

    public boolean enableAEC(boolean enable) {
        return true;
    }

    public void setLatencyMode(int mode) {
    }

    public void setAudioBitrate(int bitrate) {
    }

    public boolean setAppOrientation(int orientation) {
        return true;
    }

    public void enableTrafficControl(int properties, boolean enable) {
    }

    public void pauseModule(int moduleType) {
    }

    public void resumeModule(int moduleType) {
    }

    private ZegoStreamInfo streamInfo() {
        ZegoStreamInfo info = new ZegoStreamInfo();
        info.userID = userID;
        info.userName = userName;
        info.streamID = publishingStreamID;
        return info;
    }

    private void notifyOthers(int type, ZegoStreamInfo info) {
        synchronized (rooms) {
            List<ZegoLiveRoom> members = roomID == null ? null : rooms.get(roomID);
            if (members == null) {
                return;
            }
            for (ZegoLiveRoom member : members) {
                IZegoRoomCallback callback = member.roomCallback;
                if (member != this && callback != null) {
                    String room = roomID;
                    main.post(() -> callback.onStreamUpdated(type, new ZegoStreamInfo[]{info}, room));
                }
            }
        }
    }
}

package com.telrirex.app.live;

import android.view.View;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;

/**
 * Streams this device plays from the room.
 */
public class PlayHelper {

    private static final PlayHelper instance = new PlayHelper();

    public static PlayHelper getInstance() {
        return instance;
    }

    private ZegoLiveRoom room() {
        return ZGBaseHelper.getInstance().getZegoLiveRoom();
    }

    public void setPlayerCallback(IZegoLivePlayerCallback callback) {
        room().setZegoLivePlayerCallback(callback);
    }

    /**
     * Stops an earlier play of the stream, so startPlaying begins afresh.
     */
    public void prepareStream(String streamId) {
        room().stopPlayingStream(streamId);
    }

    /**
     * A null view plays the stream's audio only.
     */
    public boolean startPlaying(String streamId, View view) {
        return room().startPlayingStream(streamId, view);
    }

    public boolean stopPlaying(String streamId) {
        return room().stopPlayingStream(streamId);
    }
}

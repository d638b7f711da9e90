package com.telrirex.app.live;

import android.view.View;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;

/**
 * The local preview and the stream this device publishes.
 */
public class PublishHelper {

    private static final PublishHelper instance = new PublishHelper();

    public static PublishHelper getInstance() {
        return instance;
    }

    private ZegoLiveRoom room() {
        return ZGBaseHelper.getInstance().getZegoLiveRoom();
    }

    public boolean startPreview(View view) {
        room().setPreviewView(view);
        return room().startPreview();
    }

    public void setPublisherCallback(IZegoLivePublisherCallback callback) {
        room().setZegoLivePublisherCallback(callback);
    }

    public void removePublisherCallback() {
        room().setZegoLivePublisherCallback(null);
    }

    public boolean startPublishing(String streamId, String title, int flag) {
        return room().startPublishing(streamId, title, flag);
    }

    /**
     * Ends the preview too.
     */
    public boolean stopPublishing() {
        room().stopPreview();
        return room().stopPublishing();
    }
}

/*
 * Declares an Android service that refuses binding, since onBind returns null, and adds no other
 * behavior.
 */
package com.telrirex.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

//播放语音服务
public class VoicePlayerService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}

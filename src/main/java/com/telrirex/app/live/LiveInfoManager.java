/*
 * Lazily created singleton that supplies the video call configuration. The first successful
 * response of a POST to getInitConfig, sent with from=app and os=android, is kept in memory, and
 * later calls return it without a request.
 */
package com.telrirex.app.live;

import com.telrirex.app.model.LiveInfoModel;
import com.telrirex.core.net.rx.RxRestClient;

import io.reactivex.functions.Function;

public class LiveInfoManager {

    private static LiveInfoManager _instance;

    public static LiveInfoManager getInstance() {
        if (_instance == null) synchronized (LiveInfoManager.class) {
            if (_instance == null) {
                _instance = new LiveInfoManager();
            }
        }
        return _instance;
    }

    private LiveInfoModel liveInfo;

    // returns the cached config, or requests it and caches the result
    public io.reactivex.Observable<LiveInfoModel> fetchLiveInfo() {

        // The cache is checked when fetchLiveInfo is called, not on subscribe. Calls made before
        // the first response arrives each build their own request, and the last one to map wins.
        return liveInfo != null ?
                io.reactivex.Observable.just(liveInfo) :
                RxRestClient.create()
                        .url("/web-ss/common/videocall/getInitConfig")
                        .params("from", "app")
                        .params("os", "android")
                        .build()
                        .postCias(LiveInfoModel.class)
                        .map(new Function<LiveInfoModel, LiveInfoModel>() {
                            @Override
                            public LiveInfoModel apply(LiveInfoModel liveInfoModel) throws Exception {
                                liveInfo = liveInfoModel;
                                return liveInfoModel;
                            }
                        });
    }

}

/*
 * Minimal contract for one asynchronous request to a URL carrying a string map, releasable via
 * Destroyable.
 */
package com.garnonia.loss.base.utils.net;

import androidx.collection.ArrayMap;

import com.garnonia.loss.base.mvpbase.Destroyable;

public interface NetRequester extends Destroyable {
    void request(String url, ArrayMap<String, String> header, NetCallBack callBack);
}

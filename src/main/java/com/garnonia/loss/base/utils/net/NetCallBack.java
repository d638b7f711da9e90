package com.garnonia.loss.base.utils.net;

import java.io.IOException;

/**
 * Raw HTTP result: the body text, or the IOException that stopped the call.
 */
public interface NetCallBack {
    void onFailure(IOException e);

    void onResponse(String response);
}

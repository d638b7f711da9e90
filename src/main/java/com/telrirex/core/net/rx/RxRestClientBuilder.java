package com.telrirex.core.net.rx;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RxRestClientBuilder {
    private String mUrl;
    private final HashMap<String, Object> mParams = new HashMap<>();
    private File mFile;

    RxRestClientBuilder() {
    }

    public final RxRestClientBuilder url(String url) {
        this.mUrl = url;
        return this;
    }

    public final RxRestClientBuilder params(String key, Object value) {
        this.mParams.put(key, value);
        return this;
    }

    public final RxRestClientBuilder params(Map<String, Object> params) {
        this.mParams.putAll(params);
        return this;
    }

    public final RxRestClientBuilder file(File file) {
        this.mFile = file;
        return this;
    }

    public final RxRestClient build() {
        return new RxRestClient(mParams, null, mUrl, null, mFile);
    }
}

/*
 * Fluent builder that gathers the URL, parameters, body, file, download settings and callbacks,
 * then passes them all to a RestClient constructor. Each setter only stores its value and returns
 * this, so calls can come in any order and a later call overwrites an earlier one. The CIAS
 * callback has no setter of its own: postCias stores it, builds the client and starts the CIAS
 * post in one step. A plain build therefore hands the client a null CIAS callback unless postCias
 * already ran on this builder.
 */
package com.telrirex.core.net;

import com.telrirex.core.net.callback.ICiasCallBack;
import com.telrirex.core.net.callback.IError;
import com.telrirex.core.net.callback.IFailure;
import com.telrirex.core.net.callback.IRequest;
import com.telrirex.core.net.callback.ISuccess;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RestClientBuilder {
    private String mUrl = null;
    private HashMap<String, Object> mParams = null;
    private String mBaseUrl = null;
    private IRequest mRequest;
    private ISuccess mSuccess;
    private IFailure mFailure;
    private IError mError;
    private ICiasCallBack<?> iCiasCallBack;
    private RequestBody mBody = null;
    private File mFile;
    private String mDownloaDir;
    private String mExtension;
    private String mFileName;

    /**
     * Package-private, so only code in this package can create builders.
     */
    RestClientBuilder() {
    }

    public final RestClientBuilder url(String url) {
        this.mUrl = url;
        return this;
    }

    public final RestClientBuilder params(HashMap<String, Object> params) {
        // Keeps the caller's map itself, so later params(key, value) calls add their entries to
        // that same map.
        this.mParams = params;
        return this;
    }

    public final RestClientBuilder params(String key, Object value) {
        // The map is created on the first single-entry call; with no params call at all, the
        // client receives null.
        if (this.mParams == null) {
            this.mParams = new HashMap<>();
        }
        this.mParams.put(key, value);
        return this;
    }

    public final RestClientBuilder file(File file) {
        this.mFile = file;
        return this;
    }

    public final RestClientBuilder raw(String mString) {
        // The string is sent unchanged as the body, labelled application/json with UTF-8; a later
        // raw call replaces it.
        this.mBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), mString);
        return this;
    }

    public final RestClientBuilder baseUrl(String baseUrl) {
        this.mBaseUrl = baseUrl;
        return this;
    }

    public final RestClientBuilder success(ISuccess success) {
        this.mSuccess = success;
        return this;
    }

    public final RestClientBuilder downloaDir(String downloaDir) {
        this.mDownloaDir = downloaDir;
        return this;
    }

    public final RestClientBuilder extension(String extension) {
        this.mExtension = extension;
        return this;
    }

    public final RestClientBuilder fileName(String fileName) {
        this.mFileName = fileName;
        return this;
    }

    public final RestClientBuilder request(IRequest request) {
        this.mRequest = request;
        return this;
    }

    public final RestClientBuilder failure(IFailure failure) {
        this.mFailure = failure;
        return this;
    }

    public final RestClientBuilder error(IError error) {
        this.mError = error;
        return this;
    }


    public final RestClient build() {
        return new RestClient(mParams, mBaseUrl, mUrl, mRequest,
                mSuccess, mFailure, mError, iCiasCallBack, mBody, mFile, mDownloaDir, mExtension, mFileName);
    }

    public void postCias(ICiasCallBack<?> iCiasCallBack) {
        this.iCiasCallBack = iCiasCallBack;
        build().postCias();
    }

}

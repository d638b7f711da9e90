/*
 * Hostname verifier for OkHttpNetRequester that leaves every decision to the default verifier of
 * HttpsURLConnection.
 */
package com.garnonia.loss.base.utils.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Verifies host names with the platform's default verifier.
 */
class PlatformHostnameVerifier implements HostnameVerifier {
    final OkHttpNetRequester client;

    PlatformHostnameVerifier(OkHttpNetRequester client) {
        this.client = client;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // The default is looked up on each call, so a later
        // HttpsURLConnection.setDefaultHostnameVerifier applies to later handshakes.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}

/*
 * Server-certificate checker installed in OkHttpNetRequester's SSL context. Each instance loads
 * the platform X509TrustManager once at construction and forwards server-chain checks to it. If
 * none could be loaded, every server check fails.
 */
package com.garnonia.loss.base.utils.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks server certificates against the platform's default trust store.
 */
class PlatformTrustManager implements X509TrustManager {
    final OkHttpNetRequester client;
    /**
     * Initialized per instance before the constructor body runs, and null when loading fails.
     */
    private final X509TrustManager platform = loadPlatformTrustManager();

    PlatformTrustManager(OkHttpNetRequester client) {
        this.client = client;
    }

    private static X509TrustManager loadPlatformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted CA certificates.
            factory.init((KeyStore) null);
            // The first X509TrustManager returned is taken. If there is none, or a
            // GeneralSecurityException occurs, the method returns null.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Without a platform manager, no server chain is accepted.
        if (platform == null) {
            throw new CertificateException("No platform trust manager available");
        }
        platform.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // An empty array, so this manager advertises no acceptable issuers.
        return new X509Certificate[0];
    }
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {

    }
}

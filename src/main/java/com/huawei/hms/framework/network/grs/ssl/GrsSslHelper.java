/*
 * Provides TLS pieces for network connections: a socket factory built from a BKS trust store
 * stored in the app assets, plus the platform's default hostname verifier. The asset path is the
 * brand prefix from GrsApp followed by "grs_sp.bks", and any failure to load it or initialize TLS
 * is turned into an AssertionError rather than a checked exception.
 */
package com.huawei.hms.framework.network.grs.ssl;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class GrsSslHelper {
    /**
     * Captured once at class load, so later changes to the HttpsURLConnection default do not
     * affect this value.
     */
    private static final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    public static HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public static SSLSocketFactory createSslSocketFactory(Context context) {
        try {
            // Trust store bundled in the brand's assets folder
            InputStream trustStream = context.getAssets().open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks");
            SecureX509TrustManager bks = new SecureX509TrustManager(trustStream, "");
            return new SecureSSLSocketFactory(bks);
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            // AssertionError is unchecked, so callers need no try block, but a missing or
            // unreadable asset will surface as an Error at runtime.
            throw new AssertionError(e);
        }
    }
}

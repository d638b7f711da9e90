/*
 * Sends asynchronous form POSTs through one OkHttpClient, built in the constructor together with a
 * device id read once. Each call flows request → requestWithParams → buildCall. buildCall turns
 * the header map into form fields and, through buildRequest, the params map into HTTP headers,
 * then adds fixed deviceID and versionNo headers. It enqueues the call and reports results through
 * NetCallbackAdapter on OkHttp's worker threads.
 */
package com.garnonia.loss.base.utils.net;

import android.os.Build;
import android.provider.Settings;

import androidx.collection.ArrayMap;

import com.garnonia.loss.base.utils.AppUtils;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.FormBody;

public class OkHttpNetRequester implements NetRequester {
    private OkHttpClient httpClient;
    private String deviceId;

    public OkHttpNetRequester() {
        deviceId = loadDeviceId();
        // PlatformTrustManager checks server certificates against the system trust store, and
        // PlatformHostnameVerifier checks host names.
        TrustManager[] trustManager = new TrustManager[]{new PlatformTrustManager(this)};
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManager, new SecureRandom());
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Connect, read and write timeouts are each 20 seconds.
            builder.sslSocketFactory(sslContext.getSocketFactory()).hostnameVerifier(new PlatformHostnameVerifier(this))
                    .connectTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS);
            httpClient = builder.build();
        } catch (NoSuchAlgorithmException e) {
            // If the SSL context cannot be created or initialized, only the stack trace is printed
            // and httpClient stays null.
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

    }


    private String loadDeviceId(){
        // Build.SERIAL can report "unknown". In that case ANDROID_ID is read instead, which needs
        // AppUtils to already hold the Application.
        String deviceId = Build.SERIAL;
        if ("unknown".equals(deviceId)) {
            deviceId = Settings.Secure.getString(AppUtils.getInstance().getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        return deviceId;
    }

    private Call buildCall(String url, ArrayMap<String, String> params, ArrayMap<String, String> header) {
        // Every call is a POST with this form body, even when the map is null or empty and the
        // body has no fields.
        FormBody.Builder builder = new FormBody.Builder();

        // add params to builder
        if (header != null && !header.isEmpty()) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }

        // buildRequest also sets the URL, so it must run before build() below.
        Request.Builder requestBuilder = buildRequest(url, params);
        //deviceId标识请求唯一设备
        requestBuilder.addHeader("deviceID",deviceId);
        //版本号
        requestBuilder.addHeader("versionNo","android_1.9.0.1");

        requestBuilder.post(builder.build());
        Request request = requestBuilder.build();
        Call call = httpClient.newCall(request);
        return call;
    }

    private Request.Builder buildRequest(String url, ArrayMap<String, String> params){
        Request.Builder requestBuilder = new Request.Builder();

        // add params to builder
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // addHeader appends rather than replaces. If params contains "deviceID", the
                // request carries two deviceID headers.
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        requestBuilder.url(url);
        return requestBuilder;
    }

    public void requestWithParams(String url, ArrayMap<String, String> params, ArrayMap<String, String> header, NetCallBack callback) {
        // enqueue returns at once, and the adapter is invoked later on an OkHttp dispatcher
        // thread.
        buildCall(url, params, header).enqueue(new NetCallbackAdapter(callback));
    }

    @Override
    public void request(String url, ArrayMap<String, String> header, NetCallBack callback) {
        // Passing null params means only the deviceID and versionNo headers are sent.
        requestWithParams(url, null, header, callback);
    }

    @Override
    public void destroy() {
        // After this, buildCall would reach a null httpClient, so no request may follow destroy.
        httpClient = null;
    }
}

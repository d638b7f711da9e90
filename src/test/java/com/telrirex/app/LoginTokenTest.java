package com.telrirex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.sun.net.httpserver.HttpServer;
import com.telrirex.app.utils.MyPreference;
import com.telrirex.core.BaseApplication;
import com.telrirex.core.config.AppConfig;
import com.telrirex.core.net.rx.RxRestClient;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import io.reactivex.observers.TestObserver;
import library.ApiConstants;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The token stored at login is the one every request carries and the one read back at start.
 */
@RunWith(AndroidJUnit4.class)
public class LoginTokenTest {

    @Test
    public void storedLoginTokenIsSentAndReadAtStart() throws Exception {
        String[] sentToken = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            sentToken[0] = exchange.getRequestHeaders().getFirst(ApiConstants.tokenHeader);
            byte[] body = "{\"code\":0,\"message\":\"\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            AppConfig.getInstance().setApiHost("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            MyPreference.setToken("login-token-7");
            // As after a restart: nothing in memory yet.
            BaseApplication.token = "";

            TestObserver<Object> observer = RxRestClient.create().url("web-ss/app/task/recentTask").build()
                    .post(Object.class).test();
            for (int i = 0; i < 500 && !observer.isTerminated(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            observer.assertNoErrors();
            assertEquals("login-token-7", sentToken[0]);

            BaseApplication.token = "";
            ((SurveyApplication) ApplicationProvider.getApplicationContext()).installCrashHandler();
            assertEquals("login-token-7", BaseApplication.token);
        } finally {
            server.stop(0);
        }
    }
}

package com.telrirex.core.net.rx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.sun.net.httpserver.HttpServer;
import com.telrirex.core.bean.LoginResultModel;
import com.telrirex.core.config.AppConfig;
import com.telrirex.core.database.UserDataStore;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import io.reactivex.observers.TestObserver;
import library.ApiConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * postCias against a local server answering in the encrypted form: the sign is checked with the
 * session's signKey before data is decrypted with its aesKey and parsed.
 */
@RunWith(AndroidJUnit4.class)
public class RxRestClientTest {
    private static final String AES_KEY = "0123456789abcdef";
    private static final String SIGN_KEY = "sign-key-of-session";
    private HttpServer server;
    private String response;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = response.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AppConfig.getInstance().setApiHost("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        UserDataStore.saveValue(ApiConstants.aesKeyName, AES_KEY);
        UserDataStore.saveValue(ApiConstants.signKeyName, SIGN_KEY);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static String answer(String json, String aesKey, boolean tamperSign) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
        String data = Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder sign = new StringBuilder();
        for (byte b : mac.doFinal(("r-1" + "20240101120000" + data).getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02x", b));
        }
        if (tamperSign) {
            sign.setCharAt(0, sign.charAt(0) == '0' ? '1' : '0');
        }
        return "{\"code\":0,\"message\":\"\",\"data\":\"" + data + "\",\"sign\":\"" + sign
                + "\",\"responseId\":\"r-1\",\"responseTime\":\"20240101120000\"}";
    }

    private static TestObserver<LoginResultModel> call() throws InterruptedException {
        TestObserver<LoginResultModel> observer = RxRestClient.create().url("web-ss/common/user/employee/info")
                .params("userId", "u1").build().postCias(LoginResultModel.class).test();
        for (int i = 0; i < 500 && !observer.isTerminated(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return observer;
    }

    @Test
    public void signedDataIsDecryptedAndAWrongSignOrKeyIsRefused() throws Exception {
        String json = "{\"token\":\"t-42\",\"companyShortName\":\"示例公司\",\"companyType\":2}";

        response = answer(json, AES_KEY, false);
        TestObserver<LoginResultModel> good = call();
        good.assertNoErrors().assertValueCount(1);
        assertEquals("t-42", good.values().get(0).token);
        assertEquals("示例公司", good.values().get(0).companyShortName);
        assertEquals(2, good.values().get(0).companyType);

        response = answer(json, AES_KEY, true);
        call().assertNoValues().assertErrorMessage("数据校验失败");

        response = answer(json, "fedcba9876543210", false);
        call().assertNoValues().assertError(Exception.class);
    }
}

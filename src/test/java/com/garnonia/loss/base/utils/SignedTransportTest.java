package com.garnonia.loss.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.view.View;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.garnonia.loss.LossRun;
import com.garnonia.loss.base.bean.StandardLossParams;
import com.garnonia.loss.base.bean.response.ResponseCity;
import com.garnonia.loss.base.lossinfo.view.BaseLossActivity;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.mvpbase.StateLayout;
import com.garnonia.loss.base.utils.net.callback.SimpleProgressCallBack;
import com.google.gson.JsonObject;
import com.telrirex.app.Screens;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/**
 * Requests are signed with the site's key and answers verified with the server's: a request
 * the server can't verify is refused there, an answer the module can't verify is refused here, and
 * only a verified answer reaches the screen as data.
 */
@RunWith(AndroidJUnit4.class)
public class SignedTransportTest {

    @After
    public void end() {
        LossRun.end();
    }

    @Test
    public void unverifiableRequestsAndAnswersAreRefused() throws Exception {
        KeyPair other = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String otherPublic = Base64.encodeToString(other.getPublic().getEncoded(), Base64.NO_WRAP);

        // the module doesn't trust the answer: its error page, and the loss screen stays
        JsonObject p = LossRun.params("LS140001");
        p.addProperty("publicKey", otherPublic);
        Loss.startProcess(LossRun.as(p, StandardLossParams.class), null);
        BaseLossActivity activity = LossRun.started();
        View content = activity.findViewById(android.R.id.content);
        Screens.waitUntil("the error page", () -> content.findViewWithTag(StateLayout.class.getSimpleName()) != null);
        assertTrue(Screens.texts(content.findViewWithTag(StateLayout.class.getSimpleName())).contains("签名校验失败"));
        assertFalse(activity.isFinishing());
        Loss.destroy();

        // the server doesn't trust the request (signed with a key it doesn't know for the site)
        p = LossRun.params("LS140002");
        p.addProperty("privateKey", Base64.encodeToString(other.getPrivate().getEncoded(), Base64.NO_WRAP));
        Loss.startProcess(LossRun.as(p, StandardLossParams.class), null);
        BaseLossActivity refused = LossRun.started();
        Screens.waitUntil("the screen closed", refused::isFinishing);
        assertEquals("初始化错误,请重新初始化", ShadowToast.getTextOfLatestToast());
        assertEquals(null, LossRun.server.draft("LS140002"));
    }

    @Test
    public void onlyASignatureOverCodeMessageAndDataLetsTheAnswerThrough() throws Exception {
        KeyPair server = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String key = Base64.encodeToString(server.getPublic().getEncoded(), Base64.NO_WRAP);
        String data = Base64.encodeToString("{\"cityCode\":\"310100\",\"cityChineseName\":\"上海市\"}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        List<Object> got = new ArrayList<>();
        SimpleProgressCallBack<ResponseCity> callBack = new SimpleProgressCallBack<ResponseCity>() {
            @Override
            public void onResponse(int code, String msg, String body) {
                got.add(code);
            }

            @Override
            public void onSuccessBack(ResponseCity city) {
                got.add(city);
            }
        };

        new VerifyingCallBack(callBack, key, "x").onResponse(answer(server, 200, "ok", data, data));
        assertEquals(200, got.get(0));
        assertEquals("上海市", ((ResponseCity) got.get(1)).getCityChineseName());

        got.clear();
        String changed = Base64.encodeToString("{\"cityCode\":\"440100\"}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        new VerifyingCallBack(callBack, key, "x").onResponse(answer(server, 200, "ok", data, changed));
        assertEquals(1, got.size());
        assertEquals(101, got.get(0));

        // a body that isn't the signed envelope at all
        got.clear();
        new VerifyingCallBack(callBack, key, "x").onResponse("<html>502 Bad Gateway</html>");
        assertEquals(1, got.size());
        assertEquals(1001, got.get(0));
    }

    /** An answer whose signature covers signedData while it carries respData. */
    private static String answer(KeyPair server, int code, String msg, String signedData, String respData) throws Exception {
        Signature signer = Signature.getInstance("MD5withRSA");
        signer.initSign(server.getPrivate());
        signer.update((code + msg + signedData).getBytes(StandardCharsets.UTF_8));
        String signature = Base64.encodeToString(Base64.encode(signer.sign(), Base64.NO_WRAP), Base64.NO_WRAP);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.addProperty("respData", respData);
        answer.addProperty("signature", signature);
        return answer.toString();
    }
}

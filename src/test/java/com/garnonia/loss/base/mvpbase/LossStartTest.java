package com.garnonia.loss.base.mvpbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.garnonia.loss.base.lossinfo.view.BaseInfoFragment;
import com.garnonia.loss.base.widgets.LossInfoItemView;
import com.garnonia.loss.normal.NormalInfoFragment;
import com.garnonia.loss.normal.NormalLossActivity;
import com.pa.loss.R;
import com.telrirex.app.activity.PageWebViewActivity;
import com.telrirex.app.webview.WebViewJavascriptBridge;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The H5 page's loss start: its bridge call startJyLossEval with type "yzt",
 * the loss screen with its vehicle form, and back answering the page's call as a cancel.
 */
@RunWith(AndroidJUnit4.class)
public class LossStartTest {

    @Test
    public void bridgeStartOpensTheLossFormAndBackCancels() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // A device has an ANDROID_ID, which the module's requests carry as deviceID; Robolectric's has none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        PageWebViewActivity page = Robolectric.buildActivity(PageWebViewActivity.class).setup().get();
        WebView webView = page.findViewById(com.telrirex.survey.R.id.webView);
        WebViewJavascriptBridge bridge = (WebViewJavascriptBridge) shadowOf(webView).getJavascriptInterface("_WebViewJavascriptBridge");
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        JSONObject info = new JSONObject("{\"privateKey\":\"" + Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.NO_WRAP)
                + "\",\"publicKey\":\"" + Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP) + "\","
                + "\"lossSeqNo\":\"LS20240001\",\"accessUm\":\"surveyor01\",\"env\":\"stg2\",\"lossItemList\":[],"
                + "\"lossAreaList\":[{\"provinceCode\":\"310000\",\"cityList\":[\"310100\"]}]}");

        startFromPage(bridge, info.put("insuranceCompanyNo", "PAIC01"), "cb_2");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        NormalLossActivity activity = Robolectric.buildActivity(NormalLossActivity.class, started).setup().get();
        BaseInfoFragment form = (BaseInfoFragment) activity.getSupportFragmentManager().findFragmentByTag(BaseInfoFragment.TAG);
        assertTrue(form instanceof NormalInfoFragment);
        assertTrue(form.isVisible());
        assertEquals("LS20240001", ((LossInfoItemView) form.requireView().findViewById(R.id.loss_info_number)).getValue());

        // Its init request goes out signed and fails (no loss server): the error page covers the form
        // until back removes it. The next back reports the cancel, which answers the page's call cb_2.
        View content = activity.findViewById(android.R.id.content);
        for (long end = System.currentTimeMillis() + 30000; content.findViewWithTag(StateLayout.class.getSimpleName()) == null
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(content.findViewWithTag(StateLayout.class.getSimpleName()));
        activity.onBackPressed();
        assertNull(content.findViewWithTag(StateLayout.class.getSimpleName()));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(Loss.getLossParams());
        String answer = shadowOf(webView).getLastLoadedUrl().replace("\\", "");
        assertTrue(answer, answer.contains("\"responseId\":\"cb_2\"") && answer.contains("\"code\":0"));
    }

    /** What the page's script sends: invokeNative with the method and its data as a JSON string. */
    private static void startFromPage(WebViewJavascriptBridge bridge, JSONObject info, String callbackId) throws Exception {
        JSONObject data = new JSONObject().put("type", "yzt").put("info", info);
        JSONObject message = new JSONObject().put("method", "startJyLossEval").put("data", data.toString());
        bridge._handleMessageFromJs(message.toString(), null, null, callbackId, "invokeNative");
    }
}

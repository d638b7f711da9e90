package com.garnonia.loss.base.mvpbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.garnonia.loss.LossRun;
import com.garnonia.loss.base.lossinfo.view.BaseInfoFragment;
import com.garnonia.loss.base.widgets.LossInfoItemView;
import com.garnonia.loss.normal.NormalInfoFragment;
import com.garnonia.loss.normal.NormalLossActivity;
import com.pa.loss.R;
import com.telrirex.app.activity.PageWebViewActivity;
import com.telrirex.app.webview.WebViewJavascriptBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The H5 page's loss start: its bridge call startJyLossEval with type "yzt", against the loss
 * server stand-in, the loss screen with its vehicle form, and back answering the page's call as a cancel.
 */
@RunWith(AndroidJUnit4.class)
public class LossStartTest {

    @Test
    public void bridgeStartOpensTheLossFormAndBackCancels() throws Exception {
        PageWebViewActivity page = Robolectric.buildActivity(PageWebViewActivity.class).setup().get();
        WebView webView = page.findViewById(com.telrirex.survey.R.id.webView);
        WebViewJavascriptBridge bridge = (WebViewJavascriptBridge) shadowOf(webView).getJavascriptInterface("_WebViewJavascriptBridge");

        startFromPage(bridge, new JSONObject(LossRun.params("LS20240001").toString()), "cb_2");
        NormalLossActivity activity = LossRun.open();
        BaseInfoFragment form = LossRun.form(activity);
        assertTrue(form instanceof NormalInfoFragment);
        assertTrue(form.isVisible());
        assertEquals("LS20240001", ((LossInfoItemView) form.requireView().findViewById(R.id.loss_info_number)).getValue());

        // Back reports the cancel, which answers the page's call cb_2.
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

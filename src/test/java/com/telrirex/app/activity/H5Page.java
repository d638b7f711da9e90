package com.telrirex.app.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.telrirex.app.Screens;
import com.telrirex.app.webview.WebViewJavascriptBridge;
import com.telrirex.survey.R;

import org.json.JSONObject;

/**
 * An H5 page in the web container as its script talks to the app: invokeNative calls through the
 * bridge, and the answers its callbacks receive.
 */
public final class H5Page {

    public final PageWebViewActivity activity;
    final WebView webView;
    private final WebViewJavascriptBridge bridge;
    private int calls;

    H5Page(PageWebViewActivity activity) {
        this.activity = activity;
        webView = activity.findViewById(R.id.webView);
        bridge = (WebViewJavascriptBridge) shadowOf(webView).getJavascriptInterface("_WebViewJavascriptBridge");
    }

    /** Opens the container on url from the given screen, as the app's callers do. */
    public static H5Page open(Activity from, String url) throws ClassNotFoundException {
        PageWebViewActivity.startActivity(from, url);
        return new H5Page(Screens.follow(from));
    }

    /** Sends what the page's script sends for method with its data; returns the callback id. */
    public String send(String method, String data) throws Exception {
        String callbackId = "cb_" + (++calls);
        JSONObject message = new JSONObject().put("method", method).put("data", data);
        bridge._handleMessageFromJs(message.toString(), null, null, callbackId, "invokeNative");
        return callbackId;
    }

    /** Sends and returns the answer that the page's callback receives. */
    JSONObject call(String method, String data) throws Exception {
        return answer(send(method, data));
    }

    /** The answer to the call with this callback id, once the app has given it. */
    JSONObject answer(String callbackId) {
        String marker = "responseId\\\":\\\"" + callbackId + "\\\"";
        Screens.waitUntil("the answer to " + callbackId, () -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).contains(marker));
        String script = shadowOf(webView).getLastLoadedUrl();
        String escaped = script.substring(script.indexOf("('") + 2, script.lastIndexOf("')"));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < escaped.length(); i++) {
            char c = escaped.charAt(i);
            text.append(c == '\\' ? escaped.charAt(++i) : c);
        }
        try {
            return new JSONObject(new JSONObject(text.toString()).getString("responseData"));
        } catch (Exception e) {
            throw new AssertionError(text.toString(), e);
        }
    }
}

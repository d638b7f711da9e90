/*
 * Message bridge between native code and page JavaScript. The constructor configures the WebView,
 * exposes this object to JS, and installs the WebView client plus a new PageChromeClient. Outgoing
 * messages from sendData become JSON, and dispatchMessage loads them on the UI thread as a call to
 * WebViewJavascriptBridge._handleMessageFromJava. Incoming calls to _handleMessageFromJs are
 * either replies matched to a stored ResponseCallback or requests routed to a named or default
 * MessageHandler. A request's answer goes back through ResponseSender as a responseId message.
 */
package com.telrirex.app.webview;

import android.app.Activity;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telrirex.core.BaseTitleActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import library.LogUtils2;

import org.json.JSONObject;

/**
 * Native APP和JS之间的通信桥
 */
public class WebViewJavascriptBridge implements Serializable {

    private Activity activity;
    private WebView webView;
    private MessageHandler defaultHandler;
    /**
     * Handlers that JS can target by handlerName; registering the same name again replaces the
     * earlier handler.
     */
    private Map<String, MessageHandler> messageHandlers;
    /**
     * Native callbacks awaiting a JS reply, keyed by callbackId and removed once answered.
     */
    private Map<String, ResponseCallback> responseCallbacks;
    /**
     * Pre-incremented before use, so the first callback id is "java_cb_1" and the next is
     * "java_cb_2".
     */
    private long uniqueId;
    /**
     * Exposed so the activity can forward onActivityResult to handleActivityResult.
     */
    public PageChromeClient mPageWebChromeClient;

    /**
     * This constructor leaves defaultHandler null, so JS messages that name no handler are dropped
     * with a warning.
     */
    public WebViewJavascriptBridge(BaseTitleActivity activity, WebView webView, PageWebViewClient pageWebViewClient) {
        this.activity = activity;
        this.webView = webView;
        this.messageHandlers = new HashMap<>();
        this.responseCallbacks = new HashMap<>();
        this.uniqueId = 0;

        WebSettings settings = this.webView.getSettings();

        //webview设置
        //设置是否支持Javascript, 如果为true则支持，默认不支持
        settings.setJavaScriptEnabled(true);
        //设置文字缩放为100%
        settings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置允许https加载http的图片等混合内容
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        //UA设置 标记是来自app的请求
        settings.setUserAgentString(settings.getUserAgentString() + "ciasApp/2.24.7");

        // 开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);

        // Registered as "_WebViewJavascriptBridge", which is the name page JS uses to reach
        // _handleMessageFromJs.
        this.webView.addJavascriptInterface(this, "_WebViewJavascriptBridge");
        this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        this.webView.removeJavascriptInterface("accessibility");
        this.webView.removeJavascriptInterface("accessibilityTraversal");
        this.webView.setWebViewClient(pageWebViewClient);
        mPageWebChromeClient = new PageChromeClient(activity);
        this.webView.setWebChromeClient(mPageWebChromeClient);
    }

    /**
     * Uses a fresh PageWebViewClient and sets the handler for messages that name no handler.
     */
    public WebViewJavascriptBridge(BaseTitleActivity activity, WebView webView, MessageHandler handler) {
        this(activity, webView, new PageWebViewClient(activity));
        this.defaultHandler = handler;
    }

    public void callHandler(String handlerName) {
        this.callHandler(handlerName, (String) null, (ResponseCallback) null);
    }

    public void callHandler(String handlerName, String data) {
        this.callHandler(handlerName, data, (ResponseCallback) null);
    }

    public void callHandler(String handlerName, String data, ResponseCallback callback) {
        this.sendData(data, callback, handlerName);
    }

    public void registerHandler(String handlerName, MessageHandler handler) {
        this.messageHandlers.put(handlerName, handler);
    }

    public void send(String data) {
        this.send(data, (ResponseCallback) null);
    }

    public void send(String data, ResponseCallback callback) {
        this.sendData(data, callback, (String) null);
    }

    /**
     * Example: sendData("x", cb, "save") sends data x, callbackId java_cb_1 and handlerName save,
     * and keeps cb until a reply with responseId java_cb_1 arrives. Without a callback or a name,
     * those keys are left out.
     */
    public void sendData(String data, ResponseCallback responseCallback, String handlerName) {
        HashMap<String, String> messageJSON = new HashMap<>();
        messageJSON.put("data", data);
        if (responseCallback != null) {
            String callbackId = "java_cb_" + (++uniqueId);
            responseCallbacks.put(callbackId, responseCallback);
            messageJSON.put("callbackId", callbackId);
        }

        if (handlerName != null) {
            messageJSON.put("handlerName", handlerName);
        }

        dispatchMessage(messageJSON);
    }

    private void dispatchMessage(Map<String, String> messageJSON) {
        String messageJSONString = new JSONObject(messageJSON).toString();
        LogUtils2.d("test", "sending:" + messageJSONString);
        // After formatting, every % becomes %25 so that URL decoding of the javascript: URL gives
        // back a literal percent, for example "50%" arrives as "50%". Loading is posted to the UI
        // thread because WebView calls must run there.
        final String javascriptCommand = String.format("javascript:WebViewJavascriptBridge._handleMessageFromJava('%s');", escapeForJs(messageJSONString)).replace("%", "%25");
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                WebViewJavascriptBridge.this.webView.loadUrl(javascriptCommand);
            }
        });
    }

    private void sendResponse(String responseId, String responseData) {
        HashMap<String, String> responseJson = new HashMap<>();
        responseJson.put("responseId", responseId);
        responseJson.put("responseData", responseData);
        this.dispatchMessage(responseJson);
    }

    @JavascriptInterface
    public void _handleMessageFromJs(final String data, String responseId, String responseData, String callbackId, String handlerName) {
        // A responseId means JS is answering an earlier sendData; the stored callback runs once
        // and is then removed.
        if (responseId != null) {
            this.responseCallbacks.get(responseId).onResponse(responseData);
            this.responseCallbacks.remove(responseId);
        } else {
            ResponseCallback callBack = null;
            // A callbackId means JS wants an answer; ResponseSender sends it back under that id as
            // responseId.
            if (callbackId != null) {
                callBack = new ResponseSender(callbackId);
            }

            MessageHandler handler;
            if (handlerName != null) {
                handler = this.messageHandlers.get(handlerName);
                if (handler == null) {
                    LogUtils2.w("test", "WVJB Warning: No handler for " + handlerName);
                    return;
                }
            } else {
                handler = this.defaultHandler;
            }
            if (handler == null) {
                LogUtils2.w("test", "WVJB Warning: No default handler");
                return;
            }

            try {
                final MessageHandler tempHandler = handler;
                final ResponseCallback tempCallBack = callBack;
                // JavascriptInterface methods run off the UI thread, so the handler is posted to
                // it.
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        tempHandler.handle(data, tempCallBack);
                    }
                });
            } catch (Exception ex) {
                LogUtils2.w("test", "WebViewJavascriptBridge: WARNING: java handler threw. " + ex.getMessage());
            }

        }
    }

    /**
     * Backslashes are escaped first, so the backslashes added for quotes and control characters
     * are not doubled. Single quotes must be escaped because dispatchMessage wraps the JSON in a
     * single-quoted JS string.
     */
    private String escapeForJs(String message) {
        return message.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("\f", "\\f");
    }

    public interface ResponseCallback {

        /**
         * JS有返回值的回调
         */
        void onResponse(String response);
    }

    public interface MessageHandler {
        /**
         * 接收JS消息并执行当中的Java方法
         */
        void handle(String message, ResponseCallback responseCallback);
    }

    /**
     * 用于JS有返回值回调的时候进行处理  回调给Js端
     */
    private final class ResponseSender implements ResponseCallback {

        /**
         * The callbackId from JS, sent back as responseId so JS can match the answer to its
         * request.
         */
        private final String responseId;

        public ResponseSender(String responseId) {
            this.responseId = responseId;
        }

        public void onResponse(String response) {
            WebViewJavascriptBridge.this.sendResponse(this.responseId, response);
        }
    }
}

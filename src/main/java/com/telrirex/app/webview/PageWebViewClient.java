/*
 * WebView client that injects the bridge script, read from a raw resource, after every page load.
 * It sends some URL kinds to other apps, reports load errors to an ErrorPageListener, and watches
 * resource requests for .mp4 files. For each new video URL it stores that URL as
 * PageWebViewActivity.videoUrl and asks MetadataReader for its size. onInfo then caches a
 * landscape or portrait orientation in videoMap, which PageChromeClient reads when the video goes
 * fullscreen.
 */
package com.telrirex.app.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.telrirex.app.activity.PageWebViewActivity;
import com.telrirex.survey.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import library.MetadataReader;

public class PageWebViewClient extends WebViewClient implements MetadataReader.MetadataCallback {

    private ErrorPageListener errorPageListener;
    /**
     * Used as the Context for resources and intents; video tracking acts only when it is a
     * PageWebViewActivity.
     */
    private Activity activity;

    public PageWebViewClient(Activity activity) {
        this.activity = activity;
    }

    private String readStream(InputStream inputStream) {
        String result = "";
        Scanner sc = null;
        try {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // stream as one string. An empty stream leaves the result empty.
            sc = new Scanner(inputStream, "UTF-8").useDelimiter("\\A");
            if (sc.hasNext()) {
                result = sc.next();
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 把js代码注入到Webview
     */
    private void injectBridgeScript(WebView view) {
        // The "javascript:" prefix lets the text serve as a URL for loadUrl on older releases;
        // where evaluateJavascript exists it is used instead, and its result is ignored.
        String webViewJavascriptBridge = "javascript:" + readStream(activity.getResources().openRawResource(R.raw.webviewjavascriptbridge));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            view.loadUrl(webViewJavascriptBridge);
        } else {
            view.evaluateJavascript(webViewJavascriptBridge, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

    private void checkVideoUrl(String url) {
        // Only URLs ending exactly in ".mp4" count, and metadata is read once per URL, since a URL
        // already in videoMap is skipped.
        if (url.endsWith(".mp4") && activity instanceof PageWebViewActivity) {
            if (((PageWebViewActivity) activity).videoMap.get(url) == null) {
                ((PageWebViewActivity) activity).videoUrl = url;
                MetadataReader.readVideoInfo(url, this);
            }
        }
    }

    /**
     * Width over height above 1 means landscape: 1280x720 gives 1.78 and maps to landscape, while
     * 720x720 gives exactly 1 and maps to portrait.
     */
    @Override
    public void onInfo(String videoUrl, float width, float height, float duration) {
        // Zero or negative sizes store no entry, so PageChromeClient falls back to portrait for
        // that video.
        if (width <= 0 || height <= 0) {
            return;
        }
        ((PageWebViewActivity) activity).videoMap.put(videoUrl, width / height > 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void setErrorPageListener(ErrorPageListener errorPageListener) {
        this.errorPageListener = errorPageListener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        //页面加载完毕时 注入js代码
        injectBridgeScript(view);
        // Once this page has loaded, the back/forward list is cleared, so back navigation cannot
        // reach pages before it.
        if (url.contains("h5/survey/troubleType.html")) {
            view.clearHistory();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Exceptions from the listener are swallowed, including the one raised when no listener
        // was set.
        try {
            errorPageListener.showErrorPage(view, errorCode, description, failingUrl);
        } catch (Exception e) {

        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        //https网站证书过期或证书错误时 webview无法加载
        String packageName = activity.getPackageName();
        PackageManager pm = activity.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // In a debuggable build the load is cancelled here; other builds go to the default
            // handling in super.
            if ((ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                handler.cancel();
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Matching URLs (.apk, tel:, sms:) are handed to whichever app answers ACTION_VIEW, and
        // returning true keeps WebView from loading them.
        if (!TextUtils.isEmpty(url) && (url.contains(".apk")||url.startsWith("tel:"))||url.startsWith("sms:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Both interception variants feed checkVideoUrl and then return the default response, so
        // watching for videos never changes what is loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request.getUrl() != null) {
            checkVideoUrl(request.getUrl().toString());
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        checkVideoUrl(url);
        return super.shouldInterceptRequest(view, url);
    }
}

/*
 * Callback through which PageWebViewClient reports a failed page load, with its error code,
 * description and URL.
 */
package com.telrirex.app.webview;

import android.webkit.WebView;

public interface ErrorPageListener {
    void showErrorPage(WebView view, int errorCode, String description, String failingUrl);
}

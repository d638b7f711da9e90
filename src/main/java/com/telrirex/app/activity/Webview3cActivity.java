/*
 * Variant of PageWebViewActivity that hides the title bar, shows the line_3c view and loads the
 * URL passed under KEY_3C with a plain GET. On close3cWebview it reports RESULT_OK to the caller
 * and finishes.
 */
package com.telrirex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telrirex.survey.R;

public class Webview3cActivity extends PageWebViewActivity {

    public static final String KEY_3C = "key_3c";
    public static final int REQUEST_CODE = 99;

    @Override
    protected void loadPageUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    protected void close3cWebview() {
        findViewById(R.id.line_3c).setVisibility(View.GONE);
        // RESULT_OK tells the caller's onActivityResult that the page closed normally.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            mTitleBar.hide();
            findViewById(R.id.line_3c).setVisibility(View.VISIBLE);
            // The URL comes from the KEY_3C extra and is handed to loadPageUrl as it stands.
            String data = intent.getStringExtra(KEY_3C);
            loadPageUrl(data);
        }
    }
}

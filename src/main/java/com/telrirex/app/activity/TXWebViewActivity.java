/*
 * Shows a feedback web page in a WebView, posting the user's profile and device details as a form
 * body, and hands the page's file-input clicks to a one-image gallery picker. onCreate sets up the
 * title bar, the WebView client, a JS bridge and the chrome client, then posts the page only when
 * a PersonInfoModel extra is present. When the page asks for a file, FileChooserChromeClient
 * stores the WebView callback in uploadMessageArray and starts the picker with request code 188.
 * onActivityResult then passes the chosen image Uri, or null, to whichever callback is set and
 * clears it. onDestroy tears down the WebView before the superclass runs.
 */
package com.telrirex.app.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.telrirex.app.model.PersonInfoModel;
import com.telrirex.app.utils.AppInfoUtils;
import com.telrirex.app.webview.PageWebViewClient;
import com.telrirex.app.webview.WebViewJavascriptBridge;
import com.telrirex.core.BaseTitleActivity;
import com.telrirex.survey.R;

import java.io.File;
import java.util.List;

import picture_library.PictureSelector;
import picture_library.config.PictureMimeType;
import picture_library.entity.LocalMedia;

/**
 * 吐槽功能的webview
 */
public class TXWebViewActivity extends BaseTitleActivity {
    PersonInfoModel personInfoModel;
    ValueCallback<Uri> uploadMessage;
    ValueCallback<Uri[]> uploadMessageArray;
    PageWebViewClient webViewClient;
    WebViewJavascriptBridge javascriptBridge;
    WebView webView;

    /**
     * Builds an ampersand-joined form body from profile and device fields; customInfo nests a
     * second, comma-separated key=value list inside one field. For employeeId 42, both openid and
     * the userId inside customInfo become "42". getBytes uses the platform default charset, which
     * is UTF-8 on Android.
     */
    private byte[] buildPostBody() {
        String mobile_model = AppInfoUtils.getDeviceModel();
        String mobile_os_version = AppInfoUtils.getSdkVersionName();
        String net_type = AppInfoUtils.getNetworkType();
        String openid = String.valueOf(personInfoModel.employeeId);
        String nickname = personInfoModel.name;
        String avatar = personInfoModel.avatarUrl;
        String clientInfo = mobile_model;
        // The client version is a fixed literal, so it is not read from the installed package.
        String clientVersion = "2.24.7";
        String os = "Android";
        String osVersion = mobile_os_version;
        String netType = net_type;
        String mobile = personInfoModel.mobile;
        String userId = openid;
        String userName = nickname;
        String mobileModel = mobile_model;
        String appVersion = clientVersion;
        String osName = os;
        String customInfo = "userId=" + userId + ",mobile=" + mobile + ",userName=" + userName + ",mobileModel=" + mobileModel + ",appVersion=" + appVersion + ",osName=" + osName + ",osVersion=" + osVersion + ",netType=" + netType;
        String body = "openid=" + openid + "&nickname=" + nickname + "&avatar=" + avatar + "&clientInfo=" + clientInfo + "&clientVersion=" + clientVersion + "&os=" + os + "&osVersion=" + osVersion + "&netType=" + netType + "&customInfo=" + customInfo;
        return body.getBytes();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);

        // Without a title bar the activity closes before any setup, so the lines below can use
        // mTitleBar without a null check.
        if (mTitleBar == null) {
            finish();
            return;
        }
        mTitleBar.setTitle("吐个槽");
        // The back arrow steps back through web history first and finishes only when there is none
        // left, the same as onKeyDown.
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        webView = findViewById(R.id.webView);
        webViewClient = new PageWebViewClient(this);
        webView.setWebViewClient(webViewClient);
        // This must come after webView is assigned, because the bridge is built around that view.
        initJsBridge();
        webView.setWebChromeClient(new FileChooserChromeClient());

        personInfoModel = (PersonInfoModel) getIntent().getSerializableExtra("personInfoModel");
        // Without the extra nothing is loaded, and the WebView stays blank.
        if (personInfoModel != null) {
            webView.postUrl("https://support.qq.com/product/PRODUCT_ID", buildPostBody());
        }
    }

    @Override
    protected void onDestroy() {
        // The view is detached from its parent and stopped, its scripts are disabled, and its
        // history and page are cleared before destroy(). The WebView object is not used after
        // destroy().
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    private void initJsBridge() {
        webViewClient = new PageWebViewClient(this);
        javascriptBridge = new WebViewJavascriptBridge(this, webView, webViewClient);
        javascriptBridge.registerHandler("invokeNative", new WebViewJavascriptBridge.MessageHandler() {

            @Override
            public void handle(String data, WebViewJavascriptBridge.ResponseCallback callback) {

            }
        });
    }

    /**
     * Allows at most one image, has no camera entry and compresses the result. The request code
     * 188 is the one that onActivityResult matches.
     */
    private void openPictureSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)// 主题样式设置 具体参考 values/styles
                .isCamera(false)
                .maxSelectNum(1)
                .compress(true)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 188) {
            if (resultCode == RESULT_OK) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // An empty selection counts as a failure. The pending callback still gets null so
                // that the page's file request is completed.
                if (null == selectList || selectList.isEmpty()) {
                    if (null != uploadMessage) {
                        //null表示选择文件失败
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    } else if (null != uploadMessageArray) {
                        uploadMessageArray.onReceiveValue(null);
                        uploadMessageArray = null;
                    }
                    return;
                }
                // Only the first item is used, and its compressed path relies on the
                // compress(true) setting in openPictureSelector.
                Uri result = Uri.fromFile(new File(selectList.get(0).getCompressPath()));
                if (null != uploadMessage) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                } else if (null != uploadMessageArray) {
                    uploadMessageArray.onReceiveValue(new Uri[]{result});
                    uploadMessageArray = null;
                }
            } else {
                // A cancelled picker also completes the pending callback with null and clears it.
                if (null != uploadMessage) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                } else if (null != uploadMessageArray) {
                    uploadMessageArray.onReceiveValue(null);
                    uploadMessageArray = null;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The extra key must match the one read in onCreate.
     */
    public static void startActivity(Context context, PersonInfoModel personInfoModel) {
        Intent intent = new Intent(context, TXWebViewActivity.class);
        intent.putExtra("personInfoModel", personInfoModel);
        context.startActivity(intent);
    }

    /**
     * 处理web端触发的选择图片 file input:click事件
     */
    private class FileChooserChromeClient extends WebChromeClient {

        /**
         * Returning true tells the WebView that the app will answer the callback itself, which
         * onActivityResult does later.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            uploadMessageArray = filePathCallback;
            openPictureSelector();
            return true;
        }
    }
}

/*
 * Hosts a web page in a WebView and lets its scripts call native features through one bridge
 * handler. onCreate reads the launch intent, loadInitialUrl loads the URL (with a token cookie
 * unless told not to) and registers the "invokeNative" handler, and dispatchJsCall sends each call
 * by method name to a handler method. Handlers answer through the JSON envelopes built by
 * callbackSuccess and callbackError. Calls that open another screen keep their reply function in
 * pendingCallback, and onActivityResult answers it later by request code. Title bar state, back
 * handling, floating views and the keep-screen-on flag are shared fields that both page calls and
 * lifecycle methods change.
 */
package com.telrirex.app.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.telrirex.app.AppConstants;
import com.telrirex.app.MainActivity;
import com.telrirex.app.SurveyApplication;
import com.telrirex.app.audio.audiorecord.AudioRecordServiceV2;
import com.telrirex.app.dao.PhotoCacheDao;
import com.telrirex.app.dialog.DialogQueueManager;
import com.telrirex.app.dialog.PermissionChecker;
import com.telrirex.app.dialog.SelectPicDialog;
import com.telrirex.app.image.ImageCompressor;
import com.telrirex.app.image.UploadImageService;
import com.telrirex.app.live.floating.BaseFloatingManager;
import com.telrirex.app.live.floating.MiddleFloatingManager;
import com.telrirex.app.live.floating.RecordFloatingManager;
import com.telrirex.app.model.H5TaskModel;
import com.telrirex.app.model.TaskModel;
import com.telrirex.app.service.KeepAliveHelper;
import com.telrirex.app.service.LocationManager;
import com.telrirex.app.utils.AndroidBug5497Workaround;
import com.telrirex.app.utils.DownloadTask;
import com.telrirex.app.utils.JyLossEvaHelper;
import com.telrirex.app.utils.PermissionsUtils;
import com.telrirex.app.webview.ErrorPageListener;
import com.telrirex.app.webview.PageChromeClient;
import com.telrirex.app.webview.PageWebViewClient;
import com.telrirex.app.webview.WebViewJavascriptBridge;
import com.telrirex.app.widgets.pickerview.TimePickerDialog;
import com.telrirex.app.widgets.pickerview.data.Type;
import com.telrirex.core.BaseApplication;
import com.telrirex.core.BaseTitleActivity;
import com.telrirex.core.event.EventObj;
import com.telrirex.core.net.rx.SimpleObserver;
import com.telrirex.core.permissions.PermissionRequester;
import com.telrirex.survey.R;
import com.garnonia.loss.base.bean.StandardLossParams;
import com.garnonia.loss.base.mvpbase.Loss;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.CloseWebViewEvent;
import library.DateUtils;
import library.GpsChecker;
import library.ImageBase64Encoder;
import library.JsonConverter;
import library.LogUtils2;
import library.MainThreadScheduler;
import library.NetworkUtils;
import library.ToastUtils;
import library.VoicePlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import picture_library.PictureSelector;
import picture_library.config.PictureMimeType;
import picture_library.entity.LocalMedia;

/**
 * Web page screen that also reports load errors through ErrorPageListener, so a failed load swaps
 * the WebView for a native error layout. Several static start helpers build the launch intent with
 * the extras that onCreate and loadPageUrl read.
 */
public class PageWebViewActivity extends BaseTitleActivity implements ErrorPageListener
{
    /**
     * Set in onCreate and used by every bridge handler that touches the page; onDestroy detaches
     * and destroys it, so nothing may use it after that.
     */
    protected WebView        webView;
    /**
     * The URL from the launch intent. isSameHost compares hosts against it, and loadPageUrl checks
     * it for the learning page that keeps the screen on.
     */
    private   String         pageUrl;
    /**
     * Created lazily by startJyLossEval on the first third-party evaluation request.
     * onActivityResult uses it for request 1365, and onDestroy releases it.
     */
    private   JyLossEvaHelper lossEvaHelper;
    /**
     * Reported to the page as "source" in handlePickedImage: 0 when the photo dialog picks the
     * camera, 1 for the album (also forced by selectPicFromAlbum).
     */
    private int imageSource;
    private WebViewJavascriptBridge jsBridge;
    public String videoUrl;
    public Map<String, Integer> videoMap = new HashMap<>();

    /**
     * When true, titles reported through receiveTitle replace the title bar text; set only by the
     * "justDisplay" intent extra.
     */
    private boolean      justDisplay = false;

    /**
     * Set by selectPicFromAlbum from the page's "sizeType". Only null or "1" makes
     * handlePickedImage shrink the image further. optString returns "" for a missing key, so after
     * any album call this field is never null again.
     */
    private String sizeType = null;

    /**
     * Every live instance registered on the default EventBus finishes when a CloseWebViewEvent is
     * posted; delivery happens on the main thread, so finish() is called there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseWebView(CloseWebViewEvent e) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Registration happens before the title-bar check, so an early finish still reaches
        // onDestroy, which unregisters; webView is still null there and its teardown is skipped.
        EventBus.getDefault().register(this);
        setContentView(R.layout.page_webview_activity);
        // Without a title bar the many mTitleBar calls below would fail, so the screen closes at
        // once.
        if (mTitleBar==null){
            finish();
            return;
        }
        justDisplay = getIntent().getBooleanExtra("justDisplay", false);
        AndroidBug5497Workaround.assistActivity(this);
        webView = findViewById(R.id.webView);

        // Runs before the title-bar listener is set; loadInitialUrl builds the bridge, and the
        // listener only needs webView to exist.
        loadInitialUrl();
        // The title-bar back arrow walks the page history first and only closes the screen once
        // there is nothing left to go back to.
        mTitleBar.setLeftClickListener(view -> {
            if (webView.canGoBack()){
                webView.goBack();
            } else {
                finish();
            }
        });
    }

    /**
     * Reads the URL extra, loads it, switches remote WebView debugging on only when the
     * application allows base-URL changes, then installs the bridge. Subclasses may override it to
     * load something else.
     */
    protected void loadInitialUrl() {
        pageUrl = getIntent().getStringExtra(AppConstants.urlKey);
        LogUtils2.d("web", pageUrl);
        loadPageUrl(pageUrl);
        WebView.setWebContentsDebuggingEnabled(BaseApplication.getInstance().canModifyBaseUrl);
        registerJsHandler();
    }

    /**
     * 注册js交互方法
     */
    private void registerJsHandler() {
        // The client calls back into this activity through showErrorPage when a page fails to
        // load.
        PageWebViewClient pfWebViewClient = new PageWebViewClient(this);
        pfWebViewClient.setErrorPageListener(this);
        jsBridge = new WebViewJavascriptBridge(this, webView, pfWebViewClient);

        // The page sends a JSON payload such as {"method":"toast","data":{"content":"hi"}}.
        // optString turns a nested "data" object into its JSON text, so showToast receives
        // "{\"content\":\"hi\"}" and parses it again. A missing or empty method answers -2, and
        // unparsable JSON answers -6.
        jsBridge.registerHandler("invokeNative", (data, function) -> {
            try {
                JSONObject body = new JSONObject(data);
                String method = body.optString("method");
                if (TextUtils.isEmpty(method)){
                    callbackError(-2, function);
                    return;
                }
                String params = body.optString("data");
                dispatchJsCall(method, params, function);
            } catch (Exception e) {
                e.printStackTrace();
                callbackError(-6, function);
            }
        });
    }

    /**
     * 刷新下网页地址
     *
     * @param pageUrl
     */
    protected void loadPageUrl(String pageUrl) {
        // An empty URL loads nothing and also skips setting the title, the cookie and the working
        // state.
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        String title = getIntent().getStringExtra(AppConstants.titleKey);
        // The "orderNo" extra is put only by startWorking; when present, the application is told
        // that work on that order has started.
        String prdNo = getIntent().getStringExtra("orderNo");
        if (!TextUtils.isEmpty(prdNo)) {
            SurveyApplication.getInstance().startWorking(prdNo);
        }
        // Tests the field, not the parameter. The two are the same when called from
        // loadInitialUrl, but a subclass passing another URL is still judged by the launch URL.
        // onDestroy clears the flag again.
        if (this.pageUrl.contains("h5/exam/learning.html")){
            //保持屏幕常亮
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (!TextUtils.isEmpty(title)){
            mTitleBar.setTitle(title);
        }
        // openWebView and the setNavigationBar right button set "noCookie" to true when the target
        // host differs from this page's host, so the token cookie is only set on the same host.
        if (!getIntent().getBooleanExtra("noCookie", false)) {
            setCookie(pageUrl);
        }
        webView.loadUrl(pageUrl);
    }

    @Override
    protected boolean handleBackPressed() {
        if (webView.canGoBack()){
            webView.goBack();
            return true;
        }
        return !backEnabled;
    }

    /**
     * Page titles are applied only in display mode; otherwise the title comes from the intent
     * extra or from setNavigationBar and setNavTitle.
     */
    public void receiveTitle(String title)
    {
        if (justDisplay){
            mTitleBar.setTitle(title);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999){
            JSONObject dataJson = new JSONObject();
            // A cancelled or empty camera result sends no reply at all, so the page's callback for
            // that call is never answered.
            if (resultCode == RESULT_OK && data != null) {
                LocalMedia ci = data.getParcelableExtra("localMedia");
                if (ci == null) {
                    callbackError(-6, pendingCallback);
                } else {
                    try {
                        // Uses the compressed file when the camera screen made one, otherwise the
                        // original path, and sends it to the page as Base64 text.
                        String imgData = ImageBase64Encoder.encode(ci.isCompressed() ? ci.getCompressPath() : ci.getPath());
                        dataJson.put("imgData", imgData);
                        callbackSuccess(dataJson, pendingCallback);
                    } catch (Exception e) {
                        callbackError(-6, pendingCallback);
                    }
                }
            }
            return;
         }else if (requestCode == 99){
            // Reads "lat", "lng", "name" and "address" extras with 0 as the coordinate default and
            // returns them under latitude, longitude, name and address. A cancelled result sends
            // nothing.
            if (resultCode == RESULT_OK && data != null) {
                double latitude = data.getDoubleExtra("lat", 0);
                double longitude = data.getDoubleExtra("lng", 0);
                String name = data.getStringExtra("name");
                String address = data.getStringExtra("address");
                try {
                    JSONObject dataJson = new JSONObject();
                    dataJson.put("latitude", latitude);
                    dataJson.put("longitude", longitude);
                    dataJson.put("name", name);
                    dataJson.put("address", address);
                    callbackSuccess(dataJson, pendingCallback);
                } catch (Exception e) {
                    callbackError(-6, pendingCallback);
                }
            }
            return;
        }

        if (jsBridge != null) {
            PageChromeClient mPageWebChromeClient = jsBridge.mPageWebChromeClient;
            if (mPageWebChromeClient != null && mPageWebChromeClient.handleActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }

        // Album picker: a picked image goes through handlePickedImage, and a cancel answers
        // success with null data, so the envelope has no "data" key (org.json removes a key put
        // with null).
        if (requestCode == 188) {
            if (resultCode == RESULT_OK) {
                handlePickedImage(data);
            } else {
                callbackSuccess(null, pendingCallback);
            }
        } else if (requestCode == 1911) {
            if (resultCode == RESULT_OK) {
                // The evaluation result is parsed by JyLossEvaHelper; a cancel again answers
                // success with null data.
                callbackSuccess(JyLossEvaHelper.parseEvalResult(data), pendingCallback);
            } else {
                callbackSuccess(null, pendingCallback);
            }
        } else if (requestCode == 1365) {
            // Resumes the helper's APK install only when an evaluation helper was already created
            // for this screen.
            if (lossEvaHelper!=null) {
                lossEvaHelper.installApk();
            }
        }
        if (requestCode==99){
            webView.loadUrl(pageUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // When setNavigationBar has hidden the back button, the system back press is ignored
        // entirely.
        if (backEnabled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy()
    {
        // The view is removed from its parent before it is destroyed. JavaScript is turned off,
        // history cleared and a blank page loaded first, so the page stops running before
        // destroy() frees it.
        if (webView != null)
        {
            ViewParent parent = webView.getParent();
            if (parent != null)
                ((ViewGroup) parent).removeView(webView);

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.destroy();
        }
        // Matches the register call in onCreate; leaving it out would keep this destroyed activity
        // reachable from the bus.
        EventBus.getDefault().unregister(this);
        if (lossEvaHelper!=null){
            lossEvaHelper.release();
        }
        // The record floating view is removed before its manager is attached to this activity, in
        // this order.
        RecordFloatingManager.getInstance().removeView();
        RecordFloatingManager.getInstance().attachToActivity(this);
        // Clears the keep-screen-on flag that loadPageUrl may have added for the learning page.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }


    /**
     * True by default. setNavigationBar sets it to true only when showBackButton is 0, and both
     * back paths consult it.
     */
    private boolean backEnabled = true;

    private boolean isSameHost(String url) {
        String host = Uri.parse(url).getHost();
        return !getIntent().getBooleanExtra("noCookie", false) && host != null && host.equals(Uri.parse(pageUrl).getHost());
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Tells the page it is visible on every resume, the first one included. The page must
        // define webViewDidAppear for this to have any effect.
        webView.loadUrl("javascript:webViewDidAppear();");
    }

    /**
     * 设置cookie 信息
     *
     * @param url  当前公用的网页地址
     */
    public void setCookie(String url)
    {
        if (TextUtils.isEmpty(url))
        {
            return;
        }
        // The cookie carries the app-wide token with path=/ so every path on the URL's host gets
        // it, plus a fixed version attribute.
        String cookie = "token=" + BaseApplication.token + ";path=/;version=2.24.7";
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are accepted globally before the token cookie is stored for the URL.
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        LogUtils2.d("setCookie", url);
    }

    @Override
    public void showErrorPage(WebView view, int errorCode, String description, String failingUrl) {
        mRootView.removeView(webView);
        setContentView(R.layout.webview_error);
        findViewById(R.id.backhome).setOnClickListener(view1 ->  {
            Intent intent = new Intent(PageWebViewActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
    }

    //-------------------------------以下为js交互方法------------------------
    private WebViewJavascriptBridge.ResponseCallback      pendingCallback;
    /**
     * True between showClaimButlerView and hideClaimButlerView; read through showFloatView.
     */
    private boolean floatViewShown = false;

    public boolean showFloatView() {
        return floatViewShown;
    }

    // 回调消息-错误码
    private void callbackError(int code, final WebViewJavascriptBridge.ResponseCallback function) {
        try {
            JSONObject callbackJson = new JSONObject();
            try {
                callbackJson.put("code", code);
                String message = "";
                switch (code) {
                    case -1:
                        message = getString(R.string.request_component_not_exist);
                        break;
                    case -2:
                        message = getString(R.string.request_fail);
                        break;
                    case -3:
                        message = getString(R.string.location_fail);
                        break;
                    case -6:
                        message = getString(R.string.missing_essential_parameter);
                        break;
                }
                callbackJson.put("message", message);
                callbackJson.put("data", new JSONObject());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (function != null) {
                function.onResponse(callbackJson.toString());
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    // 回调消息-成功
    private void callbackSuccess(JSONObject data, final WebViewJavascriptBridge.ResponseCallback function) {
        try {
            JSONObject callbackJson = new JSONObject();

            callbackJson.put("code", 0);
            callbackJson.put("message", getString(R.string.request_success));
            callbackJson.put("data", data);

            if (function != null) {
                function.onResponse(callbackJson.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            callbackError(-6, function);
        }
    }

    // 分发js调用
    private void dispatchJsCall(String method, String params, final WebViewJavascriptBridge.ResponseCallback function) {
        LogUtils2.log("PageWebViewActivity", "----dealJs:" + params);
        switch (method) {
            case "getAppInfo": // 获取app版本和系统
                getAppInfo(function);
                break;
            case "toast": // 弹toast
                showToast(params, function);
                break;
            case "setNavigationBar": // 设置导航条内容和交互事件或隐藏导航条
                setNavigationBar(params, function);
                break;
            case "setNavTitle": // 修改原生导航栏标题
                setNavTitle(params, function);
                break;
            case "openWebView": // 打开一个新的 WebView 窗口
                openWebView(params, function);
                break;
            case "setLocalCache": // 更新缓存
                setLocalCache(params, function);
                break;
            case "getLocalCache": // 获取缓存
                getLocalCache(params, function);
                break;
            case "removeLocalCache": // 清除缓存
                removeLocalCache(params, function);
                break;
            case "getLocation": // 获取定位信息
                getLocation(function);
                break;
            case "datePicker": // 设置时间选择器
                showDatePicker(params, function);
                break;
            // close3cWebview does nothing in this class; it is a protected hook that subclasses
            // can fill.
            case "close3CWebview": // 关闭3C页面
                close3cWebview();
                break;
            case "closeWebViews": // 将所有 WebView 窗口关闭，跳转到原生首页
                closeAllWebViews();
                break;
            case "startRecord": // 开启录音功能
                startAudioRecord(params, function);
                break;
            case "stopRecord": // 停止录音功能
                stopAudioRecord(params, function);
                break;
            case "getCameraImageData": // 打开通用相机（图片可裁剪）
                getCameraImageData(params, function);
                break;
            case "collectExceptionLog":
                reportH5Exception(params, function);
                break;
            case "openMap":
                openMap(params, function);
                break;
            case "openPhotosPage":
                openPhotosPage(params, function);
                break;
            case "openRepattingPage":
                openRepattingPage(params, function);
                break;
            case "getNetworkType":
                getNetworkType(function);
                break;
            case "setNavRightItem":
                setNavRightItem(params, function);
                break;
            case "voiceText":
                voiceText(params, function);
                break;
            case "startJyLossEval":
                startJyLossEval(params, function);
                break;
            case "closeCurrentWebView":
                finish();
                break;
            case "showClaimButlerView":
                showClaimButlerView(params);
                break;
            case "hideClaimButlerView":
                hideClaimButlerView();
                break;
            case "showRecordView":
                showRecordFloatView();
                break;
            case "hideRecordView":
                hideRecordView();
                break;
            case "downloadFile":
                downloadFile(params, function);
                break;
            case "openDownloadsDir":
                openDownloadFolder();
                break;
            case "selectPicFromAlbum":
                selectPicFromAlbum(params, function);
                break;
            case "openUploadsDir":
                openFileSelect(params,function);
                break;
            case "showOfflineAlertView":
                // Posts a DisableToken event for other subscribers to act on and sends no reply.
                EventBus.getDefault().post(new EventObj.DisableToken());
                break;
            case "selectAddress":
                openMapSelect(params,function);
                break;
            case "ocrCamera":
                // 展示弹窗
                showSelectPicDialog(function);
                break;
            case "gotoSystemSetting":
                PermissionsUtils.openAppSettings(this);
                break;
            default:
                callbackError(-1, function);
                break;
           }
    }


    /**
     * Coordinates default to 0 when absent. The callback is kept in pendingCallback so the reply
     * can come from onActivityResult after the map screen returns.
     */
    private void openMapSelect(String params, WebViewJavascriptBridge.ResponseCallback function){
        pendingCallback = function;
        try {
            JSONObject json = new JSONObject(params);
            double latitude = json.optDouble("latitude",0);
            double longitude = json.optDouble("longitude",0);
            String district = json.optString("address");
            String street = json.optString("name");
            MapSelectActivity.Companion.start(this,latitude,longitude,district,street);
        } catch (Exception e){
            e.printStackTrace();
            callbackError(-6, pendingCallback);
        }
    }

    /**
     * Opens the gallery for one image, with no camera option, under request 188; handlePickedImage
     * builds the reply. A parse failure answers -6 before the gallery opens.
     */
    private void selectPicFromAlbum(String params, WebViewJavascriptBridge.ResponseCallback function) {
        pendingCallback = function;
        imageSource = 1;
        try {
            JSONObject jsonObject = new JSONObject(params);
            sizeType = jsonObject.optString("sizeType");
//            选照片
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .isCamera(false)
                    .maxSelectNum(1)// 可选择图片的数量
                    .forResult(188);
        } catch (Exception e) {
            e.printStackTrace();
            callbackError(-6, function);
        }

    }

    /**
     * The dialog's choice only records imageSource (0 camera, 1 album), which later appears as
     * "source" in the picked-image reply.
     */
    private void showSelectPicDialog(WebViewJavascriptBridge.ResponseCallback function) {
        pendingCallback = function;
        SelectPicDialog dialog = new SelectPicDialog(PageWebViewActivity.this);
        dialog.setOnPicSelectedListener(picType -> {
            switch (picType) {
                case PHOTO: //拍照
                    //摄像头拍照
                    imageSource = 0;
                    break;
                case ALBUM: //从相册中选择
                    //相册选择
                    imageSource = 1;
                    break;
            }
        });
        dialog.show();
    }

    // 打开地图
    private void openMap(String params, WebViewJavascriptBridge.ResponseCallback function) {
        try {
            JSONObject json = new JSONObject(params);
            double A_LATITUDE = json.optDouble("desLatitude");
            double A_LONGITUDE = json.optDouble("desLongitude");
            String A_ADDRESS = json.optString("desAddress");
            String A_Phone = json.optString("phone");
            callbackSuccess(new JSONObject(), function);
            TaskModel task = new TaskModel();
            task.workAddress = A_ADDRESS;
            task.workLatitude = String.valueOf(A_LATITUDE);
            task.workLongtitude = String.valueOf(A_LONGITUDE);
            task.reporterMobile = A_Phone;

            RouteActivity.startActivity(this, task);
        } catch (Exception e) {
            e.printStackTrace();
            callbackError(-6, function);
        }
    }

    // 查看/提交图片
    private void openPhotosPage(String params, WebViewJavascriptBridge.ResponseCallback function) {
        try {
            JSONObject json = new JSONObject(params);
            long taskId = json.optLong("taskId");
            String orderNo = json.optString("orderNo");
            String caseNo = json.optString("caseNo");
            String nextUrl = json.optString("nextUrl");
            int orderType = json.optInt("orderType");
            String rightItemText = json.optString("rightItemText");
            String rightItemUrl = json.optString("rightItemUrl");
            int proOrderOperation = json.optInt("proOrderOperation");
            String infoUrl = json.optString("infoUrl");
            String contactNumber = json.optString("contactNumber");
            String workType = json.optString("workType");
            String taskStatus = json.optString("taskStatus");

            H5TaskModel h5TaskModel = new H5TaskModel();
            h5TaskModel.taskId = taskId;
            h5TaskModel.orderNo = orderNo;
            h5TaskModel.caseNo = caseNo;
            h5TaskModel.nextUrl = nextUrl;
            h5TaskModel.orderType = orderType;
            h5TaskModel.rightItemText = rightItemText;
            h5TaskModel.rightItemUrl  = rightItemUrl;
            h5TaskModel.contactNumber = contactNumber;
            h5TaskModel.infoUrl = infoUrl;
            h5TaskModel.proOrderOperation = proOrderOperation;
            h5TaskModel.workType = workType;
            h5TaskModel.taskStatus = taskStatus;

            if (proOrderOperation!=5 && proOrderOperation!=8) {
                PhotoDetailActivity.Companion.start(this, h5TaskModel);
                KeepAliveHelper.refreshKeepAlive(this);
            } else {
                ViewSurveyPhotosActivity.startActivity(this,h5TaskModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callbackError(-6, function);
        }
    }

    // 重加图
    private void openRepattingPage(String params, WebViewJavascriptBridge.ResponseCallback function) {
        try {
            JSONObject json = new JSONObject(params);
            long taskId = json.optLong("taskId");
            String orderNo = json.optString("orderNo");
            String caseNo = json.optString("caseNo");
            String nextUrl = json.optString("nextUrl");
            String rightItemText = json.optString("rightItemText");
            String rightItemUrl = json.optString("rightItemUrl");
            String contactNumber = json.optString("contactNumber");
            int proOrderOperation = json.optInt("proOrderOperation");
            String infoUrl = json.optString("infoUrl");
            String workType = json.optString("workType");

            H5TaskModel h5TaskModel = new H5TaskModel();
            h5TaskModel.taskId = taskId;
            h5TaskModel.orderNo = orderNo;
            h5TaskModel.caseNo = caseNo;
            h5TaskModel.nextUrl = nextUrl;
            h5TaskModel.rightItemText = rightItemText;
            h5TaskModel.rightItemUrl = rightItemUrl;
            h5TaskModel.contactNumber = contactNumber;
            h5TaskModel.proOrderOperation = proOrderOperation;
            h5TaskModel.infoUrl = infoUrl;
            h5TaskModel.workType = workType;

            FixPhotoActivity.startActivity(this, h5TaskModel);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            callbackError(-6, function);
        }
    }

    protected void close3cWebview(){

    }
    /**
     * 设置顶部导航数据
     *
     * @param params
     * @param function
     */
    private void setNavRightItem(String params, WebViewJavascriptBridge.ResponseCallback function) {
        try {
            JSONObject json = new JSONObject(params);
            String navTitle = json.optString("text");
            String gotoUrl = json.optString("gotoUrl");
            callbackSuccess(new JSONObject(), function);
            mTitleBar.setRightText(navTitle);
            mTitleBar.setRightVisibility(View.VISIBLE);
            mTitleBar.setRightClickListener(view -> {
                Intent intent = new Intent(PageWebViewActivity.this, PageWebViewActivity.class);
                intent.putExtra(AppConstants.urlKey, gotoUrl);
                startActivity(intent);
            });
        } catch (Exception e) {
            e.printStackTrace();
            callbackError(-6, function);
        }
    }

    // 文字转语音
    private void voiceText(String params, WebViewJavascriptBridge.ResponseCallback function) {
        try {
            JSONObject json = new JSONObject(params);
            String text = json.optString("text");
            VoicePlayer.getInstance().speakText(text);
        } catch (Exception e) {
            e.printStackTrace();
            callbackError(-6, function);
        }
    }

    /**
     * 设置顶部导航数据
     *
     * @param params
     * @param function
     */
    private void setNavigationBar(String params, WebViewJavascriptBridge.ResponseCallback function) {
        try {
            JSONObject json = new JSONObject(params);
            int showBackButton = json.optInt("showBackButton", -1);
            String title = json.optString("title");
            String rightItemText = json.optString("rightItemText");
            String gotoUrl = json.optString("gotoUrl");
            String clickCallBack = json.optString("clickCallBack");
            String rightTextColor = json.optString("rightTextColor");
            int rightTextFrame = json.optInt("rightTextFrame", 0);

            callbackSuccess(new JSONObject(), function);
            mTitleBar.setVisibility(View.VISIBLE);
            if (showBackButton != -1) {
                backEnabled = showBackButton == 0;
                mTitleBar.setBackVisibility(showBackButton == 0 ? View.VISIBLE : View.GONE);
            }
            mTitleBar.setLeftClickListener(view -> {
                if (webView.canGoBack()){
                    webView.goBack();
                } else {
                    finish();
                }
            });

            if (!TextUtils.isEmpty(title)) {
                mTitleBar.setTitle(title);
            }
            if (TextUtils.isEmpty(rightItemText)) {
                mTitleBar.setRightVisibility(View.GONE);
            } else {
                // An invalid or empty rightTextColor makes Color.parseColor throw, so the dark
                // gray default is used instead.
                int color;
                try {
                    color = Color.parseColor(rightTextColor);
                } catch (Exception e) {
                    color = Color.parseColor("#383838");
                }

                mTitleBar.setRightText(rightItemText);
                mTitleBar.setRightVisibility(View.VISIBLE);
                mTitleBar.setRightTextColor(color);
                // gotoUrl wins over clickCallBack. A gotoUrl opens a new page whose cookie depends
                // on the host check; otherwise the callback text is run in this page as a
                // JavaScript statement.
                mTitleBar.setRightClickListener(view -> {
                    if (!TextUtils.isEmpty(gotoUrl)){
                        Intent intent = new Intent(PageWebViewActivity.this, PageWebViewActivity.class);
                        intent.putExtra(AppConstants.urlKey, gotoUrl);
                        intent.putExtra("noCookie", !isSameHost(gotoUrl));
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(clickCallBack)){
                        webView.loadUrl("javascript:" + clickCallBack + ";");
                    }
                });

                // rightTextFrame 1 draws a border in the text color; any other value gives a
                // transparent border.
                if (rightTextFrame == 1) {
                    mTitleBar.setRightFrameColor(color);
                } else {
                    mTitleBar.setRightFrameColor(Color.TRANSPARENT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            callbackError(-6, function);
        }
    }

    // 设置导航栏标题
    private void setNavTitle(String params, WebViewJavascriptBridge.ResponseCallback function) {
        try {
            JSONObject json = new JSONObject(params);
            String title = json.optString("title");
            callbackSuccess(new JSONObject(), function);
            if (!TextUtils.isEmpty(title)) {
                mTitleBar.setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callbackError(-6, function);
        }
    }

    // 打开一个新的webview
    private void openWebView(String params, WebViewJavascriptBridge.ResponseCallback function) {
        try {
            JSONObject json = new JSONObject(params);
            String url = json.optString("url");
            String title = json.optString("title");
            callbackSuccess(new JSONObject(), function);

            Intent intent = new Intent(PageWebViewActivity.this, PageWebViewActivity.class);
            intent.putExtra(AppConstants.urlKey, url);
            intent.putExtra("noCookie", !isSameHost(url));
            if (!TextUtils.isEmpty(title))
                intent.putExtra(AppConstants.titleKey, title);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            callbackError(-6, function);
        }
    }

    // 关闭全部的webview
    private void closeAllWebViews() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    // 设置时间选择器
    private void showDatePicker(String params, final WebViewJavascriptBridge.ResponseCallback function) {
        try {
            JSONObject json = new JSONObject(params);
            String displayFormat = json.optString("formatter");
            Type displayType = Type.ALL;
            switch (displayFormat) {
                case "yyyy-MM-dd":
                    displayType = Type.YEAR_MONTH_DAY;
                    break;
                case "HH:mm":
                    displayType = Type.HOURS_MINS;
                    break;
            }
            Calendar cal2 = Calendar.getInstance();
            // Lower and upper bounds of the selectable range; the picker starts at the current
            // time.
            cal2.set(1, 1, 1);
            long start = cal2.getTimeInMillis();

            Calendar cal = Calendar.getInstance();
            cal.set(2070, 12, 12);
            long end = cal.getTimeInMillis();

            TimePickerDialog.Builder builder = new TimePickerDialog.Builder();
            builder.setCancelText(getString(R.string.cancel));
            builder.setSubmitText(getString(R.string.sure));
            builder.setTitle("");
            builder.setYearLabel(getString(R.string.year));
            builder.setMonthLabel(getString(R.string.mouth));
            builder.setDayLabel(getString(R.string.day));
            builder.setHourLabel(getString(R.string.hour));
            builder.setMinuteLabel(getString(R.string.minute));

            builder.setStartDate(start);
            builder.setSelectedDate(System.currentTimeMillis());
            builder.setEndDate(end);
            builder.setCyclic(false);
            builder.setType(displayType);
            builder.setBackgroundColor(getResources().getColor(R.color.page_bg));
            builder.setCancelColor(getResources().getColor(R.color.verification_code_tip_color));
            builder.setSubmitColor(getResources().getColor(R.color.main_color));
            builder.setDividerColor(getResources().getColor(R.color.verification_code_tip_color));
            builder.setTextSize(getResources().getColor(R.color.gray_38));
            builder.setDividerWidth(18);
            builder.setTimeSelectListener((timePickerView, millSeconds) -> {
                String timeFormat = "";
                // The date is formatted only for the three known formatters. Example: "HH:mm" with
                // 14:05 picked gives "14:05". An unknown formatter such as "MM/dd" sends an empty
                // date string.
                switch (displayFormat) {
                    case "yyyy-MM-dd":
                        timeFormat = DateUtils.formatDate(new Date(millSeconds), "yyyy-MM-dd");
                        break;
                    case "HH:mm":
                        timeFormat = DateUtils.formatDate(new Date(millSeconds), "HH:mm");
                        break;
                    case "yyyy-MM-dd HH:mm":
                        timeFormat = DateUtils.formatDate(new Date(millSeconds), "yyyy-MM-dd HH:mm");
                        break;
                }
                try {
                    JSONObject dataJson = new JSONObject();
                    dataJson.put("option", 0);
                    dataJson.put("date", timeFormat);
                    callbackSuccess(dataJson, function);
                } catch (Exception e) {
                    e.printStackTrace();
                    callbackError(-6, function);
                }
            });
            builder.setCancelListener(() -> {
                try {
                    JSONObject dataJson = new JSONObject();
                    dataJson.put("option", -1);
                    callbackSuccess(dataJson, function);
                } catch (Exception e) {
                    e.printStackTrace();
                    callbackError(-6, function);
                }
            });

            TimePickerDialog timePicker = builder.build();
            timePicker.show(getSupportFragmentManager(), "DatePicker");
        } catch (Exception e) {
            e.printStackTrace();
            callbackError(-6, function);
        }
    }

    // 显示 Toast 提示
    private void showToast(String params, final WebViewJavascriptBridge.ResponseCallback function) {
        try {
            JSONObject json = new JSONObject(params);
            String content = json.optString("content");
            ToastUtils.show(content);
        } catch (Exception e) {
            e.printStackTrace();
            callbackError(-6, function);
        }
    }

    // 获取app信息
    private void getAppInfo(final WebViewJavascriptBridge.ResponseCallback function) {
        try {
            // Returns a fixed app version string and "Android" as the operating system.
            JSONObject json = new JSONObject();
            json.put("appVersion", "2.24.7");
            json.put("os", "Android");
            callbackSuccess(json, function);
        } catch (Exception e) {
            e.printStackTrace();
            callbackError(-6, function);
        }
    }

    // 获取缓存
    private void getLocalCache(String params, final WebViewJavascriptBridge.ResponseCallback function) {
        // Looks up the value stored by setLocalCache under the same key and returns it as "value".
        try {
            JSONObject json = new JSONObject(params);
            String valueKey = json.optString("key");
            String value = PhotoCacheDao.getValueByKey(valueKey);
            JSONObject dataJson = new JSONObject();
            dataJson.put("value", value);
            callbackSuccess(dataJson, function);
        } catch (Exception e) {
            e.printStackTrace();
            callbackError(-6, function);
        }
    }

    // 更新缓存
    private void setLocalCache(String params, final WebViewJavascriptBridge.ResponseCallback function) {
        try {
            JSONObject json = new JSONObject(params);
            String pageKey = json.optString("key");
            String pageValue = json.optString("value");
            long minSaveTime = json.optLong("minSaveTime");
            PhotoCacheDao.addOrUpdate(pageKey, pageValue, minSaveTime, new PhotoCacheDao.OnSQLHandlerListener() {
                @Override
                public void onHandlerSuccess() {
                    callbackSuccess(new JSONObject(), function);
                }

                @Override
                public void onHandlerError() {
                    callbackError(-6, function);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callbackError(-6, function);
        }
    }

    // 清除缓存
    private void removeLocalCache(String params, final WebViewJavascriptBridge.ResponseCallback function) {
        try {
            JSONObject json = new JSONObject(params);
            String pageKey = json.optString("key");
            PhotoCacheDao.removeByKey(pageKey, new PhotoCacheDao.OnSQLHandlerListener() {
                @Override
                public void onHandlerSuccess() {
                    callbackSuccess(new JSONObject(), function);
                }

                @Override
                public void onHandlerError() {
                    callbackError(-6, function);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callbackError(-6, function);
        }
    }

    // 获取定位信息
    private void getLocation(final WebViewJavascriptBridge.ResponseCallback function) {
        if (!GpsChecker.isGpsEnabled(this)) {
            callbackError(-4, function);
            return;
        }

        LocationManager.getInstance().locateWithCallback(location -> {
            if (location != null && location.getErrorCode() == 0) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("latitude", AppConstants.locationInfo.latitude);
                    json.put("longitude", AppConstants.locationInfo.longitude);
                    json.put("province", AppConstants.locationInfo.province);
                    json.put("city", AppConstants.locationInfo.city);
                    json.put("area", AppConstants.locationInfo.area);
                    json.put("street", AppConstants.locationInfo.street);
                    json.put("address", AppConstants.locationInfo.address);
                    callbackSuccess(json, function);
                } catch (Exception e) {
                    e.printStackTrace();
                    callbackError(-6, function);
                }
            } else {
                ToastUtils.show(location == null ? "定位失败" : "定位失败(" + location.getErrorCode() + ")");
                callbackError(-6, function);
            }
        });
    }

    // 开启录音功能
    private void startAudioRecord(String params, final WebViewJavascriptBridge.ResponseCallback function){
        try {
            JSONObject jsonObject = new JSONObject(params);
            String caseNo = jsonObject.optString("orderNo");
            AudioRecordServiceV2.startWithOrder(this, caseNo);
        } catch (Exception e){
            e.printStackTrace();
            callbackError(-6, function);
        }
    }

    /**
     * Converts the "info" object into loss parameters and starts the external loss process. Cancel
     * answers success with null data. On completion type "03" answers the pending call; any other
     * type is pushed to the page by calling its yztCallback function with the sequence number and
     * type.
     */
    private void startYztLoss(JSONObject params, final WebViewJavascriptBridge.ResponseCallback function){
        StandardLossParams parms = JsonConverter.fromJson(params, StandardLossParams.class);
        LogUtils2.d(PageWebViewActivity.class.getSimpleName(),parms);
        Loss.startProcess(parms, new Loss.OnLossListener()
        {
            @Override
            public void onCancel()
            {
                callbackSuccess(null, function);
            }

            @Override
            public void onDone(String lossSeqNo, String type)
            {
                LogUtils2.d(PageWebViewActivity.class.getSimpleName(),"---startYZT-done-lossSeqNo:" + lossSeqNo + ",operateType:" + type);
                JSONObject obj = new JSONObject();
                try
                {
                    obj.put("operateType", type);
                    obj.put("lossSeqNo", lossSeqNo);
                } catch (Exception e){

                }
                if ("03".equals(type))
                {
                    callbackSuccess(obj, function);
                }
                else
                {
                    webView.evaluateJavascript("javascript:yztCallback('" + lossSeqNo + "','" + type +"')", null);
                }
            }
        });
    }

    /**
     * 启动jy定损服务
     *
     * @param params   {"type":"1", "apkUrl":"", info:{}}
     * @param function
     */
    private void startJyLossEval(String params, final WebViewJavascriptBridge.ResponseCallback function) {
        this.pendingCallback = function;
        JSONObject infoJson;
        String type, apkUrl;
        try {
            JSONObject jsonObject = new JSONObject(params);
            type = jsonObject.optString("type");
            apkUrl = jsonObject.optString("apkUrl");
            infoJson = jsonObject.optJSONObject("info");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(R.string.params_error);
            callbackSuccess(null, pendingCallback);
            return;
        }
        if ("ccc".equalsIgnoreCase(type)){
            openThirdCWebView(apkUrl);
            return;
        }
        if ("yzt".equals(type)){
            startYztLoss(infoJson,function);
            return;
        }
        // 调起第三方的定损APP
        if (lossEvaHelper == null) {
            lossEvaHelper = new JyLossEvaHelper(this);
        }
        // 这里要检测是否有读写权限
        new PermissionRequester(PageWebViewActivity.this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean granted) {
                        // A denied storage permission only shows a tip; the stored callback stays
                        // unanswered until another result arrives.
                        if (!granted) {
                            PermissionsUtils.showPermissionTip(PageWebViewActivity.this, "读写存储");
                        } else {
                            lossEvaHelper.startEval(apkUrl, infoJson.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        PermissionsUtils.showPermissionTip(PageWebViewActivity.this, "读写存储");

                    }
                });
    }

    /**
     * Started for result under request 99, which onActivityResult answers through pendingCallback.
     */
    private void openThirdCWebView(String params){
        Intent it = new Intent(this, Webview3cActivity.class);
        it.putExtra("key_3c",params);
        startActivityForResult(it,99);
    }

    // 停止录音功能
    private void stopAudioRecord(String params, final WebViewJavascriptBridge.ResponseCallback function) {
        AudioRecordServiceV2.removeTask(this);
        callbackSuccess(new JSONObject(), function);
    }

    // 打开相机获取图片
    private void getCameraImageData(String params, final WebViewJavascriptBridge.ResponseCallback function) {
        this.pendingCallback = function;
        Intent it;
        try {
            JSONObject jsonObject = new JSONObject(params);
            String sizeType = jsonObject.optString("sizeType");
            String cameraDirection = jsonObject.optString("cameraDirection");

            it = new Intent(this, CameraActivity.class);
            it.putExtra("sizeType", sizeType);
            it.putExtra("cameraDirection", cameraDirection);
        } catch (Exception e) {
            e.printStackTrace();
            callbackError(-6, function);
            return;
        }
        new PermissionRequester(PageWebViewActivity.this)
                .request(Manifest.permission.CAMERA, Manifest.permission.VIBRATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            startActivityForResult(it, 999);
                        } else {
                            PermissionsUtils.showPermissionTip(PageWebViewActivity.this, getString(R.string.camera));
                        }
                    }

                    @Override
                    public void onError(Throwable e){
                        ToastUtils.show(R.string.permission_checking_fail);
                    }
                });
    }

    // 上报H5异常
    private void reportH5Exception(String params, final WebViewJavascriptBridge.ResponseCallback function) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String content = jsonObject.optString("content");
            if (!TextUtils.isEmpty(content)) {
                Exception ex = new Exception("H5 上报异常：" + content);
                SurveyApplication.getInstance().postCatchedException(ex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callbackError(-6, function);
        }
    }

    /**
     * Answers with whatever NetworkUtils reports as the current network type, under "type".
     */
    private void getNetworkType(WebViewJavascriptBridge.ResponseCallback function){
        this.pendingCallback = function;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type",NetworkUtils.getNetworkType());
            callbackSuccess(jsonObject, pendingCallback);
        } catch (Exception e){
            e.printStackTrace();
            callbackError(-6, function);
        }
    }

    /**
     * Starts the download task for the URL; only a parse failure replies.
     */
    private void downloadFile(String params, WebViewJavascriptBridge.ResponseCallback function) {
        try {
            JSONObject jsonObject =   new JSONObject(params);
            String url = jsonObject.optString("url");
            DownloadTask downloadTask = new DownloadTask();
            downloadTask.execute(url);
        } catch (Exception e){
            e.printStackTrace();
            callbackError(-6, function);
        }

    }

    private void openDownloadFolder() {
        Intent intent = new Intent(this, DownloadFolderActivity.class);
        startActivity(intent);
    }


    /**
     * Keeps the callback so the file-select screen's result can answer it through
     * onActivityResult.
     */
    private void openFileSelect(String params, WebViewJavascriptBridge.ResponseCallback function){
        this.pendingCallback = function;
        try {
            JSONObject json = new JSONObject(params);
            //taskID
            long taskID = json.optLong("taskId");
            //orderNo
            String orderNo = json.optString("orderNo");
            FileSelectActivity.Companion.start(this,taskID,orderNo);
        } catch (Exception e){
            e.printStackTrace();
            callbackError(-6, function);
        }
    }

    /**
     * Only the first picked image is used. It is compressed off the main thread, shrunk to size
     * 500 when sizeType is null or "1", then Base64-encoded and delivered on the main thread.
     * Example: "sizeType":"1" shrinks; a missing sizeType is read as "" and skips the shrink.
     */
    private void handlePickedImage(Intent data) {
        List<LocalMedia> selectImages = PictureSelector.obtainMultipleResult(data);
        if (selectImages == null || selectImages.size() == 0)
        {
            callbackError(-6, pendingCallback);
            return;
        }
        ImageCompressor.compressAsync(selectImages.get(0).getPath(), 0).map(
            ci ->
            {
                if (sizeType==null || "1".equals(sizeType)) {
                    UploadImageService.compressToSize(ci,500);
                }
                return ImageBase64Encoder.encode(ci.isCompressed() ? ci.getCompressPath() : ci.getPath());
            }).observeOn(MainThreadScheduler.get()).subscribe(new Observer<String>()
            {
                @Override
                public void onSubscribe(Disposable disposable)
                {
                    // A loading indicator is shown as soon as the chain is subscribed; onComplete
                    // or onError hides it.
                    showLoadingDelay("图片处理中");
                }

                @Override
                public void onNext(String imgData)
                {
                    // With no pending callback the encoded image is dropped.
                    if (pendingCallback != null)
                    {
                        try
                        {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("source", imageSource);
                            jsonObject.put("imgData", imgData);
                            callbackSuccess(jsonObject, pendingCallback);
                        } catch (Exception e)
                        {
                            callbackError(-6, pendingCallback);
                        }
                    }
                }

                @Override
                public void onError(Throwable e)
                {
                    ToastUtils.show(e.getMessage());
                    callbackError(-6, pendingCallback);
                    hideLoading();
                }

                @Override
                public void onComplete()
                {
                    hideLoading();
                }
            });
    }

    /**
     * Shows the record floating view and binds its manager to this activity; the page gets no
     * reply.
     */
    private void showRecordFloatView() {
        BaseFloatingManager floatingManager = RecordFloatingManager.getInstance();
        floatingManager.show2();
        floatingManager.bindActivity(this);
    }

    /**
     * 隐藏录音组件
     */
    private void hideRecordView() {
        BaseFloatingManager floatingManager = RecordFloatingManager.getInstance();
        floatingManager.removeView();
    }

    /**
     * The flag is set before the middle floating view is bound and shown with the task and order
     * ids. A parse error leaves the flag and view unchanged, and no reply is sent either way.
     */
    private void showClaimButlerView(String param) {
        try {
            JSONObject json = new JSONObject(param);
            String taskId = json.optString("taskId");
            String orderNo = json.optString("orderNo");
            floatViewShown = true;
            MiddleFloatingManager.getInstance().bindActivity(this);
            MiddleFloatingManager mboMiddle = MiddleFloatingManager.getInstance();
            mboMiddle.attach(taskId,orderNo);
            mboMiddle.show2();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the flag and hands the middle floating manager back to this activity, mirroring the
     * record view handling in onDestroy.
     */
    private void hideClaimButlerView() {
        floatViewShown = false;
        MiddleFloatingManager.getInstance().attachToActivity(this);
    }

    /**
     * Plain launch with only the URL extra; an empty URL starts nothing.
     */
    public static void startActivity(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, PageWebViewActivity.class);
        intent.putExtra(AppConstants.urlKey, url);
        context.startActivity(intent);
    }

    /**
     * Launch in display mode, where page titles reported through receiveTitle replace the title
     * bar text.
     */
    public static void startActivityForDisplay(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, PageWebViewActivity.class);
        intent.putExtra(AppConstants.urlKey, url);
        intent.putExtra("justDisplay", true);
        context.startActivity(intent);
    }

    /**
     * Launches a page tied to an order. The launch is wrapped in a cold Observable, so nothing
     * starts until it is subscribed. It runs at once only when both the alert and battery
     * permissions are held. Otherwise it is queued in MainActivity's dialog manager, and from any
     * other context, or with no manager, nothing launches.
     */
    public static void startWorking(final Context context, final String url, final String prdNo) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        Observable<Object> o = Observable.create(e -> {
            Intent intent = new Intent(context, PageWebViewActivity.class);
            intent.putExtra(AppConstants.urlKey, url);
            intent.putExtra("orderNo", prdNo);
            context.startActivity(intent);
            e.onNext(new Object());
            e.onComplete();

        });
        boolean hasAlter = PermissionChecker.hasAlertPermission();
        boolean hasBattery = PermissionChecker.hasBatteryPermission();
        if (hasAlter && hasBattery) {
            o.subscribe();
        } else {
            DialogQueueManager dlgMan = null;
            if (context instanceof MainActivity) {
                dlgMan = ((MainActivity) context).mDialogManager;
            }
            if (dlgMan != null) {
                dlgMan.enqueueIntentDialog(o);
            }
        }

    }
}

/*
 * Chrome-side callbacks for the app's WebViews. A page video's fullscreen request becomes a black
 * overlay on the activity's decor view, and file inputs are answered with picked or captured
 * images. It also shows geolocation prompts, turns JS alerts into toasts and passes page titles to
 * PageWebViewActivity. onShowCustomView and onHideCustomView share customView, fullscreenContainer
 * and customViewCallback. onShowFileChooser stores filePathCallback and fileChooserMode, which
 * stay pending until the activity forwards its onActivityResult to handleActivityResult or the
 * chooser dialog is cancelled. The fullscreen orientation comes from PageWebViewActivity.videoMap,
 * which PageWebViewClient fills from video metadata.
 */
package com.telrirex.app.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.telrirex.app.activity.PageWebViewActivity;
import com.telrirex.app.dialog.AvatarChooseDialog;
import com.telrirex.core.BaseTitleActivity;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.util.List;

import library.ScreenUtils;
import library.ToastUtils;

import picture_library.PictureSelector;
import picture_library.entity.LocalMedia;

public class PageChromeClient extends WebChromeClient {
    private static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private BaseTitleActivity activity;
    /**
     * The view WebView handed to onShowCustomView; while it is non-null fullscreen is showing, and
     * a second request is refused.
     */
    private View customView;
    /**
     * Black container added to the decor view to hold customView; onHideCustomView removes it and
     * sets it back to null.
     */
    private FrameLayout fullscreenContainer;
    private CustomViewCallback customViewCallback;
    /**
     * Pending answer for a page file input. Every path that consumes it delivers a value or null
     * and then clears it, so each chooser is answered at most once.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Mode from the last FileChooserParams; handleActivityResult uses it to decide between
     * returning one Uri and returning the whole selection.
     */
    private int fileChooserMode;

    PageChromeClient(BaseTitleActivity activity) {
        this.activity = activity;
    }

    /**
     * 调出选择图片对话框
     */
    private void showFileChooserDialog() {
        // The dialog gets the chooser mode, and only its cancel path is wired here; picked results
        // come back through handleActivityResult.
        AvatarChooseDialog dialog = new AvatarChooseDialog(activity, fileChooserMode);
        dialog.setCancelListener(new AvatarChooseDialog.AvatarCancelListener() {
            @Override
            public void onCancel() {
                cancelFilePathCallback();
            }
        });
        dialog.show();
    }

    /**
     * 取消filePathCallback
     */
    private void cancelFilePathCallback() {
        if (filePathCallback != null) {
            // Delivering null tells WebView the chooser was dismissed with no file.
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    private void handleSelectedMedia(Intent data) {
        // Only the first selected item is used. An empty list makes get(0) throw, and
        // handleActivityResult catches that and answers null.
        List<LocalMedia> photos = PictureSelector.obtainMultipleResult(data);
        String path = photos.get(0).getPath();//可能是file://开头 也可能是content://开头
        Uri uri;
        if (path.startsWith("content://")) {
            uri = Uri.parse(path);
        } else {
            uri = Uri.fromFile(new File(path));
        }
        filePathCallback.onReceiveValue(new Uri[]{uri});
        filePathCallback = null;

    }

    /**
     * Activity onActivityResult时调用
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // With no chooser pending the result is not meant for this client, so returning false lets
        // the activity handle it elsewhere.
        if (filePathCallback == null) {
            return false;
        }
        try {
            // 909 is the request code that onShowFileChooser passes to camera capture, so a
            // capture result always takes the single-file path.
            if (requestCode == 909) {
                handleSelectedMedia(data);
            } else if (fileChooserMode == FileChooserParams.MODE_OPEN) {
                handleSelectedMedia(data);
            } else {//基本不会用到这种情况 不管
                // Builds one Uri per selected item with the same content-or-file rule; for
                // example, two picks give a two-element array.
                List<LocalMedia> photos = PictureSelector.obtainMultipleResult(data);
                Uri[] uris = new Uri[photos.size()];
                for (int i = 0; i < photos.size(); i++) {
                    String path = photos.get(i).getPath();
                    if (path.startsWith("content://")) {
                        uris[i] = Uri.parse(path);
                    } else {
                        uris[i] = Uri.fromFile(new File(path));
                    }
                }
                filePathCallback.onReceiveValue(uris);
                filePathCallback = null;
            }
            return true;
        } catch (Exception e) {
            // Any failure while reading the selection still answers the page with null. True is
            // returned because the result was meant for this chooser.
            cancelFilePathCallback();
            return true;
        }
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // 询问用户是否允许定位
        final String requestOrigin = origin;
        final GeolocationPermissions.Callback permissionCallback = callback;
        // The dialog cannot be dismissed without pressing a button, so the callback is always
        // invoked. The third argument false means the choice is not retained, and the origin is
        // asked again next time.
        new AlertDialog.Builder(activity)
                .setMessage(origin + " 请求获取您的位置")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionCallback.invoke(requestOrigin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionCallback.invoke(requestOrigin, false, false);
                    }
                })
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // The title bar, system UI and ImmersionBar status bar are restored before the null
        // checks, so they are reset even when no custom view was recorded.
        activity.mTitleBar.setVisibility(View.VISIBLE);
        ScreenUtils.setSystemUiVisible(activity, true);
        ScreenUtils.exitFullScreen(activity);
        ImmersionBar immersionBar = activity.immersionBar;
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
        if (fullscreenContainer == null) {
            return;
        }

        if (customView == null) {
            return;
        }

        // The container was added to the decor view in onShowCustomView, so it is removed from
        // that same parent.
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        try {
            customViewCallback.onCustomViewHidden();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Orientation returns to portrait whatever orientation onShowCustomView had requested.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        //屏蔽Js的alert弹框
        result.cancel();
        // Cancelling the result ends the page's alert call at once, and returning true stops
        // WebView from showing its own dialog; the message appears as a toast instead.
        ToastUtils.show(message);
        return true;
    }

    @Override
    public void onProgressChanged(WebView WebView, int newProgress) {
        super.onProgressChanged(WebView, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Only a PageWebViewActivity receives titles; other host activities ignore them.
        if (activity instanceof PageWebViewActivity) {
            ((PageWebViewActivity) activity).receiveTitle(title);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // Only one custom view is shown at a time: a second request is hidden at once through its
        // own callback, and the first stays on screen.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        ScreenUtils.setSystemUiVisible(activity, false);
        ScreenUtils.enterFullScreen(activity);
        activity.mTitleBar.setVisibility(View.GONE);
        customView = view;
        customView.setVisibility(View.VISIBLE);
        customViewCallback = callback;
        activity.getWindow().getDecorView();
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        fullscreenContainer = new FrameLayout(activity);
        // Opaque black fills the screen behind the video through FULL_SCREEN_PARAMS.
        fullscreenContainer.setBackgroundColor(0xff000000);
        fullscreenContainer.addView(view, FULL_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, FULL_SCREEN_PARAMS);
        // Portrait is the default. A PageWebViewActivity overrides it with the orientation
        // PageWebViewClient.onInfo stored for the current videoUrl; for example, a 1920x1080 video
        // maps to landscape. If the metadata has not arrived yet, the lookup gives null and
        // portrait stays.
        int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (activity instanceof PageWebViewActivity) {
            Integer integer = ((PageWebViewActivity) activity).videoMap.get(((PageWebViewActivity) activity).videoUrl);//0横屏 1竖屏
            if (integer != null) {
                orientation = integer;
            }
        }
        activity.setRequestedOrientation(orientation);

    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Stored before any chooser opens, so handleActivityResult or the dialog's cancel listener
        // can answer it later.
        this.filePathCallback = filePathCallback;
        fileChooserMode = fileChooserParams.getMode();
        // Capture-enabled inputs open the camera directly with request code 909; all other inputs
        // get the choice dialog.
        if (fileChooserParams.isCaptureEnabled()) {
            //仅从相机获取
            PictureSelector.create(activity)
                    .openCamera(picture_library.config.PictureMimeType.ofImage())
                    .forResult(909);
        } else {
            showFileChooserDialog();
        }
        // Returning true tells WebView the app owns this chooser and will call filePathCallback
        // itself.
        return true;
    }

    /**
     * 不输出js日志
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return true;

    }
}

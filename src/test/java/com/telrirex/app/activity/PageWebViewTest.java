package com.telrirex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.telrirex.app.AppConstants;
import com.telrirex.app.MainActivity;
import com.telrirex.app.Screens;
import com.telrirex.app.webview.WebViewJavascriptBridge;
import com.telrirex.core.BaseApplication;
import com.telrirex.survey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * An H5 page in the web container: its URL and token cookie, its invokeNative calls answered to
 * the page's callbacks, the screens its calls ask for, and the 3C page that closes itself.
 */
@RunWith(AndroidJUnit4.class)
public class PageWebViewTest {

    @Test
    public void pageLoadsAndItsNativeCallsAreAnswered() throws Exception {
        MainActivity main = Screens.launch();
        BaseApplication.token = "tk-1";
        String url = AppConstants.baseUrl + "/h5/survey/detail.html?orderNo=ZB20240001";
        PageWebViewActivity.startActivity(main, url);
        ActivityController<PageWebViewActivity> controller = Robolectric.buildActivity(PageWebViewActivity.class,
                shadowOf(main).getNextStartedActivity()).create();
        assertEquals(url, ((WebView) controller.get().findViewById(R.id.webView)).getUrl());
        assertTrue(CookieManager.getInstance().getCookie(url).contains("token=tk-1"));
        H5Page page = new H5Page(controller.start().resume().visible().get());

        assertEquals("2.24.7", page.call("getAppInfo", "{}").getJSONObject("data").getString("appVersion"));
        page.call("setNavTitle", "{\"title\":\"查勘详情\"}");
        assertTrue(Screens.texts(page.activity.mTitleBar).contains("查勘详情"));

        assertEquals(0, page.call("setLocalCache", "{\"key\":\"draft\",\"value\":\"v1\",\"minSaveTime\":60}").getInt("code"));
        assertEquals("v1", page.call("getLocalCache", "{\"key\":\"draft\"}").getJSONObject("data").getString("value"));
        assertEquals(0, page.call("removeLocalCache", "{\"key\":\"draft\"}").getInt("code"));
        assertEquals("", page.call("getLocalCache", "{\"key\":\"draft\"}").getJSONObject("data").getString("value"));
        // A repeated remove finds nothing: the page hears the failure.
        assertEquals(-6, page.call("removeLocalCache", "{\"key\":\"draft\"}").getInt("code"));
        assertEquals(-1, page.call("noSuchAction", "{}").getInt("code"));
        assertEquals(-6, page.call("setNavTitle", "not json").getInt("code"));

        // Reporting a page error opens nothing.
        page.send("collectExceptionLog", "{\"content\":\"TypeError: x is undefined\"}");
        assertNull(shadowOf(page.activity).getNextStartedActivity());

        page.call("openWebView", "{\"url\":\"" + AppConstants.baseUrl + "/h5/next.html\",\"title\":\"下一页\"}");
        Intent next = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(PageWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppConstants.baseUrl + "/h5/next.html", next.getStringExtra(AppConstants.urlKey));
        assertEquals("下一页", next.getStringExtra(AppConstants.titleKey));

        String task = "{\"taskId\":1001,\"orderNo\":\"ZB20240001\",\"caseNo\":\"AC440300001\",\"proOrderOperation\":";
        assertEquals(PhotoDetailActivity.class.getName(), asked(page, "openPhotosPage", task + "1}"));
        assertEquals(ViewSurveyPhotosActivity.class.getName(), asked(page, "openPhotosPage", task + "5}"));

        // The 3C page: its own URL, no title bar; its close call reports back to the page.
        page.send("startJyLossEval", "{\"type\":\"ccc\",\"apkUrl\":\"https://3c.example/loss?no=1\"}");
        ShadowActivity.IntentForResult forResult = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(Webview3cActivity.REQUEST_CODE, forResult.requestCode);
        ActivityController<Webview3cActivity> controller3c = Robolectric.buildActivity(Webview3cActivity.class, forResult.intent).create();
        assertEquals("https://3c.example/loss?no=1", ((WebView) controller3c.get().findViewById(R.id.webView)).getUrl());
        H5Page page3c = new H5Page(controller3c.start().resume().visible().get());
        assertFalse(page3c.activity.mTitleBar.isShown());
        assertEquals(View.VISIBLE, page3c.activity.findViewById(R.id.line_3c).getVisibility());
        page3c.send("close3CWebview", "{}");
        Screens.waitUntil("the 3C page to close", page3c.activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page3c.activity).getResultCode());
    }

    @Test
    public void pageCacheIsKeptForEachUser() throws Exception {
        H5Page page = H5Page.open(Screens.launch(), AppConstants.baseUrl + "/h5/survey/detail.html");
        // Two surveyors take turns on one device; each login sets the user id.
        BaseApplication.USERID = "10001";
        page.call("setLocalCache", "{\"key\":\"draft\",\"value\":\"mine\",\"minSaveTime\":60}");
        BaseApplication.USERID = "10002";
        page.call("setLocalCache", "{\"key\":\"draft\",\"value\":\"theirs\",\"minSaveTime\":60}");
        BaseApplication.USERID = "10001";
        assertEquals("mine", page.call("getLocalCache", "{\"key\":\"draft\"}").getJSONObject("data").getString("value"));
    }

    @Test
    public void messageSentWithoutAHandlerNameLeavesThePageWorking() throws Exception {
        H5Page page = H5Page.open(Screens.launch(), AppConstants.baseUrl + "/h5/survey/detail.html?orderNo=ZB20240001");
        // What the bridge script's WebViewJavascriptBridge.send(data) hands over, on the WebView's
        // own bridge thread: no handler name.
        WebViewJavascriptBridge bridge = (WebViewJavascriptBridge) shadowOf(page.webView).getJavascriptInterface("_WebViewJavascriptBridge");
        Thread script = new Thread(() -> bridge._handleMessageFromJs("{}", null, null, null, null));
        script.start();
        script.join();
        assertEquals("2.24.7", page.call("getAppInfo", "{}").getJSONObject("data").getString("appVersion"));
    }

    @Test
    public void datePickerOpenWhileTheScreenTurnsCloses() throws Exception {
        MainActivity main = Screens.launch();
        PageWebViewActivity.startActivity(main, AppConstants.baseUrl + "/h5/survey/detail.html");
        ActivityController<PageWebViewActivity> controller = Robolectric.buildActivity(PageWebViewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        new H5Page(controller.get()).send("datePicker", "{\"formatter\":\"yyyy-MM-dd\"}");
        Screens.waitUntil("the date picker", () -> controller.get().getSupportFragmentManager().findFragmentByTag("DatePicker") != null);
        controller.recreate();
        Screens.waitUntil("the picker closed", () -> controller.get().getSupportFragmentManager().findFragmentByTag("DatePicker") == null);
    }

    /** The screen the page's call asks for. */
    private static String asked(H5Page page, String method, String data) throws Exception {
        page.send(method, data);
        Screens.waitUntil("a screen asked for", () -> shadowOf(page.activity).peekNextStartedActivity() != null);
        return shadowOf(page.activity).getNextStartedActivity().getComponent().getClassName();
    }
}

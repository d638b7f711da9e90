package com.telrirex.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrirex.app.Screens;
import com.telrirex.app.activity.KeepLiveActivity;
import com.telrirex.app.activity.PageWebViewActivity;
import com.telrirex.app.audio.audiorecord.AudioRecordServiceV2;
import com.telrirex.app.dao.SurvayAudioCacheDao;
import com.telrirex.app.jobscheduler.MyJobService;
import com.telrirex.app.live.floating.EnFloatingView;
import com.telrirex.app.webview.WebViewJavascriptBridge;
import com.telrirex.stubserver.ApiServer;
import com.telrirex.survey.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Background work once logged in with tasks in hand: keep-alive (location service, screen-off
 * pixel activity, a job that re-arms itself), the location upload on a fix, and the recording of
 * an order's call, with the page's record button, uploaded and saved when the page stops it.
 */
@RunWith(AndroidJUnit4.class)
public class BackgroundTest {

    private ApiServer server;
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void login() throws Exception {
        server = Screens.serveBehindConsent();
        Screens.login("13800000001", "Passw0rd!");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    @Test
    public void keepAliveRunsWhileTasksAreInHand() {
        Intent[] location = new Intent[1];
        Screens.waitUntil("the location service", () -> (location[0] = started(LocationService.class)) != null);
        assertEquals(300, location[0].getIntExtra("interval", 0));
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(10, jobs.getAllPendingJobs().get(0).getId());

        jobs.cancelAll();
        assertFalse(Robolectric.buildService(MyJobService.class).create().get().onStartJob(null));
        assertEquals(1, jobs.getAllPendingJobs().size());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Screens.waitUntil("the pixel activity", () -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<KeepLiveActivity> pixel = Robolectric.buildActivity(KeepLiveActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        assertEquals(1, pixel.get().getWindow().getAttributes().width);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Screens.waitUntil("the pixel activity closed", () -> pixel.get().isFinishing());
    }

    @Test
    public void aLocationFixIsUploaded() {
        LocationService service = Robolectric.buildService(LocationService.class,
                new Intent(app, LocationService.class).putExtra("interval", 300)).create().startCommand(0, 1).get();
        // AMap's servers can't be reached here: the fix is handed to the service's listener as its client would.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(22.5405);
        fix.setLongitude(113.953);
        fix.setAdCode("440305");
        service.locationListener.onLocationChanged(fix);
        Screens.waitUntil("the upload", () -> Screens.user(server, "13800000001").has("location"));
        JsonObject location = Screens.user(server, "13800000001").getAsJsonObject("location");
        assertEquals("22.5405", location.get("latitude").getAsString());
        assertEquals("113.953", location.get("longtitude").getAsString());
        assertEquals("0", location.get("historyLocation").getAsString());
    }

    @Test
    public void anOrdersCallIsRecordedThenUploadedAndSaved() throws Exception {
        PageWebViewActivity page = Robolectric.buildActivity(PageWebViewActivity.class).setup().get();
        WebViewJavascriptBridge bridge = (WebViewJavascriptBridge) shadowOf((WebView) page.findViewById(R.id.webView))
                .getJavascriptInterface("_WebViewJavascriptBridge");
        ViewGroup content = page.findViewById(android.R.id.content);
        call(bridge, "showRecordView", new JSONObject());
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof EnFloatingView);
        call(bridge, "startRecord", new JSONObject().put("orderNo", "ZB20240001"));
        Intent start = started(AudioRecordServiceV2.class);
        AudioRecordServiceV2 service = Robolectric.buildService(AudioRecordServiceV2.class, start).create().startCommand(0, 1).get();
        Screens.waitUntil("the recording", () -> SurvayAudioCacheDao.getAll().size() == 1);

        call(bridge, "stopRecord", new JSONObject());
        call(bridge, "hideRecordView", new JSONObject());
        Screens.waitUntil("the record button gone", () -> !(content.getChildAt(content.getChildCount() - 1) instanceof EnFloatingView));
        Screens.waitUntil("the saved recording", () -> JsonParser.parseString(server.held("recordings")).getAsJsonArray().size() == 1);
        JsonObject saved = JsonParser.parseString(server.held("recordings")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("[\"ZB20240001\"]", saved.get("orders").toString());
        Screens.waitUntil("the local row removed and the service stopped", () -> SurvayAudioCacheDao.getAll().isEmpty()
                && shadowOf(service).isStoppedBySelf());
    }

    private static void call(WebViewJavascriptBridge bridge, String method, JSONObject data) throws Exception {
        JSONObject message = new JSONObject().put("method", method).put("data", data.toString());
        bridge._handleMessageFromJs(message.toString(), null, null, "cb_" + method, "invokeNative");
    }

    private Intent started(Class<?> service) {
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            if (service.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }
}

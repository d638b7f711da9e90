package com.telrirex.app.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrirex.app.Screens;
import com.telrirex.app.activity.PageWebViewActivity;
import com.telrirex.app.live.floating.EnFloatingView;
import com.telrirex.app.webview.WebViewJavascriptBridge;
import com.telrirex.stubserver.ApiServer;
import com.telrirex.survey.R;
import com.zego.zegoliveroom.ZegoLiveRoom;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JPushMessageReceiver;

import library.WebSocketManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Video calls with the claims manager, whose device the test plays on the Zego stand-in: the
 * manager's call arrives over the message socket that the stand-in serves and is answered, and
 * stale call messages open nothing; a refused call shows as missed on the claims-manager button,
 * which calls the manager back until hang-up.
 */
@RunWith(AndroidJUnit4.class)
public class LiveCallTest {

    private ApiServer server;
    private final Application app = ApplicationProvider.getApplicationContext();
    private final ZegoLiveRoom manager = new ZegoLiveRoom();
    /** The call screens opened, ended after each test as the process would end them. */
    private final List<ActivityController<LiveActivity>> calls = new ArrayList<>();

    @Before
    public void loginAndJoinAsManager() throws Exception {
        server = Screens.serveBehindConsent();
        Screens.login("13800000001", "Passw0rd!");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        manager.initSDK(1739272706L, new byte[32], code -> { });
        manager.loginRoom("task-1001", 2, (code, streams) -> { });
    }

    @After
    public void stop() {
        for (ActivityController<LiveActivity> call : calls) {
            call.pause().stop().destroy();
        }
        manager.unInitSDK();
        Screens.stop(server);
    }

    @Test
    public void managersCallOverTheSocketIsAnsweredAndStaleOnesOpenNothing() throws Exception {
        // The claims-manager button's tap starts the socket, as the live flow does.
        tap(claimsManager());
        Screens.waitUntil("the socket open", () -> WebSocketManager.getInstance().getPendingMessages().contains("pong"));
        manager.startPublishing("manager-1001", "", 0);
        JSONObject call = new JSONObject(server.managerCall("1001"));
        LiveActivity live = startedLive();
        Screens.waitUntil("the invitation", () -> Screens.texts(Screens.decor(live)).contains("理赔管家邀请您视频连线"));
        assertEquals(View.VISIBLE, live.findViewById(R.id.answer_layout).getVisibility());

        // Answered once the call's room is known and the SDK is ready (its ring plays then).
        Screens.waitUntil("the SDK ready", () -> ZGBaseHelper.getInstance().getState() == ZGBaseHelper.ZGBaseState.InitSuccessState);
        live.findViewById(R.id.answer_layout).performClick();
        Screens.waitUntil("the call connected", () -> live.findViewById(R.id.chronometer).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, live.findViewById(R.id.answer_layout).getVisibility());
        Screens.waitUntil("the answer on the server", () -> events(lastCall()).contains("accept"));
        assertTrue(lastCall().get("answered").getAsBoolean());

        // Neither a video push more than 14 s old nor an older message of the same session, sent to the
        // socket, opens anything: the next call screen is the manager's next call's.
        app.sendBroadcast(new Intent(JPushMessageReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(JPushMessageReceiver.KIND, JPushMessageReceiver.KIND_MESSAGE)
                .putExtra(JPushInterface.EXTRA_EXTRA, new JSONObject().put("apsType", "ss-034")
                        .put("pushTime", System.currentTimeMillis() - 15000).put("video", call.toString()).toString()));
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject biz = call.getJSONObject("bizData");
        biz.put("wssMessageId", biz.getLong("wssMessageId") - 1);
        server.send("10001", call.toString());
        long next = new JSONObject(server.managerCall("1001")).getJSONObject("bizData").getLong("sessionId");
        Screens.waitUntil("the next call screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(next, shadowOf(app).getNextStartedActivity().getLongExtra("sessionId", 0));
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void refusedCallIsMissedThenTheManagerIsCalledBack() throws Exception {
        // The socket as the live flow starts it (LiveActivity and the claims-manager button call this).
        WebSocketManager.getInstance().startConnection();
        Screens.waitUntil("the socket open", () -> WebSocketManager.getInstance().getPendingMessages().contains("pong"));
        manager.startPublishing("manager-1001", "", 0);
        server.managerCall("1001");
        LiveActivity ringing = startedLive();
        Screens.waitUntil("the invitation", () -> Screens.texts(Screens.decor(ringing)).contains("理赔管家邀请您视频连线"));
        hangUp(ringing);
        Screens.waitUntil("the refusal", () -> events(lastCall()).contains("refuse") && !lastCall().get("open").getAsBoolean());

        EnFloatingView button = claimsManager();
        Screens.waitUntil("the missed call", () -> "1".contentEquals(((TextView) button.findViewById(R.id.num_text)).getText()));

        manager.stopPublishing();
        tap(button);
        assertTrue(Screens.texts(Screens.shownDialog().getWindow().getDecorView()).contains("您有理赔管家的未接视频"));
        ((AlertDialog) Screens.shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil("the choice", () -> Screens.shownDialog() != null
                && Screens.texts(Screens.shownDialog().getWindow().getDecorView()).contains("视频连线"));
        Screens.shownDialog().findViewById(R.id.bt_vas_take_photo).performClick();
        LiveActivity live = startedLive();
        Screens.waitUntil("the caller's waiting tip", () -> Screens.texts(Screens.decor(live)).contains("正在为您连线理赔管家"));
        // The manager answers: sees the surveyor's stream in the task's room, then publishes.
        Screens.waitUntil("the surveyor's stream", () -> lastCall() != null
                && manager.startPlayingStream("u10001-" + lastCall().get("sessionId").getAsString(), null));
        manager.startPublishing("manager-1001", "", 0);
        Screens.waitUntil("the call connected", () -> live.findViewById(R.id.chronometer).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, button.findViewById(R.id.num_text).getVisibility());
        Screens.waitUntil("the success on the server", () -> events(lastCall()).contains("success"));

        // The app sends one call event at a time and drops one made while another is on its way.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        hangUp(live);
        Screens.waitUntil("the hang-up", () -> events(lastCall()).contains("hang") && !lastCall().get("open").getAsBoolean());
    }

    @Test
    public void managerBusyInAnotherTasksCallIsNotDialled() throws Exception {
        server.managerCall("2002");
        tap(claimsManager());
        Screens.waitUntil("the choice", () -> Screens.shownDialog() != null
                && Screens.texts(Screens.shownDialog().getWindow().getDecorView()).contains("视频连线"));
        Screens.shownDialog().findViewById(R.id.bt_vas_take_photo).performClick();
        Screens.waitUntil("the busy tip", () -> "理赔管家忙线中,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void buttonDraggedLeftSnapsToTheLeftEdge() throws Exception {
        EnFloatingView button = claimsManager();
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 500, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 500, 0));
        Thread.sleep(200);
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 500, 0));
        Screens.waitUntil("the left edge", () -> button.getX() == 0);
    }

    private LiveActivity startedLive() {
        Screens.waitUntil("the call screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        return open(shadowOf(app).getNextStartedActivity());
    }

    private LiveActivity open(Intent intent) {
        calls.add(Robolectric.buildActivity(LiveActivity.class, intent).setup());
        return calls.get(calls.size() - 1).get();
    }

    private JsonObject lastCall() {
        JsonObject last = null;
        for (JsonElement call : JsonParser.parseString(server.held("calls")).getAsJsonArray()) {
            if (last == null || call.getAsJsonObject().get("sessionId").getAsLong() > last.get("sessionId").getAsLong()) {
                last = call.getAsJsonObject();
            }
        }
        return last;
    }

    private static String events(JsonObject call) {
        return call == null ? "" : call.get("events").toString();
    }

    /** The claims-manager button that the task's H5 page asks for through its bridge. */
    private static EnFloatingView claimsManager() throws Exception {
        PageWebViewActivity page = Robolectric.buildActivity(PageWebViewActivity.class).setup().get();
        WebViewJavascriptBridge bridge = (WebViewJavascriptBridge) shadowOf((WebView) page.findViewById(R.id.webView))
                .getJavascriptInterface("_WebViewJavascriptBridge");
        JSONObject message = new JSONObject().put("method", "showClaimButlerView")
                .put("data", new JSONObject().put("taskId", "1001").put("orderNo", "ZB20240001").toString());
        bridge._handleMessageFromJs(message.toString(), null, null, "cb_1", "invokeNative");
        return floating(page.findViewById(android.R.id.content));
    }

    private static EnFloatingView floating(ViewGroup content) {
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof EnFloatingView) {
                return (EnFloatingView) content.getChildAt(i);
            }
        }
        throw new AssertionError("no claims-manager button");
    }

    private static void hangUp(LiveActivity live) {
        ((ViewGroup) live.findViewById(R.id.bottom_layout)).getChildAt(1).performClick();
        ((AlertDialog) Screens.shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}

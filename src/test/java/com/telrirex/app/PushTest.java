package com.telrirex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrirex.app.live.LiveActivity;
import com.telrirex.stubserver.ApiServer;
import com.telrirex.survey.R;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JPushMessageReceiver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Push through the JPush stand-in: the registration id reaches the server; a message shows as a
 * dialog in the app and as a notification in the background; a task push refreshes Home and a
 * video push opens the call.
 */
@RunWith(AndroidJUnit4.class)
@Config(qualifiers = "h4000dp")
public class PushTest {

    private ApiServer server;
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void serve() throws Exception {
        server = Screens.serveBehindConsent();
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    @Test
    public void registrationIsReportedAndAMessageIsShownThenRead() throws Exception {
        Screens.login("13800000001", "Passw0rd!");
        String id = JPushInterface.getRegistrationID(app);
        assertFalse(id.isEmpty());
        app.sendBroadcast(push(JPushMessageReceiver.KIND_REGISTER).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, id));
        Screens.waitUntil("the id on the server", () -> Screens.user(server, "13800000001").has("registration"));
        assertEquals(id, Screens.user(server, "13800000001").getAsJsonObject("registration").get("registrationId").getAsString());

        app.sendBroadcast(message(new JSONObject().put("apsType", "ss-010").put("title", "审核退回")
                .put("subTitle", "ZB20240006").put("content", "任务ZB20240006审核退回").put("description", "照片不清晰，请补拍")
                .put("messageId", 2)));
        Screens.waitUntil("the push dialog", () -> Screens.shownDialog() != null
                && Screens.texts(Screens.shownDialog().getWindow().getDecorView()).contains("照片不清晰，请补拍"));
        Screens.shownDialog().findViewById(R.id.tv_call).performClick();
        Screens.waitUntil("the message read", () -> message(2).has("readTime"));
    }

    @Test
    public void taskPushRefreshesHomeAndVideoPushOpensTheCall() throws Exception {
        MainActivity main = Screens.login("13800000001", "Passw0rd!");
        assertTrue(Screens.texts(Screens.decor(main)).contains("AC440300101"));
        Screens.asAnotherUser(server, "13800000002", "Passw0rd2!", "/web-ss/app/task/grabOrder",
                new JSONObject().put("orderNo", "ZB20240101").put("isAccept", "1").toString());
        app.sendBroadcast(message(new JSONObject().put("apsType", "ss-033")));
        Screens.waitUntil("Home without the taken order", () -> !Screens.texts(Screens.decor(main)).contains("AC440300101"));

        app.sendBroadcast(message(new JSONObject().put("apsType", "ss-034").put("pushTime", System.currentTimeMillis())
                .put("video", server.managerCall("1001"))));
        Screens.waitUntil("the call screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("1001", call.getStringExtra("taskId"));
        assertFalse(call.getBooleanExtra("isCall", true));
    }

    @Test
    public void inTheBackgroundAMessageBecomesANotification() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        app.sendBroadcast(message(new JSONObject().put("apsType", "ss-010").put("title", "新任务提醒")
                .put("content", "您有一个新的查勘任务").put("messageId", 1)));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Screens.waitUntil("the notification", () -> shadowOf(notifications).size() == 1);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("新任务提醒", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您有一个新的查勘任务", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    /** What the JPush service hands the app's receiver. */
    private Intent push(String kind) {
        return new Intent(JPushMessageReceiver.ACTION).setPackage(app.getPackageName()).putExtra(JPushMessageReceiver.KIND, kind);
    }

    private Intent message(JSONObject extra) {
        return push(JPushMessageReceiver.KIND_MESSAGE).putExtra(JPushInterface.EXTRA_EXTRA, extra.toString());
    }

    private JsonObject message(long id) {
        for (JsonElement m : JsonParser.parseString(server.held("messages")).getAsJsonArray()) {
            if (m.getAsJsonObject().get("id").getAsLong() == id) {
                return m.getAsJsonObject();
            }
        }
        throw new AssertionError("no message " + id);
    }
}

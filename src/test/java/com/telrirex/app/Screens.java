package com.telrirex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrirex.app.fragment.LoginFragment;
import com.telrirex.app.fragment.MainFragment;
import com.telrirex.app.utils.MyPreference;
import com.telrirex.app.receiver.KeepLiveManager;
import com.telrirex.stubserver.ApiServer;
import com.telrirex.survey.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import library.WebSocketManager;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the tests and the start command share: start the app as a launcher does, let its main
 * thread and background work run until a condition holds, and read what is on screen.
 */
public final class Screens {

    private Screens() {
    }

    /** The launcher's way in: the MAIN/LAUNCHER intent of this package, as the manifest declares it. */
    public static MainActivity launch() {
        // Robolectric's pid is 0, which has no /proc entry: the app's tracer guard reads this JVM's own.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Starts the activity that the given one asked for last, as the system would (Robolectric only
     * records the start), after it asked for one.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        waitUntil("a started activity", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper (in 50 ms steps of its clock) and lets background threads work until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The fragment shown in the activity's container, if any. */
    public static Fragment current(FragmentActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts of the visible views under root, one per line, in layout order. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            } else if (hint != null && hint.length() > 0) {
                out.append('[').append(hint).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Clicks the visible view under root whose text is the given one. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view showing " + text + " in\n" + texts(root));
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Ends what serveBehindConsent started. The process would end here too: the keep-alive receiver
     * that Home registers on the app-wide manager goes with it, and so does the message socket with
     * the address its manager keeps.
     */
    public static void stop(ApiServer server) {
        WebSocketManager.getInstance().disconnect();
        ReflectionHelpers.setStaticField(WebSocketManager.class, "instance", ReflectionHelpers.callConstructor(WebSocketManager.class));
        server.stop();
        KeepLiveManager.getInstance().unregister(ApplicationProvider.getApplicationContext());
    }

    /**
     * Starts the API server stand-in and points the app at it through its base-URL and message
     * socket settings, with consent and guide passed as the app stores them, then runs
     * installCrashHandler again (it reloads the stored user and token) and, now that consent is
     * given, initDelayed.
     */
    public static ApiServer serveBehindConsent() throws IOException {
        ApiServer server = ApiServer.start(0);
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        MyPreference.putStringRaw("showProtocolPrompt", "false");
        MyPreference.putStringRaw("versionName", "2.24.7");
        MyPreference.setBaseIp("http://127.0.0.1:" + server.port() + "/");
        MyPreference.putStringRaw("BASE_IP_WS", server.socketUrl());
        SurveyApplication app = ApplicationProvider.getApplicationContext();
        if (!app.installCrashHandler()) {
            app.initDelayed();
        }
        return server;
    }

    /** The user with this mobile as the API server stand-in now holds it. */
    public static JsonObject user(ApiServer server, String mobile) {
        for (JsonElement u : JsonParser.parseString(server.held("users")).getAsJsonArray()) {
            if (mobile.equals(u.getAsJsonObject().get("mobile").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + mobile);
    }

    /** Another user's app: logs in and sends one request (JSON text), its answer unread. */
    public static void asAnotherUser(ApiServer server, String mobile, String password, String path, String body) throws Exception {
        String login = post(server, "/web-ss/public/app/login", new JSONObject().put("mobile", mobile).put("password", password).toString(), null);
        String token = JsonParser.parseString(login).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        post(server, path, body, token);
    }

    private static String post(ApiServer server, String path, String body, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        connection.setRequestMethod("POST");
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Launches the app and logs in from its login screen; returns the main screen once Home shows its tasks. */
    public static MainActivity login(String phone, String password) throws ClassNotFoundException {
        MainActivity start = launch();
        waitUntil("the login screen", () -> current(start, R.id.container) instanceof LoginFragment);
        ((EditText) start.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) start.findViewById(R.id.et_pwd)).setText(password);
        start.findViewById(R.id.bt_login).performClick();
        MainActivity main = follow(start);
        waitUntil("Home's tasks", () -> current(main, R.id.container) instanceof MainFragment
                && texts(decor(main)).contains("AC44030"));
        return main;
    }
}

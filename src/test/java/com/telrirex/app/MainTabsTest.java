package com.telrirex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.telrirex.app.fragment.LoginFragment;
import com.telrirex.app.fragment.MainFragment;
import com.telrirex.app.utils.MyPreference;
import com.telrirex.core.BaseApplication;
import com.telrirex.stubserver.ApiServer;
import com.telrirex.survey.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/**
 * Login against the API server stand-in leads to the four tabs, each showing the seeded user's
 * data; an expired session asks to log in again; logging out from Mine ends the session.
 */
@RunWith(AndroidJUnit4.class)
public class MainTabsTest {

    private ApiServer server;

    @Before
    public void startServerBehindConsent() throws IOException {
        server = Screens.serveBehindConsent();
    }

    @After
    public void stopServer() {
        Screens.stop(server);
    }

    @Test
    public void loginChecksFieldsAndPasswordThenShowsTheFourTabs() throws Exception {
        MainActivity login = Screens.launch();
        Screens.waitUntil("the login screen", () -> Screens.current(login, R.id.container) instanceof LoginFragment);
        enter(login, "", "Passw0rd!");
        assertEquals(login.getString(R.string.phone_not_null), ShadowToast.getTextOfLatestToast());

        enter(login, "13800000001", "wrong");
        Screens.waitUntil("the server's refusal", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Screens.current(login, R.id.container) instanceof LoginFragment);

        MainFragment tabs = loginAsSeededUser(Screens.follow(login));
        // The phone is kept for the next login; the password is not stored.
        assertEquals("13800000001", MyPreference.getStringRaw(AppConstants.usernameKey, ""));
        assertEquals("", MyPreference.getStringRaw(AppConstants.passwordKey, ""));
        showsTab(tabs, 1, "AC440300001");
        showsTab(tabs, 2, "新任务提醒");
        showsTab(tabs, 3, "张伟");
    }

    @Test
    public void expiredSessionAsksToLoginAgain() throws Exception {
        MainFragment tabs = loginAsSeededUser(Screens.launch());
        MainActivity main = (MainActivity) tabs.getActivity();
        assertEquals(200, post("/web-ss/common/user/logout", BaseApplication.token));

        tabs.tabHost.getTabWidget().getChildTabViewAt(2).performClick();
        Screens.waitUntil("the token-expired dialog", () -> Screens.shownDialog() != null
                && Screens.texts(Screens.shownDialog().getWindow().getDecorView()).contains(main.getString(R.string.token_expire_tip)));
        ((AlertDialog) Screens.shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainActivity again = Screens.follow(main);
        Screens.waitUntil("the login screen", () -> Screens.current(again, R.id.container) instanceof LoginFragment);
    }

    @Test
    public void logoutFromMineReturnsToLoginAndEndsTheSession() throws Exception {
        MainFragment tabs = loginAsSeededUser(Screens.launch());
        MainActivity main = (MainActivity) tabs.getActivity();
        String token = BaseApplication.token;
        showsTab(tabs, 3, "张伟");

        main.findViewById(R.id.bt_exit).performClick();
        ((AlertDialog) Screens.shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil("the login screen", () -> Screens.current(main, R.id.container) instanceof LoginFragment);
        assertEquals(401, post("/web-ss/app/task/recentTask", token));
    }

    /** Logs in from the login screen of the given start; returns the main screen, Home showing the user's tasks. */
    private static MainFragment loginAsSeededUser(MainActivity start) throws ClassNotFoundException {
        Screens.waitUntil("the login screen", () -> Screens.current(start, R.id.container) instanceof LoginFragment);
        enter(start, "13800000001", "Passw0rd!");
        MainActivity main = Screens.follow(start);
        Screens.waitUntil("Home's tasks", () -> Screens.current(main, R.id.container) instanceof MainFragment
                && Screens.texts(Screens.decor(main)).contains("AC440300101"));
        return (MainFragment) Screens.current(main, R.id.container);
    }

    private static void enter(MainActivity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
        activity.findViewById(R.id.bt_login).performClick();
    }

    private static void showsTab(MainFragment tabs, int index, String text) {
        tabs.tabHost.getTabWidget().getChildTabViewAt(index).performClick();
        Screens.waitUntil("tab " + index + " showing " + text,
                () -> Screens.texts(Screens.decor(tabs.requireActivity())).contains(text));
    }

    /** A request of another client with the given token; returns the HTTP status. */
    private int post(String path, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("token", token);
        connection.setDoOutput(true);
        connection.getOutputStream().write("{}".getBytes());
        return connection.getResponseCode();
    }
}

package com.telrirex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.telrirex.app.MainActivity;
import com.telrirex.app.Screens;
import com.telrirex.app.fragment.LoginFragment;
import com.telrirex.app.fragment.MainFragment;
import com.telrirex.stubserver.ApiServer;
import com.telrirex.survey.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Back from the background, a surveyor with no task in hand gets the open offer full screen with
 * its countdown: grabbing takes the task; when the countdown ends the offer and its route close.
 */
@RunWith(AndroidJUnit4.class)
public class GrabOrderTest {

    private ApiServer server;
    private ActivityController<MainActivity> login;
    private ActivityController<MainActivity> main;

    @Before
    public void loginAsSurveyorWithNothingInHand() throws Exception {
        server = Screens.serveBehindConsent();
        Context context = ApplicationProvider.getApplicationContext();
        login = Robolectric.buildActivity(MainActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
        MainActivity start = login.get();
        Screens.waitUntil("the login screen", () -> Screens.current(start, R.id.container) instanceof LoginFragment);
        ((EditText) start.findViewById(R.id.et_phone)).setText("13800000002");
        ((EditText) start.findViewById(R.id.et_pwd)).setText("Passw0rd2!");
        start.findViewById(R.id.bt_login).performClick();
        Screens.waitUntil("the main screen", () -> shadowOf(start).peekNextStartedActivity() != null);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        Screens.waitUntil("Home's tasks", () -> Screens.texts(Screens.decor(main.get())).contains("AC440300104"));
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    @Test
    public void offerShownOnReturnIsGrabbed() throws Exception {
        GrabOrderActivity offer = backFromBackground();
        String shown = Screens.texts(Screens.decor(offer));
        assertTrue(shown, shown.matches("(?s).*安宁保险\n深圳市福田区益田路6009号\n.*抢单\n0\\d+:\\d\\d\n"));

        offer.findViewById(R.id.fl_grab_order).performClick();
        Screens.waitUntil("the offer closed", offer::isFinishing);
        assertEquals(offer.getString(R.string.voice_grap_loss_order), ShadowToast.getTextOfLatestToast());

        // The Order tab lists the surveyor's own tasks: the grabbed one is among them.
        MainFragment tabs = (MainFragment) Screens.current(main.get(), R.id.container);
        tabs.tabHost.getTabWidget().getChildTabViewAt(1).performClick();
        Screens.waitUntil("the grabbed task", () -> Screens.texts(Screens.decor(main.get())).contains("已接单\n报案号：\nAC440300104"));
    }

    @Test
    public void offerAndItsRouteCloseWhenTheCountdownEnds() throws Exception {
        GrabOrderActivity offer = backFromBackground();
        offer.findViewById(R.id.ll_show_map).performClick();
        RouteActivity route = Screens.follow(offer);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));
        assertTrue(offer.isFinishing());
        assertTrue(route.isFinishing());
    }

    /** Sends the app to the background and back, as the user leaving and returning; returns the offer it shows. */
    private GrabOrderActivity backFromBackground() throws ClassNotFoundException {
        login.pause().stop();
        main.pause().stop();
        main.restart().resume();
        return Screens.follow(main.get());
    }
}

package com.telrirex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.telrirex.app.MainActivity;
import com.telrirex.app.Screens;
import com.telrirex.app.activity.AboutUsActivity;
import com.telrirex.app.activity.ECardActivity;
import com.telrirex.app.activity.RingSetActivity;
import com.telrirex.app.activity.TXWebViewActivity;
import com.telrirex.app.activity.TraceTestActivity;
import com.telrirex.app.activity.WebSocketLog;
import com.telrirex.app.service.LocationService;
import com.telrirex.stubserver.ApiServer;
import com.telrirex.survey.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The Mine tab: the profile and its e-card with a new avatar, the order-accepting switch with its
 * location service, and the settings screens (ring, about, feedback, diagnostics).
 */
@RunWith(AndroidJUnit4.class)
public class MineTest {

    private ApiServer server;
    private MainActivity main;

    @Before
    public void loginToMine() throws Exception {
        server = Screens.serveBehindConsent();
        main = Screens.login("13800000001", "Passw0rd!");
        MainFragment tabs = (MainFragment) Screens.current(main, R.id.container);
        tabs.tabHost.getTabWidget().getChildTabViewAt(3).performClick();
        Screens.waitUntil("the profile", () -> Screens.texts(Screens.decor(main)).contains("华安保险公估有限公司"));
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    @Test
    public void eCardShowsProfileAndUploadsAnAvatar() throws Exception {
        main.findViewById(R.id.ll_user_info).performClick();
        ECardActivity card = Screens.follow(main);
        assertTrue(Screens.texts(Screens.decor(card)).contains("13800000001"));

        // A device's storage, where the app keeps the compressed picture.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        card.findViewById(R.id.iv_head).performClick();
        Screens.shownDialog().findViewById(R.id.vas_bt_photo_album).performClick();
        Intent pick = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(card.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(card).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Screens.waitUntil("the avatar saved", () -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Screens.user(server, "13800000001").get("avatarUrl").getAsString().contains("/media/file/"));
    }

    @Test
    public void workSwitchSavesStatusAndRunsLocation() {
        Application app = ApplicationProvider.getApplicationContext();
        main.findViewById(R.id.switch_button1).performClick();
        ((AlertDialog) Screens.shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil("resting", () -> "1".equals(Screens.user(server, "13800000001").get("workStatus").getAsString()));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf(app).clearStartedServices();
        main.findViewById(R.id.switch_button1).performClick();
        Screens.waitUntil("accepting", () -> "0".equals(Screens.user(server, "13800000001").get("workStatus").getAsString()));
        Intent location = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), location.getComponent().getClassName());
        assertTrue(location.getIntExtra("interval", 0) > 0);
    }

    @Test
    public void ringAboutFeedbackAndDiagnostics() throws Exception {
        main.findViewById(R.id.ring_layout).performClick();
        Intent ringRequest = shadowOf(main).peekNextStartedActivityForResult().intent;
        RingSetActivity ring = Screens.follow(main);
        ((RadioButton) ring.findViewById(R.id.radio1)).setChecked(true);
        ring.findViewById(R.id.save).performClick();
        shadowOf(main).receiveResult(ringRequest, shadowOf(ring).getResultCode(), shadowOf(ring).getResultIntent());
        assertEquals("跟随系统音量", ((TextView) main.findViewById(R.id.ring_text)).getText().toString());

        main.findViewById(R.id.ll_about_us).performClick();
        AboutUsActivity about = Screens.follow(main);
        assertEquals("版本 2.24.7", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        main.findViewById(R.id.sujustion).performClick();
        TXWebViewActivity feedback = Screens.follow(main);
        assertTrue(Screens.texts(Screens.decor(feedback)).contains("吐个槽"));
        // The page's file input: the picture picked on the device goes back to it, compressed.
        File shot = new File(feedback.getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Uri[][] chosen = new Uri[1][];
        WebView page = feedback.findViewById(R.id.webView);
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> chosen[0] = uris, null);
        shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(shot)));
        assertTrue(BitmapFactory.decodeFile(chosen[0][0].getPath()).getWidth() > 0);

        main.findViewById(R.id.rl_update_version).performLongClick();
        TraceTestActivity trace = Screens.follow(main);
        ((EditText) trace.findViewById(R.id.text)).setText("VIDEO_CONFIG");
        trace.findViewById(R.id.button).performClick();
        Screens.waitUntil("the dictionary", () -> ((TextView) trace.findViewById(R.id.result)).getText().toString().contains("callInterval"));
        trace.findViewById(R.id.button2).performClick();
        WebSocketLog log = Screens.follow(trace);
        log.findViewById(R.id.heart).performClick();
        Screens.waitUntil("the log line", () -> Screens.texts(Screens.decor(log)).contains("---发送心跳---"));
    }
}

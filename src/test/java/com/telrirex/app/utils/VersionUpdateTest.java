package com.telrirex.app.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.telrirex.app.MainActivity;
import com.telrirex.app.Screens;
import com.telrirex.app.fragment.MainFragment;
import com.telrirex.app.widgets.VersionUpdateDialog;
import com.telrirex.stubserver.ApiServer;
import com.telrirex.survey.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Mine's version entry asks the server for the newest release: a newer one is offered with its
 * notes, downloaded and handed to the installer; one forced on the user can't be put off.
 */
@RunWith(AndroidJUnit4.class)
public class VersionUpdateTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.serveBehindConsent();
    }

    @After
    public void stopServer() {
        Screens.stop(server);
    }

    @Test
    public void newerReleaseIsDownloadedAndHandedToTheInstaller() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = Screens.login("13800000001", "Passw0rd!");
        Dialog offer = askForUpdate(main);
        assertTrue(Screens.texts(offer.getWindow().getDecorView()).contains("1. 新增工单文件下载\n2. 优化照片上传"));
        assertTrue(offer.findViewById(R.id.Btn_cancel).isShown());

        offer.findViewById(R.id.Btn_ok).performClick();
        Screens.waitUntil("the installer", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.telrirex.app.fileprovider/external/ss-2.25.0.apk", install.getData().toString());
        assertArrayEquals(Base64.getDecoder().decode("UEsFBgAAAAAAAAAAAAAAAAAAAAAAAA=="),
                Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "ss-2.25.0.apk").toPath()));
        assertTrue(main.isFinishing());
    }

    @Test
    public void releaseForcedOnTheUserCantBePutOff() throws Exception {
        Dialog offer = askForUpdate(Screens.login("13800000002", "Passw0rd2!"));
        assertEquals(View.GONE, offer.findViewById(R.id.Btn_cancel).getVisibility());
        offer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        offer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(offer.isShowing());
    }

    @Test
    public void downloadWithoutStorageEndsTheProgress() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        askForUpdate(Screens.login("13800000001", "Passw0rd!")).findViewById(R.id.Btn_ok).performClick();
        Screens.waitUntil("the failure", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Screens.shownDialog());
    }

    /** Taps Mine's version entry; returns the update offer. */
    private static Dialog askForUpdate(MainActivity main) {
        MainFragment tabs = (MainFragment) Screens.current(main, R.id.container);
        tabs.tabHost.getTabWidget().getChildTabViewAt(3).performClick();
        Screens.waitUntil("Mine", () -> main.findViewById(R.id.rl_update_version) != null && main.findViewById(R.id.rl_update_version).isShown());
        main.findViewById(R.id.rl_update_version).performClick();
        Screens.waitUntil("the update offer", () -> Screens.shownDialog() instanceof VersionUpdateDialog);
        return Screens.shownDialog();
    }
}

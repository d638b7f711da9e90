package com.telrirex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telrirex.app.AppConstants;
import com.telrirex.app.MainActivity;
import com.telrirex.app.Screens;
import com.telrirex.app.fragment.MainFragment;
import com.telrirex.qrcode.QRCodeActivity;
import com.telrirex.qrcode.QRCodeReaderView;
import com.telrirex.stubserver.ApiServer;
import com.telrirex.survey.R;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Scanning a claim's QR code from Home finds the garage task and claims it; codes of other kinds
 * are refused. Mine's hidden QR screen opens the web page a code links to. The camera is the
 * device's: the test shows it a frame holding the code, which the reader decodes.
 */
@RunWith(AndroidJUnit4.class)
@Config(qualifiers = "h4000dp")
public class ScanClaimTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private ApiServer server;
    private MainActivity main;

    @Before
    public void loginWithCamera() throws Exception {
        server = Screens.serveBehindConsent();
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        main = Screens.login("13800000001", "Passw0rd!");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    @Test
    public void scannedGarageTaskIsClaimed() throws Exception {
        ScanClaimActivity scanner = openScanner();
        show(scanner.findViewById(R.id.qrcoder_view), "{\"orderNo\":\"ZB20240103\",\"damage\":1}");
        ScanClaimTaskActivity task = Screens.follow(scanner);
        String shown = Screens.texts(Screens.decor(task));
        assertTrue(shown, shown.contains("AC440300103\n复制\n") && shown.contains("何伟 ，粤B4R246"));

        Screens.click(Screens.decor(task), "认领任务");
        Screens.waitUntil("the claim question", () -> Screens.shownDialog() != null
                && Screens.texts(Screens.shownDialog().getWindow().getDecorView()).contains("确定认领该任务吗？"));
        ((AlertDialog) Screens.shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil("the claim done", task::isFinishing);
        assertEquals(task.getString(R.string.adopt_success), ShadowToast.getTextOfLatestToast());

        MainFragment tabs = (MainFragment) Screens.current(main, R.id.container);
        tabs.tabHost.getTabWidget().getChildTabViewAt(1).performClick();
        Screens.waitUntil("the claimed task among the own", () -> Screens.texts(Screens.decor(main)).contains("AC440300103"));
    }

    @Test
    public void codesOfNoGarageTaskAreRefused() throws Exception {
        refused("{\"orderNo\":\"ZB20240103\",\"damage\":0}", "该二维码不是定损任务");
        refused("ZB20240103", "无法识别的二维码");
        refused("{\"orderNo\":\"ZB20240001\",\"damage\":1}", "未查询到可认领的任务");
    }

    @Test
    public void qrScreenOpensTheLinkedPage() throws Exception {
        MainFragment tabs = (MainFragment) Screens.current(main, R.id.container);
        tabs.tabHost.getTabWidget().getChildTabViewAt(3).performClick();
        Screens.waitUntil("the profile", () -> Screens.texts(Screens.decor(main)).contains("张伟"));
        main.findViewById(R.id.ll_about_us).performLongClick();
        QRCodeActivity scanner = Screens.follow(main);

        show(scanner.findViewById(R.id.qrcoder_view), "ZB20240103");
        assertNull(shadowOf(scanner).getNextStartedActivity());
        String link = "http://127.0.0.1:" + server.port() + "/h5/survey/detail.html?orderNo=ZB20240001";
        show(scanner.findViewById(R.id.qrcoder_view), link);
        Intent page = shadowOf(scanner).getNextStartedActivity();
        assertEquals(PageWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(link, page.getStringExtra(AppConstants.urlKey));
    }

    private ScanClaimActivity openScanner() throws ClassNotFoundException {
        main.findViewById(R.id.add_icon).performClick();
        Screens.click(shadowOf(app).getLatestPopupWindow().getContentView(), "扫码认领");
        return Screens.follow(main);
    }

    private void refused(String code, String message) throws Exception {
        ScanClaimActivity scanner = openScanner();
        show(scanner.findViewById(R.id.qrcoder_view), code);
        Screens.waitUntil(message, () -> Screens.shownDialog() != null
                && Screens.texts(Screens.shownDialog().getWindow().getDecorView()).contains(message));
        ((AlertDialog) Screens.shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil("the scanner closed", scanner::isFinishing);
    }

    /** The device's part: the preview surface is made, then the camera delivers a frame showing the code. */
    private static void show(QRCodeReaderView reader, String code) throws Exception {
        for (SurfaceHolder.Callback callback : shadowOf(reader).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(reader.getHolder());
        }
        Field opened = QRCodeReaderView.class.getDeclaredField("camera");
        opened.setAccessible(true);
        Camera camera = (Camera) opened.get(reader);
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    frame[(y + 50) * size.width + x + 50] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }
}

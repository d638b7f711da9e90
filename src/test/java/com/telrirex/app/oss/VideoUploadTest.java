package com.telrirex.app.oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.telrirex.app.Screens;
import com.telrirex.app.activity.H5Page;
import com.telrirex.app.activity.PhotoDetailActivity;
import com.telrirex.app.image.UploadImageService;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.stubserver.ApiServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;

import io.reactivex.observers.TestObserver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * A video for the task's video slot, picked with the device's picker, goes to cloud storage with
 * temporary credentials the app gets from its server, and is then registered with the server under
 * its object key; credentials the storage refuses leave the slot failed, to upload again.
 */
@RunWith(AndroidJUnit4.class)
@Config(qualifiers = "h4000dp")
public class VideoUploadTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private ApiServer server;
    private UploadImageService uploads;

    @Before
    public void serveAndRunUploads() throws Exception {
        server = Screens.serveBehindConsent();
        // The system's part: the upload service the photo screens bind to and start.
        uploads = Robolectric.buildService(UploadImageService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadImageService.class), uploads.onBind(null));
    }

    @After
    public void stopServer() {
        Screens.stop(server);
    }

    @Test
    public void pickedVideoIsStoredUnderTheKeyTheAppRegisters() throws Exception {
        byte[] video = new byte[300 * 1024];
        new Random(7).nextBytes(video);
        PhotoDetailActivity photos = uploadPickedVideo(video);
        Screens.waitUntil("the upload", () -> Screens.texts(Screens.decor(photos)).contains("视频上传成功"));

        TestObserver<String> registered = RxRestClient.create().url("/web-ss/app/order/getVideo").params("taskId", 1001)
                .build().postCias(String.class).test();
        Screens.waitUntil("the task's videos", registered::isTerminated);
        String key = new JSONObject(registered.values().get(0)).getJSONArray("videoList").getJSONObject(0).getString("yunFileName");
        assertArrayEquals(video, server.stored(key));
    }

    @Test
    public void videoWhoseStorageKeyExpiredEndsFailed() throws Exception {
        PhotoDetailActivity photos = uploadPickedVideo(new byte[4096]);
        // The key issued for this upload ends before the app's storage client uses it: the client's
        // first request waits for the main thread, which runs only in the wait below.
        for (int i = 0; server.expireStorageKeys() == 0; i++) {
            assertTrue("no key issued", i < 1000);
            Thread.sleep(10);
        }
        Screens.waitUntil("the refusal", () -> Screens.texts(Screens.decor(photos)).contains("上传失败，点击重传"));
    }

    /**
     * On the task's videos page: the video slot, past the mobile-data warning, a video from the
     * device's picker; returns once its upload has started.
     */
    private PhotoDetailActivity uploadPickedVideo(byte[] video) throws Exception {
        H5Page page = H5Page.open(Screens.login("13800000001", "Passw0rd!"), "https://h5.example/task");
        page.send("openPhotosPage", "{\"taskId\":1001,\"orderNo\":\"ZB20240001\",\"caseNo\":\"AC440300001\","
                + "\"orderType\":1,\"proOrderOperation\":10,\"workType\":\"professional-go\",\"taskStatus\":\"accepted\"}");
        PhotoDetailActivity photos = Screens.follow(page.activity);
        ArrayList<View> slot = new ArrayList<>();
        Screens.waitUntil("the video slot", () -> {
            Screens.decor(photos).findViewsWithText(slot, "视频第1张", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return !slot.isEmpty();
        });
        slot.get(0).performClick();
        Screens.click(Screens.shownDialog().getWindow().getDecorView(), "我知道了");
        ShadowActivity.IntentForResult pick = shadowOf(photos).getNextStartedActivityForResult();
        File file = new File(app.getFilesDir(), "clip.mp4");
        Files.write(file.toPath(), video);
        shadowOf(photos).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Screens.waitUntil("the upload's start", this::uploadStarted);
        return photos;
    }

    /** Hands the upload the photo screens asked for to the service, as the system would; true once it has. */
    private boolean uploadStarted() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.hasExtra("photo")) {
                uploads.onStartCommand(intent, 0, 1);
                return true;
            }
        }
        return false;
    }
}

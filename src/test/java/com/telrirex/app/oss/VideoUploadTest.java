package com.telrirex.app.oss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrirex.app.Screens;
import com.telrirex.app.image.UploadImageService;
import com.telrirex.app.model.ClassifyResultModel;
import com.telrirex.app.model.ServerImageModel;
import com.telrirex.stubserver.ApiServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/**
 * A task video queued for upload goes to cloud storage: the app gets temporary credentials for
 * the bucket from its server, then asks the storage host, which can't be reached here, so the
 * upload is reported failed and the video is kept for another try.
 */
@RunWith(AndroidJUnit4.class)
public class VideoUploadTest {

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
    public void videoGetsCredentialsThenFailsAtTheUnreachableStorageHost() throws Exception {
        Screens.login("13800000001", "Passw0rd!");
        Application app = ApplicationProvider.getApplicationContext();
        File video = new File(app.getFilesDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[4096]);
        ServerImageModel model = new ServerImageModel();
        model.id = 7001L;
        model.taskId = 1001L;
        model.kind = 3;
        model.localPath = video.getAbsolutePath();

        // Services the start and login asked for are not this one.
        while (shadowOf(app).getNextStartedService() != null) {
            continue;
        }
        UploadImageService.start(app, model);
        Intent start = shadowOf(app).getNextStartedService();
        ServiceController<UploadImageService> service = Robolectric.buildService(UploadImageService.class, start).create();
        List<ServerImageModel> reported = new ArrayList<>();
        ((UploadImageService.UploadBinder) service.get().onBind(start)).addListener(new UploadImageService.UploadListener() {
            @Override
            public void onUploadStatusChanged(long imageId, ServerImageModel serverImageModel) {
                reported.add(serverImageModel);
            }

            @Override
            public void onClassifyStatusChanged(ClassifyResultModel result, ServerImageModel serverImageModel) {
            }

            @Override
            public void onUploadStatusChangedContinuous(Long imageId, ServerImageModel serverImageModel) {
            }
        });
        service.startCommand(0, 1);
        Screens.waitUntil("the upload's end", () -> !reported.isEmpty());

        assertEquals(2, reported.get(0).uploadStatus);
        // The storage client asked the host that the server's credentials name.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("oss.example"));
        assertTrue(video.exists());
        JsonObject issued = JsonParser.parseString(server.held("users")).getAsJsonArray().get(0).getAsJsonObject()
                .getAsJsonObject("cloudStorageToken");
        assertEquals("survey-video", issued.get("bucketName").getAsString());
        assertTrue(issued.get("expiration").getAsLong() > System.currentTimeMillis());
    }
}

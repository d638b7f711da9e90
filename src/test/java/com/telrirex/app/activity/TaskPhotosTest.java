package com.telrirex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.telrirex.app.Screens;
import com.telrirex.app.camera.CameraPreviewFragment;
import com.telrirex.app.camera.CameraPreviewFragment2;
import com.telrirex.app.camera.CameraSmartFragment;
import com.telrirex.app.camera.CameraViewFragment;
import com.telrirex.app.fragment.PhotoBrowseFragment;
import com.telrirex.app.fragment.PhotoClassifyFragment;
import com.telrirex.app.image.UploadImageService;
import com.telrirex.app.model.ServerImageModel;
import com.telrirex.app.model.TemplateValueModel;
import com.telrirex.app.AppConstants;
import com.telrirex.app.utils.TaskPhotoHelper;
import com.telrirex.app.viewmodel.PhotoViewModel;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.stubserver.ApiServer;
import com.telrirex.survey.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import io.reactivex.observers.TestObserver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The photo jobs the task's H5 page opens: the task's photos (template grid, camera, smart
 * classification, upload queue, classify, damage items, submit), the re-shoot of photos the audit
 * sent back, the survey's photos, and the camera and album whose picture goes back to the page. The
 * camera is a device: each test hands the app's picture callback (or the camera app's output file) a JPEG.
 */
@RunWith(AndroidJUnit4.class)
@Config(qualifiers = "h4000dp")
public class TaskPhotosTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private ApiServer server;
    private UploadImageService uploads;

    @Before
    public void serveAndRunUploads() throws Exception {
        server = Screens.serveBehindConsent();
        // The system's part: the upload service the photo screens bind to and start.
        uploads = Robolectric.buildService(UploadImageService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadImageService.class), uploads.onBind(null));
        // A device with its storage mounted, where photos are kept until uploaded.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.VIBRATE");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    @Test
    public void photoTakenForASlotIsUploadedAndRegistered() throws Exception {
        PhotoDetailActivity photos = openPhotos("{\"taskId\":1001,\"orderNo\":\"ZB20240001\",\"caseNo\":\"AC440300001\","
                + "\"orderType\":1,\"proOrderOperation\":1,\"workType\":\"professional-go\",\"taskStatus\":\"accepted\"}");
        // The task's template: its scene, its two cars by plate, papers; six required photos to take.
        Screens.waitUntil("the template", () -> Screens.texts(Screens.decor(photos)).contains("三者车\n（粤B77Q21）"));
        assertEquals("6", ((TextView) photos.findViewById(R.id.totle_title)).getText().toString());

        slot(photos, "现场全景第1张").performClick();
        Screens.waitUntil("the camera", () -> Screens.current(photos, R.id.container) instanceof CameraPreviewFragment);
        CameraPreviewFragment camera = (CameraPreviewFragment) Screens.current(photos, R.id.container);
        camera.requireView().findViewById(R.id.takePhoto).performClick();
        // What the camera hands over once it has taken the picture: its JPEG.
        camera.onPictureTaken(0, jpeg(64, 48));
        Screens.waitUntil("the upload", () -> runStartedServices() && !UploadImageService.isUploading()
                && "1".equals(((TextView) camera.requireView().findViewById(R.id.numText)).getText().toString()));
        camera.requireView().findViewById(R.id.return_btn).performClick();
        Screens.waitUntil("the grid", () -> Screens.texts(Screens.decor(photos)).contains("现场全景\n上传成功"));
        assertEquals("5", ((TextView) photos.findViewById(R.id.totle_title)).getText().toString());

        ServerImageModel registered = serverPhotos(1001).get(0);
        assertEquals("000101", registered.imageCode);
        assertTrue(BitmapFactory.decodeStream(new URL(registered.uri).openStream()).getWidth() > 0);
    }

    @Test
    public void submitAsksForTheMissingPhotosAndSkipsTheOnesThatCannotBeProvided() throws Exception {
        PhotoDetailActivity photos = openPhotos("{\"taskId\":1002,\"orderNo\":\"ZB20240002\",\"caseNo\":\"AC440300002\","
                + "\"orderType\":1,\"proOrderOperation\":0,\"workType\":\"professional-go\",\"taskStatus\":\"working\"}");
        TextView toTake = photos.findViewById(R.id.totle_title);
        Screens.waitUntil("the photos taken so far", () -> Screens.texts(Screens.decor(photos)).contains("现场全景\n上传成功")
                && "2".equals(toTake.getText().toString()));
        photos.findViewById(R.id.nextBtn).performClick();
        assertEquals("事故痕迹还有照片未拍摄", ShadowToast.getTextOfLatestToast());

        Screens.click(Screens.decor(photos), "无法提供");
        Screens.waitUntil("the mark", () -> "1".equals(toTake.getText().toString()));
        slot(photos, "车架号第1张").performClick();
        Screens.waitUntil("the camera", () -> Screens.current(photos, R.id.container) instanceof CameraPreviewFragment);
        CameraPreviewFragment camera = (CameraPreviewFragment) Screens.current(photos, R.id.container);
        camera.requireView().findViewById(R.id.takePhoto).performClick();
        camera.onPictureTaken(0, jpeg(64, 48));
        Screens.waitUntil("the upload", () -> runStartedServices() && !UploadImageService.isUploading()
                && "1".equals(((TextView) camera.requireView().findViewById(R.id.numText)).getText().toString()));
        camera.requireView().findViewById(R.id.return_btn).performClick();
        Screens.waitUntil("all taken", () -> "0".equals(toTake.getText().toString()));

        photos.findViewById(R.id.nextBtn).performClick();
        Screens.waitUntil("the submission", photos::isFinishing);
        TestObserver<String> log = RxRestClient.create().url("/web-ss/app/task/getOrderLog").params("orderNo", "ZB20240002")
                .build().postCias(String.class).test();
        Screens.waitUntil("the order's log", log::isTerminated);
        assertTrue(log.values().get(0).contains("张伟提交照片"));
    }

    @Test
    public void damageItemsAreAddedAndRemoved() throws Exception {
        PhotoDetailActivity photos = openPhotos("{\"taskId\":1001,\"orderNo\":\"ZB20240001\",\"caseNo\":\"AC440300001\",\"orderType\":1,"
                + "\"proOrderOperation\":2,\"workType\":\"professional-go\",\"taskStatus\":\"accepted\",\"infoUrl\":\"https://h5.example/damage?t=1\"}");
        // One kind per damage item of the task, each with its information still to be filled in.
        Screens.waitUntil("the damage item", () -> Screens.texts(Screens.decor(photos)).contains("物损1\n物损信息未完善\n物损全景"));
        ((View) photos.findViewById(R.id.footContent).findViewById(R.id.clickLayout)).performClick();
        Screens.waitUntil("the item added", () -> Screens.texts(Screens.decor(photos)).contains("物损2\n物损信息未完善\n物损全景"));
        TextView toTake = photos.findViewById(R.id.totle_title);
        assertEquals("6", toTake.getText().toString());

        ArrayList<View> titles = new ArrayList<>();
        Screens.decor(photos).findViewsWithText(titles, "物损1", View.FIND_VIEWS_WITH_TEXT);
        View row = titles.get(0);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.delete).performClick();
        ((AlertDialog) Screens.shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil("the item removed", () -> "3".equals(toTake.getText().toString()));
        TestObserver<String> progress = RxRestClient.create().url("/web-ss/app/task/check/progress").params("taskId", 1001)
                .build().postCias(String.class).test();
        Screens.waitUntil("the server's items", progress::isTerminated);
        JSONArray left = new JSONObject(progress.values().get(0)).getJSONObject("damage").getJSONArray("infoUnfilled");
        assertEquals(1, left.length());
        assertTrue(left.getLong(0) != 701);
    }

    @Test
    public void smartPhotosTakeTheirSlotsAndOneIsTurnedMovedAndDeleted() throws Exception {
        // A part-time survey's photos start in the smart camera; the server classifies each into a free slot.
        H5Page page = H5Page.open(Screens.login("13800000002", "Passw0rd2!"), "https://h5.example/task");
        page.send("openPhotosPage", "{\"taskId\":2002,\"orderNo\":\"ZB20240102\",\"caseNo\":\"AC440300102\","
                + "\"orderType\":2,\"proOrderOperation\":0,\"workType\":\"part_time-go\",\"taskStatus\":\"working\"}");
        PhotoDetailActivity photos = Screens.follow(page.activity);
        Screens.waitUntil("the smart camera's row", () -> photos.findViewById(R.id.clickLayout) != null && photos.findViewById(R.id.clickLayout).isShown());
        photos.findViewById(R.id.clickLayout).performClick();
        Screens.waitUntil("the smart camera", () -> Screens.current(photos, R.id.container) instanceof CameraSmartFragment);
        CameraSmartFragment smart = (CameraSmartFragment) Screens.current(photos, R.id.container);
        for (int shot = 0; shot < 2; shot++) {
            smart.requireView().findViewById(R.id.takePhoto).performClick();
            smart.onPictureTaken(0, jpeg(64, 48));
        }
        Screens.waitUntil("the uploads", () -> runStartedServices() && !UploadImageService.isUploading()
                && "2".equals(((TextView) smart.requireView().findViewById(R.id.numText)).getText().toString()));
        smart.requireView().findViewById(R.id.return_btn).performClick();
        Screens.waitUntil("the grid", () -> Screens.texts(Screens.decor(photos)).contains("车辆外观\n上传成功\n添加照片\n车辆外观\n上传成功"));

        // The photo opens its classification: turned on the server, then moved to the VIN slot.
        slot(photos, "车辆外观-左前45度第1张").performClick();
        Screens.waitUntil("its classification", () -> Screens.current(photos, R.id.container) instanceof PhotoClassifyFragment);
        View classify = Screens.current(photos, R.id.container).requireView();
        classify.findViewById(R.id.rotate).performClick();
        // The pager then loads it again, under a new address.
        ServerImageModel shown = new ViewModelProvider(photos).get(PhotoViewModel.class).getClassifyData().get(0);
        Screens.waitUntil("turned", () -> shown.uri.contains("/1234"));
        assertTrue(serverPhoto(2002, shown.id).width < serverPhoto(2002, shown.id).height);
        Screens.click(classify, "车架号（0）");
        Screens.waitUntil("moved", () -> Screens.texts(classify).contains("车架号（1）"));
        assertEquals("010201", serverPhoto(2002, shown.id).imageCode);
        // Neither step showed an error.
        assertEquals("保存中...", ShadowToast.getTextOfLatestToast());

        // Moved, the pager shows the next photo: deleting it leaves the moved one alone.
        classify.findViewById(R.id.delete).performClick();
        ((AlertDialog) Screens.shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil("the deletion", () -> Screens.texts(classify).contains("车辆外观-右后45度（0）\n车架号（1）"));
        assertEquals(shown.id, serverPhotos(2002).get(0).id);
        assertEquals(1, serverPhotos(2002).size());
    }

    @Test
    public void reshootReplacesThePhotosSentBackAndSubmits() throws Exception {
        H5Page page = H5Page.open(Screens.login("13800000001", "Passw0rd!"), "https://h5.example/task");
        page.send("openRepattingPage", "{\"taskId\":1006,\"orderNo\":\"ZB20240006\",\"workType\":\"professional-go\","
                + "\"nextUrl\":\"https://h5.example/reshot-done\"}");
        FixPhotoActivity fix = Screens.follow(page.activity);
        Screens.waitUntil("what the audit sent back", () -> Screens.texts(Screens.decor(fix)).contains("左前45度\n（粤B5N733）\n照片不清晰，请补拍"));
        RecyclerView groups = fix.findViewById(R.id.recyclerView);
        fix.findViewById(R.id.nextBtn).performClick();
        assertEquals("左前45度未完成", ShadowToast.getTextOfLatestToast());

        for (int group = 0; group < 2; group++) {
            // Each group's empty slot opens the camera app, which writes the picture where it is asked to.
            slots(groups, R.id.img_content).get(group).performClick();
            ShadowActivity.IntentForResult camera = shadowOf(fix).getNextStartedActivityForResult();
            Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Files.write(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()).toPath(), jpeg(48, 64));
            shadowOf(fix).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
            int uploaded = group + 1;
            Screens.waitUntil("the upload", () -> runStartedServices() && !UploadImageService.isUploading()
                    && Screens.texts(groups).split("图片上传成功", -1).length == uploaded + 1);
        }
        fix.findViewById(R.id.nextBtn).performClick();
        Screens.waitUntil("the next page", fix::isFinishing);
        assertEquals("https://h5.example/reshot-done", shadowOf(fix).getNextStartedActivity().getStringExtra(AppConstants.urlKey));
        TestObserver<String> status = RxRestClient.create().url("/web-ss/app/task/searchAllTask").params("keyword", "ZB20240006")
                .build().postCias(String.class).test();
        Screens.waitUntil("the task", status::isTerminated);
        assertTrue(status.values().get(0), status.values().get(0).contains("\"taskStatus\":\"pending_first_audit\""));
    }

    @Test
    public void surveyPhotosAreShownByKindAndBrowsed() throws Exception {
        H5Page page = H5Page.open(Screens.login("13800000001", "Passw0rd!"), "https://h5.example/task");
        page.send("openPhotosPage", "{\"taskId\":1004,\"orderNo\":\"ZB20240004\",\"caseNo\":\"AC440300004\",\"proOrderOperation\":8}");
        ViewSurveyPhotosActivity view = Screens.follow(page.activity);
        Screens.waitUntil("the survey's photos", () -> Screens.texts(Screens.decor(view))
                .contains("现场照片\n现场全景-现场全景\n标的车（需标注车牌）\n(粤B2L350)\n车辆外观-左前45度"));
        slots(view.findViewById(R.id.recyclerView), R.id.imageView).get(1).performClick();
        Screens.waitUntil("the photo", () -> Screens.current(view, R.id.container) instanceof PhotoBrowseFragment);
        assertEquals("2/2", ((TextView) view.findViewById(R.id.position)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraAndAlbumForThePageReturnThePicture() throws Exception {
        H5Page page = H5Page.open(Screens.login("13800000001", "Passw0rd!"), "https://h5.example/task");
        String call = page.send("getCameraImageData", "{\"sizeType\":\"1\",\"cameraDirection\":\"0\"}");
        CameraActivity camera = Screens.follow(page.activity);
        CameraPreviewFragment2 preview = (CameraPreviewFragment2) Screens.current(camera, R.id.container);
        preview.requireView().findViewById(R.id.takePhoto).performClick();
        // What the camera hands over once it has taken the picture: its JPEG.
        preview.onPictureTaken(0, jpeg(640, 480));
        Screens.waitUntil("the picture", () -> Screens.current(camera, R.id.container) instanceof CameraViewFragment);
        camera.findViewById(R.id.sureText).performClick();
        assertTrue(camera.isFinishing());
        shadowOf(page.activity).receiveResult(shadowOf(page.activity).getNextStartedActivityForResult().intent,
                shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        byte[] picture = Base64.decode(page.answer(call).getJSONObject("data").getString("imgData"), Base64.DEFAULT);
        assertTrue(BitmapFactory.decodeByteArray(picture, 0, picture.length).getWidth() > 0);

        // From the album: the device's picker hands over the picture's content Uri.
        Uri album = Uri.parse("content://media/external/images/media/81");
        shadowOf(app.getContentResolver()).registerInputStream(album, new ByteArrayInputStream(jpeg(64, 48)));
        call = page.send("selectPicFromAlbum", "{\"sizeType\":\"1\"}");
        shadowOf(page.activity).receiveResult(shadowOf(page.activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(album));
        picture = Base64.decode(page.answer(call).getJSONObject("data").getString("imgData"), Base64.DEFAULT);
        assertTrue(BitmapFactory.decodeByteArray(picture, 0, picture.length).getWidth() > 0);
    }

    /** The photo cells (views with the id) of a list, in order. */
    private static List<View> slots(RecyclerView list, int cellId) {
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i).findViewById(cellId);
            if (cell != null) {
                cells.add(cell);
            }
        }
        return cells;
    }

    private static ServerImageModel serverPhoto(long taskId, long id) {
        for (ServerImageModel photo : serverPhotos(taskId)) {
            if (photo.id == id) {
                return photo;
            }
        }
        throw new AssertionError("no photo " + id);
    }

    /** The task's photos as the server holds them, asked as the app asks. */
    private static List<ServerImageModel> serverPhotos(long taskId) {
        TestObserver<TemplateValueModel> server = TaskPhotoHelper.queryCompleteImages(taskId, null, false).test();
        Screens.waitUntil("the server's photos", server::isTerminated);
        return server.values().get(0).listCompleteImage;
    }

    /** Opens the task's photos from its H5 page, as a logged-in surveyor. */
    private static PhotoDetailActivity openPhotos(String task) throws Exception {
        H5Page page = H5Page.open(Screens.login("13800000001", "Passw0rd!"), "https://h5.example/task");
        page.send("openPhotosPage", task);
        return Screens.follow(page.activity);
    }

    /** A photo slot of the grid, by its description (second kind and number). */
    private static View slot(PhotoDetailActivity photos, String description) {
        ArrayList<View> found = new ArrayList<>();
        Screens.decor(photos).findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    private boolean runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.hasExtra("photo")) {
                uploads.onStartCommand(intent, 0, 1);
            }
        }
        return true;
    }

    private static byte[] jpeg(int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}

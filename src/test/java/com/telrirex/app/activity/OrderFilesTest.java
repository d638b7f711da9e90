package com.telrirex.app.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.telrirex.app.AppConstants;
import com.telrirex.app.MainActivity;
import com.telrirex.app.Screens;
import com.telrirex.app.adapter.FileAdapter;
import com.telrirex.stubserver.ApiServer;
import com.telrirex.survey.R;
import com.valvoria.fileselectorlib.ui.FileSelectorActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The order's files from its H5 page: pick a document on the device (the selector lists only the
 * allowed types), upload it to the order, see it listed from the server; download it from the
 * page into the Downloads folder, open it from there; remove it from the order.
 */
@RunWith(AndroidJUnit4.class)
public class OrderFilesTest {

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
    public void uploadDownloadOpenAndRemoveAnOrderFile() throws Exception {
        // As on a device, the public folders (Downloads) lie in the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        byte[] report = "%PDF-1.4 定损报告".getBytes(StandardCharsets.UTF_8);
        File documents = new File(Environment.getExternalStorageDirectory(), "Documents");
        assertTrue(documents.mkdirs());
        Files.write(new File(documents, "定损报告.pdf").toPath(), report);
        Files.write(new File(documents, "现场.png").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(documents, "清单.xls").toPath(), new byte[]{1, 2, 3});

        MainActivity main = Screens.login("13800000001", "Passw0rd!");
        H5Page page = H5Page.open(main, AppConstants.baseUrl + "/h5/survey/detail.html?orderNo=ZB20240001");
        FileSelectActivity files = openFiles(page);
        files.findViewById(R.id.submit).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(files).getNextStartedActivityForResult();
        FileSelectorActivity selector = Screens.follow(files);
        pick(selector, "Documents/");
        pick(selector, "定损报告.pdf");
        assertFalse(Screens.texts(Screens.decor(selector)).contains("现场.png"));
        assertTrue(Screens.texts(Screens.decor(selector)).contains("清单.xls"));
        shadowOf(files).receiveResult(asked.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        RecyclerView rows = files.findViewById(R.id.recyclerView);
        Screens.waitUntil("the upload", () -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.iv_download).isShown());

        // Listed from the server the next time.
        FileSelectActivity again = openFiles(page);
        FileAdapter listed = (FileAdapter) ((RecyclerView) again.findViewById(R.id.recyclerView)).getAdapter();
        assertEquals(1, listed.getItemCount());
        assertEquals("定损报告.pdf", listed.getData().get(0).getFileName());

        page.send("downloadFile", "{\"url\":\"" + listed.getData().get(0).getFileUrl() + "\"}");
        Screens.waitUntil("the download", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已下载到："));
        File downloaded = new File(ShadowToast.getTextOfLatestToast().substring("已下载到：".length()));
        assertArrayEquals(report, Files.readAllBytes(downloaded.toPath()));
        page.send("openDownloadsDir", "{}");
        DownloadFolderActivity folder = Screens.follow(page.activity);
        RecyclerView folderRows = folder.findViewById(R.id.recyclerView);
        Screens.waitUntil("the folder's list", () -> folderRows.getChildCount() == 1);
        assertTrue(Screens.texts(folderRows).contains(downloaded.getName()));
        folderRows.getChildAt(0).performClick();
        Intent open = shadowOf(folder).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals("content://com.telrirex.app.fileprovider/external/" + Environment.DIRECTORY_DOWNLOADS + "/" + downloaded.getName(),
                open.getData().toString());

        RecyclerView againRows = again.findViewById(R.id.recyclerView);
        Screens.waitUntil("the row", () -> againRows.getChildCount() == 1);
        againRows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) Screens.shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil("the removal", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, openFiles(page).<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount());
    }

    /** The page's call to open the order's files; returns that screen once its list is loaded. */
    private static FileSelectActivity openFiles(H5Page page) throws Exception {
        page.send("openUploadsDir", "{\"taskId\":1001,\"orderNo\":\"ZB20240001\"}");
        FileSelectActivity files = Screens.follow(page.activity);
        Screens.waitUntil("the order's files", () -> Screens.shownDialog() == null);
        return files;
    }

    /** Taps the entry of the selector's list that shows this name. */
    private static void pick(Activity selector, String name) {
        ListView list = (ListView) ((android.view.ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        Screens.waitUntil(name + " listed", () -> indexOf(list, name) >= 0);
        int at = indexOf(list, name);
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
    }

    private static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }
}

package com.telrirex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.telrirex.app.AppConstants;
import com.telrirex.app.MainActivity;
import com.telrirex.app.Screens;
import com.telrirex.app.activity.PageWebViewActivity;
import com.telrirex.stubserver.ApiServer;
import com.telrirex.survey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Home: the recent tasks with their broadcast; offers grabbed, a transfer taken and a garage task
 * adopted from the rows; an own task's menu (recall close, transfer page, copy, log) and contact.
 */
@RunWith(AndroidJUnit4.class)
@Config(qualifiers = "h4000dp")
public class HomeTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private ApiServer server;
    private MainActivity main;

    @Before
    public void loginToHome() throws Exception {
        server = Screens.serveBehindConsent();
        main = Screens.login("13800000001", "Passw0rd!");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    @Test
    public void offersAreGrabbedTransferredAndAdoptedFromTheirRows() {
        Screens.waitUntil("the broadcast", () -> Screens.texts(Screens.decor(main)).contains("台风预警"));

        row("AC440300101").findViewById(R.id.btn_right).performClick();
        Screens.waitUntil("the grabbed task", () -> taken("AC440300101"));

        row("AC440300102").findViewById(R.id.btn_right).performClick();
        Screens.waitUntil("the transfer taken", () -> taken("AC440300102"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        assertTrue(Screens.texts(row("AC440300103")).contains("认领"));
        row("AC440300103").findViewById(R.id.btn_right).performClick();
        Screens.waitUntil("the claim question", () -> Screens.shownDialog() != null
                && Screens.texts(Screens.shownDialog().getWindow().getDecorView()).contains("确定认领该任务吗？"));
        ((AlertDialog) Screens.shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil("the adopted task", () -> taken("AC440300103"));
    }

    @Test
    public void ownTaskMenuRecallsTheCloseOpensTheTransferPageAndCopies() throws Exception {
        Screens.click(row("AC440300003"), "去处理");
        assertTrue(Screens.texts(Screens.shownDialog().getWindow().getDecorView()).contains("订单正在申请关单中"));
        Screens.shownDialog().dismiss();

        View menu = menu("AC440300003");
        assertEquals("撤回关单\n复制案件信息\n联系理赔管家\n", Screens.texts(menu));
        Screens.click(menu, "撤回关单");
        Screens.waitUntil("the close recalled", () -> Screens.texts(row("AC440300003")).contains("作业中"));
        assertEquals(main.getString(R.string.close_canceled), ShadowToast.getTextOfLatestToast());

        Screens.click(menu("AC440300001"), "转派");
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(PageWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra(AppConstants.urlKey).endsWith("/h5/survey/transform.html?orderNo=ZB20240001"));

        Screens.click(menu("AC440300001"), "复制案件信息");
        assertTrue(clipboard().contains("订单号：ZB20240001\n"));
        Screens.click(row("AC440300001"), "复制");
        assertEquals("AC440300001", clipboard());

        // The log row is hidden in this version's menu; its listener opens the log, newest entry first.
        menu("AC440300001").findViewById(R.id.recordLayout).performClick();
        Screens.waitUntil("the order log, newest first", () -> Screens.texts(Screens.shownDialog().getWindow().getDecorView())
                .matches("操作记录\n[^\n]+\n[^\n]+\n张伟，13800000001\n张伟已查看任务\n(?s).*"));
    }

    @Test
    public void contactAsksBeforeDialingTheReporter() {
        Screens.click(row("AC440300001"), "联系客户");
        Dialog ask = Screens.shownDialog();
        assertTrue(Screens.texts(ask.getWindow().getDecorView()).contains("13912340001"));
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil("the dialer", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13912340001", dial.getDataString());
    }

    @Test
    public void statusFilterKeepsOnlyTasksInWork() {
        main.findViewById(R.id.statusText).performClick();
        View options = shadowOf(app).getLatestPopupWindow().getContentView();
        Screens.waitUntil("the status options", () -> Screens.texts(options).contains("作业中"));
        Screens.click(options, "作业中");
        Screens.waitUntil("the filtered list", () -> !Screens.texts(list()).contains("AC440300001"));
        assertTrue(Screens.texts(list()).contains("AC440300002"));
        assertFalse(Screens.texts(list()).contains("AC440300101"));
    }

    @Test
    public void homeKeepsItsListAfterAnotherTab() {
        MainFragment tabs = (MainFragment) Screens.current(main, R.id.container);
        tabs.tabHost.getTabWidget().getChildTabViewAt(1).performClick();
        Screens.waitUntil("the orders", () -> !list().isShown());
        tabs.tabHost.getTabWidget().getChildTabViewAt(0).performClick();
        Screens.waitUntil("Home again", () -> list().isShown() && Screens.texts(list()).contains("AC440300101"));
    }

    /** Taken by this user: the row offers no grab any more and shows the task as accepted. */
    private boolean taken(String caseNo) {
        View row = row(caseNo);
        return row.findViewById(R.id.btn_right).getVisibility() != View.VISIBLE && Screens.texts(row).contains("已接单");
    }

    /** Opens the task's "more" menu; returns its content. */
    private View menu(String caseNo) {
        row(caseNo).findViewById(R.id.more).performClick();
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    private ListView list() {
        return main.findViewById(R.id.mListView);
    }

    private View row(String caseNo) {
        ListView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(caseNo + "\n")) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + caseNo + " in\n" + Screens.texts(list));
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}

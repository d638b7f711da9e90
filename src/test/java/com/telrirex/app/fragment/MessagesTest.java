package com.telrirex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.telrirex.app.MainActivity;
import com.telrirex.app.Screens;
import com.telrirex.app.activity.MessageListActivity;
import com.telrirex.app.activity.WebSocketLog;
import com.telrirex.stubserver.ApiServer;
import com.telrirex.survey.R;

import library.WebSocketManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The message tab counts the unread messages, marks one read as it is opened, and marks them all
 * read; a task's message icon opens its order board, where a message left stays on the server;
 * another user's message on the board marks the task on Home over the message socket, whose log
 * screen lists it.
 */
@RunWith(AndroidJUnit4.class)
@Config(qualifiers = "h4000dp")
public class MessagesTest {

    private ApiServer server;

    @Before
    public void serve() throws Exception {
        server = Screens.serveBehindConsent();
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    @Test
    public void unreadCountThenReadAll() throws Exception {
        MainActivity main = Screens.login("13800000001", "Passw0rd!");
        MainFragment tabs = (MainFragment) Screens.current(main, R.id.container);
        TextView title = tabs.tabHost.getTabWidget().getChildTabViewAt(2).findViewById(android.R.id.title);
        tabs.tabHost.getTabWidget().getChildTabViewAt(2).performClick();
        Screens.waitUntil("two unread", () -> "消息(2)".contentEquals(title.getText()));
        assertEquals(2, unreadIcons(main));

        // One read: its mark and the count change at once, with no reload.
        unreadRow(main).performClick();
        Screens.waitUntil("one unread", () -> "消息(1)".contentEquals(title.getText()));
        assertEquals(1, unreadIcons(main));

        Screens.click(Screens.decor(main), "一键已读");
        ((AlertDialog) Screens.shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil("all read", () -> "消息".contentEquals(title.getText()));
        assertEquals(0, unreadIcons(main));
    }

    @Test
    public void orderBoardShowsAndKeepsMessages() throws Exception {
        MainActivity main = Screens.login("13800000001", "Passw0rd!");
        View row = row(main, "AC440300001");
        assertEquals(View.VISIBLE, row.findViewById(R.id.corner).getVisibility());
        row.findViewById(R.id.msg_icon).performClick();
        MessageListActivity board = Screens.follow(main);
        Screens.waitUntil("the board", () -> Screens.texts(Screens.decor(board)).contains("客户在停车场B2层等候，请尽快到达。"));
        assertEquals(View.GONE, row.findViewById(R.id.corner).getVisibility());

        board.findViewById(R.id.send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) board.findViewById(R.id.editText)).setText("已到达现场");
        board.findViewById(R.id.send).performClick();
        Screens.waitUntil("the message sent", () -> ((EditText) board.findViewById(R.id.editText)).getText().length() == 0);

        // Opened again, the board reads the server's list.
        MessageListActivity again = Robolectric.buildActivity(MessageListActivity.class, board.getIntent()).setup().get();
        Screens.waitUntil("the message kept", () -> Screens.texts(Screens.decor(again)).contains("已到达现场"));
    }

    @Test
    public void anotherUsersBoardMessageMarksHomeOverTheSocket() throws Exception {
        MainActivity main = Screens.login("13800000002", "Passw0rd2!");
        assertEquals(View.GONE, row(main, "AC440300102").findViewById(R.id.corner).getVisibility());
        // The socket as the live flow starts it (LiveActivity and the claims-manager button call this).
        WebSocketManager.getInstance().startConnection();
        Screens.waitUntil("the socket open", () -> WebSocketManager.getInstance().getPendingMessages().contains("pong"));
        Screens.asAnotherUser(server, "13800000001", "Passw0rd!", "/web-ss/app/common/messageBoard/leaveMsg",
                new JSONObject().put("orderNo", "ZB20240102").put("message", "转单已收到").toString());
        Screens.waitUntil("the unread mark", () -> row(main, "AC440300102").findViewById(R.id.corner).getVisibility() == View.VISIBLE);
        WebSocketLog log = Robolectric.buildActivity(WebSocketLog.class).setup().get();
        Screens.waitUntil("the frame listed", () -> Screens.texts(Screens.decor(log)).contains("转单已收到"));
    }

    private static int unreadIcons(MainActivity main) {
        ListView list = main.findViewById(R.id.listView);
        int unread = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View icon = list.getChildAt(i).findViewById(R.id.readed_icon);
            unread += icon != null && icon.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return unread;
    }

    private static View unreadRow(MainActivity main) {
        ListView list = main.findViewById(R.id.listView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View icon = list.getChildAt(i).findViewById(R.id.readed_icon);
            if (icon != null && icon.getVisibility() == View.VISIBLE) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no unread row");
    }

    private static View row(MainActivity main, String text) {
        ListView list = main.findViewById(R.id.mListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }
}

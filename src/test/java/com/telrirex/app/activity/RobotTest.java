package com.telrirex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.telrirex.app.MainActivity;
import com.telrirex.app.Screens;
import com.telrirex.app.model.RobotConfigModel;
import com.telrirex.stubserver.ApiServer;
import com.telrirex.survey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The robot assistant: "dispatch to me" asks for a case number, lists the case's order types,
 * confirms and has the order reassigned on the server; the chat is kept and shown again.
 */
@RunWith(AndroidJUnit4.class)
@Config(qualifiers = "h4000dp")
public class RobotTest {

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
    public void dispatchToMeTakesTheCasesOrderAndKeepsTheChat() throws Exception {
        MainActivity main = Screens.login("13800000001", "Passw0rd!");
        RobotConfigModel config = new RobotConfigModel();
        config.canTakeCase = "1";
        config.canCreateCase = "1";
        Intent intent = new Intent(main, RobotActivity.class).putExtra("config", config);
        RobotActivity robot = Robolectric.buildActivity(RobotActivity.class, intent).setup().get();
        Screens.waitUntil("the greeting", () -> Screens.texts(last(robot)).contains("您好，您可进行自助服务"));

        send(robot, "你好");
        Screens.waitUntil("the hint", () -> Screens.texts(last(robot)).contains("请根据上方指示进行操作"));

        Screens.click(previous(robot, "您好，您可进行自助服务"), "派单给我");
        Screens.waitUntil("the case number asked", () -> Screens.texts(last(robot)).contains("请输入报案号"));
        send(robot, "AC000000000");
        Screens.waitUntil("the case number asked again", () -> Screens.texts(last(robot)).contains("系统查不到该报案号"));
        send(robot, "AC440300102");
        Screens.waitUntil("the case's order types", () -> Screens.texts(last(robot)).contains("请选择需要派单给您的任务类型"));

        Screens.click(last(robot), "查勘");
        Screens.waitUntil("the confirmation", () -> Screens.texts(last(robot)).contains("确定改派给你吗？"));
        assertTrue(Screens.texts(last(robot)).contains("李娜"));
        Screens.click(last(robot), "确定");
        Screens.waitUntil("the reassignment", () -> Screens.texts(last(robot)).contains("AC440300102查勘已改派给您，请到工作台查看。"));
        assertEquals(10001, task("2002").get("workerId").getAsInt());

        RobotActivity again = Robolectric.buildActivity(RobotActivity.class, intent).setup().get();
        Screens.waitUntil("the kept chat", () -> Screens.texts(Screens.decor(again)).contains("AC440300102查勘已改派给您"));
    }

    @Test
    public void confirmedSmsOrderIsShownAsTypedWhenReopened() throws Exception {
        MainActivity main = Screens.login("13800000001", "Passw0rd!");
        RobotConfigModel config = new RobotConfigModel();
        config.canCreateCase = "1";
        Intent intent = new Intent(main, RobotActivity.class).putExtra("config", config);
        RobotActivity robot = Robolectric.buildActivity(RobotActivity.class, intent).setup().get();
        Screens.waitUntil("the greeting", () -> Screens.texts(last(robot)).contains("您好，您可进行自助服务"));
        Screens.click(last(robot), "我要下单");
        Screens.waitUntil("the order asked", () -> Screens.texts(last(robot)).contains("请输入您的下单内容"));
        send(robot, "粤B12345 追尾");
        Screens.waitUntil("the confirmation", () -> Screens.texts(last(robot)).contains("确认下单吗？"));
        Screens.click(last(robot), "确定");
        Screens.waitUntil("the order sent", () -> Screens.texts(last(robot)).contains("已收到您的下单信息"));

        RobotActivity again = Robolectric.buildActivity(RobotActivity.class, intent).setup().get();
        Screens.waitUntil("the kept order", () -> Screens.texts(Screens.decor(again)).contains("已收到您的下单信息"));
        assertTrue(Screens.texts(Screens.decor(again)).contains("下单内容：\n粤B12345 追尾"));
    }

    private static void send(RobotActivity robot, String text) {
        ((EditText) robot.findViewById(R.id.inputView)).setText(text);
        robot.findViewById(R.id.sendBtn).performClick();
    }

    private static View last(RobotActivity robot) {
        RecyclerView list = robot.findViewById(R.id.recyclerView);
        return list.getChildCount() == 0 ? list : list.getChildAt(list.getChildCount() - 1);
    }

    private static View previous(RobotActivity robot, String text) {
        RecyclerView list = robot.findViewById(R.id.recyclerView);
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            if (Screens.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no message " + text);
    }

    private com.google.gson.JsonObject task(String taskId) {
        for (JsonElement t : JsonParser.parseString(server.held("tasks")).getAsJsonArray()) {
            if (taskId.equals(t.getAsJsonObject().get("taskId").getAsString())) {
                return t.getAsJsonObject();
            }
        }
        throw new AssertionError("no task " + taskId);
    }
}

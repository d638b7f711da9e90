package com.telrirex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrirex.app.MainActivity;
import com.telrirex.app.Screens;
import com.telrirex.app.activity.AccountSecurityActivity;
import com.telrirex.app.activity.ModifyPwdActivity;
import com.telrirex.app.activity.PersonChangePhoneActivity;
import com.telrirex.stubserver.ApiServer;
import com.telrirex.survey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/**
 * Change password, forgot password and change phone, each with its SMS code. The number, code and
 * passwords go RSA-encrypted with the app's key, which the server stand-in can't read: it checks
 * their form and the code's request, and refuses what needs their content. The phone change sends
 * its number and code in plain and is carried out.
 */
@RunWith(AndroidJUnit4.class)
public class PasswordTest {

    private static final String UNREADABLE = "参数经RSA公钥加密，本服务没有私钥，无法校验";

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
    public void changePasswordSendsTheCodeToTheUsersPhone() throws Exception {
        AccountSecurityActivity security = accountSecurity();
        security.findViewById(R.id.reset_pwd).performClick();
        ModifyPwdActivity modify = Screens.follow(security);
        assertEquals("13800000001", ((TextView) modify.findViewById(R.id.et_phone)).getText().toString());

        modify.findViewById(R.id.sure).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) modify.findViewById(R.id.et_verifyCode)).setText("123456");
        modify.findViewById(R.id.sure).performClick();
        Screens.waitUntil("no code asked for yet", () -> "请先获取验证码".equals(ShadowToast.getTextOfLatestToast()));

        modify.findViewById(R.id.getVerificationCode).performClick();
        Screens.waitUntil("the countdown", () -> ((TextView) modify.findViewById(R.id.getVerificationCode)).getText().toString().contains("60"));
        JsonObject sms = lastSms();
        assertEquals("changePwd", sms.get("usage").getAsString());
        assertEquals("13800000001", sms.get("to").getAsString());

        ((EditText) modify.findViewById(R.id.et_verifyCode)).setText(sms.get("code").getAsString());
        modify.findViewById(R.id.sure).performClick();
        Screens.waitUntil("the refusal", () -> UNREADABLE.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Screens.current(modify, R.id.container) instanceof ModifyPwdFirstFragment);
    }

    @Test
    public void forgotPasswordChecksThePhoneBeforeSending() throws Exception {
        MainActivity start = Screens.launch();
        Screens.waitUntil("the login screen", () -> Screens.current(start, R.id.container) instanceof LoginFragment);
        start.findViewById(R.id.tv_forget_pwd).performClick();
        Screens.waitUntil("the forgot screen", () -> Screens.current(start, R.id.container) instanceof ForgetPwdFragment);
        View forgot = Screens.current(start, R.id.container).requireView();

        ((EditText) forgot.findViewById(R.id.et_phone)).setText("2380000000");
        forgot.findViewById(R.id.tv_get_verification_code).performClick();
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.tv_phone_error_tip).getVisibility());
        assertEquals(0, sent().size());

        ((EditText) forgot.findViewById(R.id.et_phone)).setText("13800000001");
        forgot.findViewById(R.id.tv_get_verification_code).performClick();
        Screens.waitUntil("the code tip", () -> "验证码已发送至 13800000001".contentEquals(((TextView) forgot.findViewById(R.id.tv_verification_code_tip)).getText()));
        assertEquals("findPwd", lastSms().get("usage").getAsString());
        ((EditText) forgot.findViewById(R.id.et_verification_code)).setText(lastSms().get("code").getAsString());
        forgot.findViewById(R.id.bt_next).performClick();
        Screens.waitUntil("the refusal", () -> UNREADABLE.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changePhoneChecksTheCodeAndKeepsTheNewNumber() throws Exception {
        AccountSecurityActivity security = accountSecurity();
        security.findViewById(R.id.reset_phone).performClick();
        PersonChangePhoneActivity change = Screens.follow(security);
        ((EditText) change.findViewById(R.id.et_phone)).setText("13900000009");
        change.findViewById(R.id.getVerificationCode).performClick();
        Screens.waitUntil("the countdown", () -> ((TextView) change.findViewById(R.id.getVerificationCode)).getText().toString().contains("秒后重新发送"));
        String code = lastSms().get("code").getAsString();

        ((EditText) change.findViewById(R.id.et_verifyCode)).setText(code.equals("000000") ? "111111" : "000000");
        change.findViewById(R.id.sure).performClick();
        Screens.waitUntil("the wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) change.findViewById(R.id.et_verifyCode)).setText(code);
        change.findViewById(R.id.sure).performClick();
        Screens.waitUntil("the change", () -> "手机号更换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(change.isFinishing());
        assertTrue(JsonParser.parseString(server.held("users")).toString().contains("\"mobile\":\"13900000009\""));
    }

    private static AccountSecurityActivity accountSecurity() throws Exception {
        MainActivity main = Screens.login("13800000001", "Passw0rd!");
        MainFragment tabs = (MainFragment) Screens.current(main, R.id.container);
        tabs.tabHost.getTabWidget().getChildTabViewAt(3).performClick();
        Screens.waitUntil("the profile", () -> Screens.texts(Screens.decor(main)).contains("华安保险公估有限公司"));
        main.findViewById(R.id.ll_accounts_security).performClick();
        return Screens.follow(main);
    }

    private JsonArray sent() {
        return JsonParser.parseString(server.held("sms")).getAsJsonArray();
    }

    private JsonObject lastSms() {
        JsonArray sent = sent();
        JsonElement last = sent.get(sent.size() - 1);
        return last.getAsJsonObject();
    }
}

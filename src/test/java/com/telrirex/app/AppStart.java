package com.telrirex.app;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.telrirex.app.dialog.ProtocolDialog;
import com.telrirex.app.fragment.GuideFragment;
import com.telrirex.app.fragment.LoginFragment;
import com.telrirex.app.fragment.MainFragment;
import com.telrirex.app.utils.MyPreference;
import com.telrirex.stubserver.ApiServer;
import com.telrirex.survey.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import androidx.test.core.app.ApplicationProvider;

/**
 * The start command (README): starts the API server stand-in on a free port, points the app's
 * base-URL and message socket settings at it, starts the app as a launcher does and goes through it as a new user:
 * consent, guide, login as a seeded user, Home. Each screen's texts are printed and its picture
 * saved under target/screens/. Not part of the test run (surefire excludes it); run it with
 * mvn test -Dtest=AppStart [-Dphone=... -Dpassword=...].
 */
@RunWith(AndroidJUnit4.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private int shot;

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(0);
        try {
            // The base-URL setting, as ConfigBaseUrlActivity saves it, and the socket's; the app reads them at start.
            MyPreference.setBaseIp("http://127.0.0.1:" + server.port() + "/");
            MyPreference.putStringRaw("BASE_IP_WS", server.socketUrl());
            ((SurveyApplication) ApplicationProvider.getApplicationContext()).installCrashHandler();

            final MainActivity activity = Screens.launch();
            Screens.waitUntil("the consent dialog", () -> Screens.shownDialog() instanceof ProtocolDialog);
            show("consent", activity);
            Screens.shownDialog().findViewById(R.id.agree).performClick();

            Screens.waitUntil("the guide", () -> Screens.current(activity, R.id.container) instanceof GuideFragment);
            show("guide", activity);
            activity.findViewById(R.id.guide_start).performClick();

            Screens.waitUntil("the login screen", () -> Screens.current(activity, R.id.container) instanceof LoginFragment);
            ((EditText) activity.findViewById(R.id.et_phone)).setText(System.getProperty("phone", "13800000001"));
            ((EditText) activity.findViewById(R.id.et_pwd)).setText(System.getProperty("password", "Passw0rd!"));
            show("login", activity);
            activity.findViewById(R.id.bt_login).performClick();

            // A successful login starts MainActivity again.
            MainActivity main = Screens.follow(activity);
            Screens.waitUntil("the main screen", () -> Screens.current(main, R.id.container) instanceof MainFragment);
            Screens.waitUntil("Home's tasks", () -> Screens.texts(Screens.decor(main)).contains("查勘"));
            show("home", main);
        } finally {
            server.stop();
        }
    }

    private void show(String name, Activity activity) throws IOException {
        View decor = Screens.decor(activity);
        Dialog dialog = Screens.shownDialog();
        System.out.println("==== " + name + (dialog != null ? " (dialog)" : ""));
        System.out.print(Screens.texts(dialog != null ? dialog.getWindow().getDecorView() : decor));
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        File file = new File("target/screens", String.format("%02d-%s.png", ++shot, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- saved " + file.getAbsolutePath());
    }
}

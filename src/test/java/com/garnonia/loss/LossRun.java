package com.garnonia.loss;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.util.Base64;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.garnonia.loss.base.bean.LossParams;
import com.garnonia.loss.base.lossinfo.view.BaseInfoFragment;
import com.garnonia.loss.base.lossinfo.view.BaseLossActivity;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.widgets.LossInfoItemView;
import com.garnonia.lossserver.LossServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pa.loss.R;
import com.telrirex.app.Screens;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The loss tests' host: the loss server stand-in with this site registered, the module pointed at
 * it (Constants.URL_HEAD, which the start leaves as it is for an address flag other than the
 * fixed hosts' names), start parameters as a host passes them, and the loss screen once its init
 * answer is on it.
 */
public final class LossRun {
    public static final String SITE = "PAIC01";
    public static LossServer server;
    private static KeyPair keys;

    private LossRun() {
    }

    public static LossServer server() throws Exception {
        if (server == null) {
            server = LossServer.start(0);
            keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
            server.register(SITE, Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
            Application app = ApplicationProvider.getApplicationContext();
            // A device has an ANDROID_ID, which the module's requests carry as deviceID; Robolectric's has none.
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
            // what the user grants when the loss screens ask
            shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        }
        Constants.URL_HEAD = "http://127.0.0.1:" + server.port() + "/";
        return server;
    }

    /** Start parameters: this site's key, the server's public key, a loss in Shanghai; more fields as JSON. */
    public static JsonObject params(String lossSeqNo) throws Exception {
        server();
        JsonObject p = new Gson().fromJson("{\"accessUm\":\"surveyor01\",\"lossItemList\":[],\"guidanceDis\":100,\"retailLimitDis\":100,\"kitDis\":100,\"authenDis\":100,\"retailDis\":100,"
                + "\"lossAreaList\":[{\"provinceCode\":\"310000\",\"cityList\":[\"310100\"]}]}", JsonObject.class);
        p.addProperty("insuranceCompanyNo", SITE);
        p.addProperty("privateKey", Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.NO_WRAP));
        p.addProperty("publicKey", server.publicKey());
        p.addProperty("lossSeqNo", lossSeqNo);
        p.addProperty("env", Constants.URL_HEAD);
        return p;
    }

    public static <T extends LossParams> T as(JsonObject params, Class<T> type) {
        return new Gson().fromJson(params, type);
    }

    /** The loss screen the start asked for, once the server's init answer has filled its form. */
    public static <T extends BaseLossActivity> T open() throws Exception {
        T activity = started();
        Screens.waitUntil("the init answer", () -> form(activity).getCacheLossInfo() != null);
        return activity;
    }

    /** The loss screen the start asked for (it starts in a new task, from the application). */
    public static <T extends BaseLossActivity> T started() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Screens.waitUntil("the loss screen's start (" + ShadowToast.getTextOfLatestToast() + ")",
                () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static BaseInfoFragment form(Activity activity) {
        return (BaseInfoFragment) ((BaseLossActivity) activity).getSupportFragmentManager().findFragmentByTag(BaseInfoFragment.TAG);
    }

    /** The value of the form's item. */
    public static String value(BaseInfoFragment form, int id) {
        return ((LossInfoItemView) form.requireView().findViewById(id)).getValue();
    }

    /** A part of the form's item: 0 its input, 2 its button, 3 the VIN parse button, 4 the OCR button. */
    public static View part(BaseInfoFragment form, int id, int tag) {
        return form.requireView().findViewById(id).findViewWithTag(tag);
    }

    /** Taps the list row that shows the text, as a finger on it does. */
    public static void tapRow(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no row showing " + text + " in\n" + Screens.texts(root));
        }
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The start the activity asked for last, once it has (the key its answer goes back under). */
    public static Intent request(Activity from) {
        Screens.waitUntil("a started screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).peekNextStartedActivity();
    }

    /** Taps the row showing the text in the popup list shown last. */
    public static void tapPopupRow(String text) {
        Application app = ApplicationProvider.getApplicationContext();
        View content = shadowOf(app).getLatestPopupWindow().getContentView();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View row = find(content, text);
        if (row == null) {
            throw new AssertionError("no row showing " + text + " in\n" + Screens.texts(content));
        }
        // a finger on the row: the events come in at the popup's window root
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float x = at[0] + row.getWidth() / 2f;
        float y = at[1] + row.getHeight() / 2f;
        View root = content.getRootView();
        long now = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Starts the screen the activity asked for, lets it answer, and hands its answer back as the system does. */
    public static Activity answer(Activity from, java.util.function.Consumer<Activity> work) throws Exception {
        Intent request = request(from);
        Activity screen = Screens.follow(from);
        work.accept(screen);
        Screens.waitUntil("the screen's answer", screen::isFinishing);
        shadowOf(from).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    /** Marks the damaged body parts (the dialog's buttons) as the surveyor does. */
    public static void pickBodyParts(BaseInfoFragment form, int... buttons) {
        part(form, R.id.loss_info_part, 0).performClick();
        Screens.waitUntil("the body dialog", () -> form.getParentFragmentManager().findFragmentByTag("bodydialog") != null
                && form.getParentFragmentManager().findFragmentByTag("bodydialog").getView() != null);
        View dialog = form.getParentFragmentManager().findFragmentByTag("bodydialog").requireView();
        for (int button : buttons) {
            dialog.findViewById(button).performClick();
        }
        dialog.findViewById(R.id.dialog_body_confirm).performClick();
    }

    /** The dialog of that kind on screen (a loading dialog may have come up after it). */
    public static <T extends Dialog> T showing(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    /** Ends the loss as back does, so the next test starts afresh. */
    public static void end() {
        if (Loss.getLossParams() != null) {
            Loss.destroy();
        }
    }
}

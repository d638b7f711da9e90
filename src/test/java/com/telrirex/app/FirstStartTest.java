package com.telrirex.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.telrirex.app.dialog.ProtocolDialog;
import com.telrirex.app.fragment.GuideFragment;
import com.telrirex.app.fragment.LoginFragment;
import com.telrirex.survey.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

/**
 * The first start asks for consent; agreeing leads through the guide to the login screen, and the
 * next start remembers both.
 */
@RunWith(AndroidJUnit4.class)
public class FirstStartTest {

    @Test
    public void consentThenLoginAndRememberedOnNextStart() {
        MainActivity first = Screens.launch();
        Screens.waitUntil("the consent dialog", () -> Screens.shownDialog() instanceof ProtocolDialog);
        Dialog consent = Screens.shownDialog();
        consent.findViewById(R.id.agree).performClick();
        assertFalse(consent.isShowing());

        Screens.waitUntil("the guide", () -> Screens.current(first, R.id.container) instanceof GuideFragment);
        first.findViewById(R.id.guide_start).performClick();
        Screens.waitUntil("the login screen", () -> Screens.current(first, R.id.container) instanceof LoginFragment);
        assertTrue(first.findViewById(R.id.et_phone).isShown());

        MainActivity next = Screens.launch();
        Screens.waitUntil("the login screen", () -> Screens.current(next, R.id.container) instanceof LoginFragment);
        // Past the 300 ms after which a pending consent would be asked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(Screens.shownDialog() instanceof ProtocolDialog);
    }
}

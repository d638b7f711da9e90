package com.garnonia.loss.base.mvpbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.garnonia.loss.base.bean.StandardLossParams;
import com.garnonia.loss.base.lossinfo.view.BaseInfoFragment;
import com.garnonia.loss.base.widgets.LossInfoItemView;
import com.garnonia.loss.normal.NormalInfoFragment;
import com.garnonia.loss.normal.NormalLossActivity;
import com.pa.loss.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import library.JsonConverter;

/**
 * The H5 bridge's loss start: params built from the page's JSON as startYztLoss builds them, the
 * router's check, the loss screen with its vehicle form, and back reporting a cancel.
 */
@RunWith(AndroidJUnit4.class)
public class LossStartTest {

    private static StandardLossParams params(String insuranceCompanyNo) throws Exception {
        JSONObject json = new JSONObject("{\"insuranceCompanyNo\":\"" + insuranceCompanyNo + "\","
                + "\"privateKey\":\"cHJpdmF0ZQ==\",\"publicKey\":\"cHVibGlj\",\"lossSeqNo\":\"LS20240001\","
                + "\"accessUm\":\"surveyor01\",\"env\":\"stg2\",\"lossItemList\":[],"
                + "\"lossAreaList\":[{\"provinceCode\":\"310000\",\"cityList\":[\"310100\"]}]}");
        return JsonConverter.fromJson(json, StandardLossParams.class);
    }

    @Test
    public void bridgeStartOpensTheLossFormAndBackCancels() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        final boolean[] cancelled = {false};
        Loss.OnLossListener listener = new Loss.OnLossListener() {
            @Override
            public void onDone(String json, String reportNo) {
            }

            @Override
            public void onCancel() {
                cancelled[0] = true;
            }
        };

        // A missing insurance company code is refused by the router: a toast and no screen.
        Loss.startProcess(params(""), listener);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals("保险公司编码不能为空", ShadowToast.getTextOfLatestToast());

        Loss.startProcess(params("PAIC01"), listener);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(NormalLossActivity.class.getName(), started.getComponent().getClassName());

        NormalLossActivity activity = Robolectric.buildActivity(NormalLossActivity.class, started).setup().get();
        BaseInfoFragment form = (BaseInfoFragment) activity.getSupportFragmentManager().findFragmentByTag(BaseInfoFragment.TAG);
        assertTrue(form instanceof NormalInfoFragment);
        assertTrue(form.isVisible());
        LossInfoItemView lossNumber = form.requireView().findViewById(R.id.loss_info_number);
        assertEquals("LS20240001", lossNumber.getValue());

        activity.onBackPressed();
        assertTrue(cancelled[0]);
        assertTrue(activity.isFinishing());
        assertNull(Loss.getLossParams());
    }
}

package com.garnonia.loss.insurance.lossinit;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.garnonia.loss.LossRun;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.StandardLossParams;
import com.garnonia.loss.base.lossinfo.view.BaseInfoFragment;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.widgets.dialog.ReverseLeakageDialog;
import com.garnonia.loss.normal.NormalLossActivity;
import com.google.gson.JsonObject;
import com.pa.loss.R;
import com.telrirex.app.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * An AI loss whose pictures the server has priced: the next step reads "AI定损", takes the
 * picture items in with the server's note, and hands them to the catalogue screen; a second start
 * finds nothing left to take in.
 */
@RunWith(AndroidJUnit4.class)
public class PictureLossTest {

    @After
    public void end() {
        LossRun.end();
    }

    @Test
    public void thePictureItemsComeIntoTheLoss() throws Exception {
        JsonObject p = LossRun.params("LSAI0001");
        p.addProperty("vin", "LZWADAGA8KB123456");
        p.addProperty("garageCode", "GA3101");
        p.addProperty("isAiLoss", "Y");
        Loss.startProcess(LossRun.as(p, StandardLossParams.class), null);
        NormalLossActivity activity = LossRun.open();
        assertEquals("AI定损", ((TextView) activity.findViewById(R.id.loss_next)).getText().toString());
        BaseInfoFragment form = LossRun.form(activity);
        LossRun.pickBodyParts(form, R.id.dialog_body_front);
        activity.findViewById(R.id.loss_next_container).performClick();

        Intent platform = LossRun.request(activity);
        LossDetails details = (LossDetails) platform.getSerializableExtra("lossDetails");
        assertEquals("前保险杠皮", details.getParts().get(0).getLossName());
        assertEquals("Y", details.getParts().get(0).getIsPictureLoss());
        assertEquals("拆装前保险杠", details.getManPowers().get(0).getLossName());
        ReverseLeakageDialog note = LossRun.showing(ReverseLeakageDialog.class);
        assertEquals("图片定损已带入2项", ((TextView) note.findViewById(R.id.tv_reverse_leakage_content)).getText().toString());
        note.findViewById(R.id.rl_reverse_leakage_confirm).performClick();
        activity.onBackPressed();

        Loss.startProcess(LossRun.as(p, StandardLossParams.class), null);
        NormalLossActivity again = LossRun.open();
        assertEquals("下一步", ((TextView) again.findViewById(R.id.loss_next)).getText().toString());
    }
}

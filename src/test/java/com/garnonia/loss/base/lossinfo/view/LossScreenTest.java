package com.garnonia.loss.base.lossinfo.view;

import static org.junit.Assert.assertEquals;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.garnonia.loss.LossRun;
import com.garnonia.loss.axa.AxaLossActivity;
import com.garnonia.loss.base.bean.AxaLossParams;
import com.garnonia.loss.base.bean.CcicLossParams;
import com.garnonia.loss.base.bean.PaicLossParams;
import com.garnonia.loss.base.bean.StandardLossParams;
import com.garnonia.loss.base.bean.TokioLossParams;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.widgets.LossInfoItemView;
import com.garnonia.loss.ccic.CcicLossActivity;
import com.garnonia.loss.normal.NormalLossActivity;
import com.garnonia.loss.paic.PaicLossActivity;
import com.garnonia.loss.tokio.TokioLossActivity;
import com.google.gson.JsonObject;
import com.pa.loss.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Each insurer's start opens its own loss screen, whose form shows what the server's init answered. */
@RunWith(AndroidJUnit4.class)
public class LossScreenTest {

    @After
    public void end() {
        LossRun.end();
    }

    @Test
    public void eachInsurerOpensItsLossScreenFilledFromTheServer() throws Exception {
        JsonObject p = LossRun.params("LS30001");
        p.addProperty("vin", "LSVAM4187C2184847");
        p.addProperty("garageCode", "GA3101");
        p.addProperty("lossPositions", "1");
        Loss.startProcess(LossRun.as(p, StandardLossParams.class), null);
        check(LossRun.open(), NormalLossActivity.class);
        Loss.startPaicProcess(LossRun.as(p, PaicLossParams.class), null);
        check(LossRun.open(), PaicLossActivity.class);
        Loss.startCcicProcess(LossRun.as(p, CcicLossParams.class), null);
        check(LossRun.open(), CcicLossActivity.class);
        Loss.startProcessAXA(LossRun.as(p, AxaLossParams.class), null);
        check(LossRun.open(), AxaLossActivity.class);
        Loss.startDjhsProcess(LossRun.as(p, TokioLossParams.class), null);
        check(LossRun.open(), TokioLossActivity.class);
    }

    private static void check(BaseLossActivity activity, Class<?> expected) {
        assertEquals(expected, activity.getClass());
        BaseInfoFragment form = LossRun.form(activity);
        assertEquals("上海市 上海市", ((LossInfoItemView) form.requireView().findViewById(R.id.loss_info_area)).getValue());
        assertEquals("上海安达汽车维修有限公司", ((LossInfoItemView) form.requireView().findViewById(R.id.loss_info_company)).getValue());
        assertEquals("LSVAM4187C2184847", ((LossInfoItemView) form.requireView().findViewById(R.id.loss_info_vin)).getValue());
        assertEquals("朗逸 1.5L 自动舒适版", ((LossInfoItemView) form.requireView().findViewById(R.id.loss_info_model)).getValue());
    }
}

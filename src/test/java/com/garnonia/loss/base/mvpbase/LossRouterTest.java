package com.garnonia.loss.base.mvpbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.garnonia.loss.LossRun;
import com.garnonia.loss.base.bean.AxaLossParams;
import com.garnonia.loss.base.bean.CcicLossParams;
import com.garnonia.loss.base.bean.PaicLossParams;
import com.garnonia.loss.base.bean.StandardLossParams;
import com.garnonia.loss.base.bean.TokioLossParams;
import com.garnonia.loss.normal.NormalLossActivity;
import com.garnonia.loss.tokio.TokioLossActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/**
 * Each insurer's router refuses a start that lacks what it requires, with its message, and opens no
 * screen. (One test: Loss and the module's AppUtils keep the process's Application in statics.)
 */
@RunWith(AndroidJUnit4.class)
public class LossRouterTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void end() {
        LossRun.end();
    }

    @Test
    public void eachInsurerRefusesWhatItRequires() throws Exception {
        JsonObject p = LossRun.params("LS20001");
        // the normal start needs no VIN, garage or dealer: it opens its screen
        Loss.startProcess(LossRun.as(p, StandardLossParams.class), null);
        assertEquals(NormalLossActivity.class.getName(), started().getComponent().getClassName());
        Loss.startPaicProcess(LossRun.as(p, PaicLossParams.class), null);
        refused("VIN码不能为空");
        p.addProperty("vin", "LSVAM4187C2184847");
        Loss.startCcicProcess(LossRun.as(p, CcicLossParams.class), null);
        refused("修理厂编码或者车商编码，自定义规则不能全部为空");
        p.add("outerGarageRuleCustom", JsonParser.parseString("{\"garageName\":\"外修厂\",\"provinceCode\":\"310000\"}"));
        Loss.startCcicProcess(LossRun.as(p, CcicLossParams.class), null);
        refused("自定义规则,省份城市不能为空");
        Loss.startDjhsProcess(LossRun.as(p, TokioLossParams.class), null);
        refused("修理厂编码或者车商编码不能同时为空");
        p.addProperty("lossPositions", "1,3");
        p.addProperty("garageCode", "GA3101");
        p.addProperty("vin", "LSVAM4187C21");
        Loss.startProcessAXA(LossRun.as(p, AxaLossParams.class), null);
        refused("请输入真实有效的VIN码");
        p.addProperty("vin", "LSVAM-4187C21");
        p.addProperty("kitDis", 0);
        Loss.startProcessAXA(LossRun.as(p, AxaLossParams.class), null);
        refused("配套品牌件折扣系数大于0且小于等于10000");
        // Tokio's losses are always AI losses; a garage code makes the custom rule go
        TokioLossParams tokio = LossRun.as(p, TokioLossParams.class);
        Loss.startDjhsProcess(tokio, null);
        assertEquals(TokioLossActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("Y", tokio.getIsAiLoss());

        // the limits every router shares: item prices and counts, lengths and blanks
        p.add("lossItemList", JsonParser.parseString("[{\"idDcInsLossDetail\":\"D1\",\"centerPrice\":\"1000000\",\"lossCount\":\"999\"},"
                + "{\"idDcInsLossDetail\":\"D2\",\"centerPrice\":\"10\",\"lossCount\":\"0\"}]"));
        Loss.startProcess(LossRun.as(p, StandardLossParams.class), null);
        refused("数量回传值的范围为1-999的整数");
        p.add("lossItemList", JsonParser.parseString("[{\"idDcInsLossDetail\":\"D1\",\"guidePrice\":\"1000000.01\"}]"));
        Loss.startProcess(LossRun.as(p, StandardLossParams.class), null);
        refused("指导报价超过限制");
        p.add("lossItemList", JsonParser.parseString("[]"));
        p.addProperty("accessUm", new String(new char[101]).replace('\0', 'u'));
        Loss.startProcess(LossRun.as(p, StandardLossParams.class), null);
        refused("定损员长度超过限制");
        p.addProperty("accessUm", " ");
        Loss.startProcess(LossRun.as(p, StandardLossParams.class), null);
        refused("定损员不能为空");
    }

    private Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private void refused(String message) {
        assertNull(started());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }
}

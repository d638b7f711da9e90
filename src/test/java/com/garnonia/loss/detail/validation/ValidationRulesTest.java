package com.garnonia.loss.detail.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.garnonia.loss.LossRun;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.bean.StandardLossParams;
import com.garnonia.loss.base.bean.TokioLossParams;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.state.MessageState;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The rules a loss's items must meet before they leave the catalogue or are submitted, with the server's switches of a normal loss. */
@RunWith(AndroidJUnit4.class)
public class ValidationRulesTest {
    private final LossDetailValidator rules = LossDetailValidator.getInstance();

    @After
    public void end() {
        LossRun.end();
    }

    @Test
    public void eachRuleStopsTheItemsWithItsMessage() throws Exception {
        JsonObject p = LossRun.params("LS110001");
        Loss.startProcess(LossRun.as(p, StandardLossParams.class), null);
        LossRun.open();
        rules.setCheckEnabled(true);
        rules.setExtraCheckEnabled(true);

        LossPartBean skin = part("前保险杠皮", "420");
        skin.setCompanyFitsFee("21");
        LossManPowerBean removal = labour("拆装前保险杠", "拆装", "180");
        LossRepairBean repair = repair("前保险杠修复", "250", "270");
        assertTrue(check(parts(skin), labours(removal), repairs(repair)).isLoading());

        skin.setFitsFee("30");
        assertEquals("前保险杠皮的管理费不能高于公司管理费21.00", message(parts(skin), labours(removal), repairs(repair)));
        skin.setFitsFee("21");
        repair.setLossAmount("270.01");
        assertEquals("前保险杠修复的外修金额不能高于公司承修额", message(parts(skin), labours(removal), repairs(repair)));
        repair.setLossAmount("250");
        removal.setManpowerGroupName("喷漆");
        assertEquals("请为工时选择工种：油漆、拆装、钣金、机修或电工", message(parts(skin), labours(removal), repairs(repair)));
        removal.setManpowerGroupName("拆装");

        LossPartBean custom = part("前保险杠修复", "100");
        custom.setIsCustom("Y");
        assertEquals("自定义配件与外修项目重名，请修改", message(parts(skin, custom), labours(removal), repairs(repair)));
        custom.setLossName("前保险杠皮");
        assertEquals("自定义项目与已有配件重名，请修改", message(parts(skin, custom), labours(removal), repairs(repair)));
        custom.setLossName("牌照架");
        assertEquals("请填写自定义配件牌照架的原厂编码", message(parts(skin, custom), labours(removal), repairs(repair)));
        custom.setOriginalCode("5G0807285");
        custom.setLossAmount("");
        assertEquals("请填写牌照架的定损金额", message(parts(skin, custom), labours(removal), repairs(repair)));
        // without the price checks an item may stay unpriced; the basic checks still run
        rules.setCheckEnabled(false);
        assertTrue(check(parts(skin, custom), labours(removal), repairs(repair)).isLoading());
        custom.setLossName("牌照架牌照架牌照架牌照架牌照架牌照架牌照架牌照架牌照架牌照架牌照架牌");
        assertEquals("配件名称长度不能大于33", message(parts(skin, custom), labours(removal), repairs(repair)));
        custom.setLossName("牌照架");
        custom.setCarLimitCount("1");
        custom.setLossCount("2");
        assertEquals("配件数量超过该车型的加装上限", message(parts(skin, custom), labours(removal), repairs(repair)));

        // the remnant rule is the Tokio platform's: a part without a remnant leaves the next one checked
        p.addProperty("garageCode", "GA3101");
        p.addProperty("vin", "LSVAM4187C2184847");
        Loss.startDjhsProcess(LossRun.as(p, TokioLossParams.class), null);
        LossRun.open();
        rules.setCheckEnabled(true);
        custom.setLossAmount("100");
        custom.setReduceRemnant("-1");
        assertEquals("残值不能小于0", message(parts(skin, custom), labours(removal), repairs(repair)));
    }

    private MessageState check(ArrayList<LossPartBean> parts, ArrayList<LossManPowerBean> labour, ArrayList<LossRepairBean> repairs) {
        LossDetails details = new LossDetails();
        details.setParts(parts);
        details.setManPowers(labour);
        details.setOutRepairs(repairs);
        return rules.validate(details);
    }

    private String message(ArrayList<LossPartBean> parts, ArrayList<LossManPowerBean> labour, ArrayList<LossRepairBean> repairs) {
        MessageState state = check(parts, labour, repairs);
        assertFalse(state.isLoading());
        return state.getMessage();
    }

    private static LossPartBean part(String name, String amount) {
        LossPartBean bean = new LossPartBean();
        bean.setLossName(name);
        bean.setLossAmount(amount);
        bean.setIsCustom("N");
        return bean;
    }

    private static LossManPowerBean labour(String name, String group, String amount) {
        LossManPowerBean bean = new LossManPowerBean();
        bean.setLossName(name);
        bean.setManpowerGroupName(group);
        bean.setLossAmount(amount);
        return bean;
    }

    private static LossRepairBean repair(String name, String amount, String company) {
        LossRepairBean bean = new LossRepairBean();
        bean.setLossName(name);
        bean.setLossAmount(amount);
        bean.setLossCompanyAmount(company);
        return bean;
    }

    /** The list as the screens hold it: the items, then the empty entry for adding one. */
    private static ArrayList<LossPartBean> parts(LossPartBean... items) {
        ArrayList<LossPartBean> list = new ArrayList<>(Arrays.asList(items));
        list.add(new LossPartBean());
        return list;
    }

    private static ArrayList<LossManPowerBean> labours(LossManPowerBean... items) {
        ArrayList<LossManPowerBean> list = new ArrayList<>(Arrays.asList(items));
        list.add(new LossManPowerBean());
        return list;
    }

    private static ArrayList<LossRepairBean> repairs(LossRepairBean... items) {
        ArrayList<LossRepairBean> list = new ArrayList<>(Arrays.asList(items));
        list.add(new LossRepairBean());
        return list;
    }
}

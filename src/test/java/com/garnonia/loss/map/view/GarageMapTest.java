package com.garnonia.loss.map.view;

import static com.garnonia.loss.LossRun.part;
import static com.garnonia.loss.LossRun.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.amap.api.location.AMapLocationClient;
import com.garnonia.loss.LossRun;
import com.garnonia.loss.base.bean.StandardLossParams;
import com.garnonia.loss.base.lossinfo.view.BaseInfoFragment;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.search.RuleActivity;
import com.garnonia.loss.normal.NormalLossActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pa.loss.R;
import com.telrirex.app.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Where the server has garages searched on the map, the garage field opens the map screen with
 * the city's garages; a garage's arrow shows its rules; the chosen garage comes back to the form.
 */
@RunWith(AndroidJUnit4.class)
public class GarageMapTest {

    @After
    public void end() {
        LossRun.end();
    }

    @Test
    public void theMapListsTheCitysGaragesAndTheirRules() throws Exception {
        // what the host's delayed start does once the user has agreed to the privacy terms
        AMapLocationClient.updatePrivacyShow(ApplicationProvider.getApplicationContext(), true, true);
        AMapLocationClient.updatePrivacyAgree(ApplicationProvider.getApplicationContext(), true);
        JsonObject p = LossRun.params("LS100001");
        p.add("lossAreaList", JsonParser.parseString("[{\"provinceCode\":\"440000\",\"cityList\":[\"440100\"]}]"));
        Loss.startProcess(LossRun.as(p, StandardLossParams.class), null);
        NormalLossActivity activity = LossRun.open();
        BaseInfoFragment form = LossRun.form(activity);
        assertEquals("广东省 广州市", value(form, R.id.loss_info_area));

        part(form, R.id.loss_info_company, 0).performClick();
        LossRun.answer(activity, screen -> {
            MapRepairActivity map = (MapRepairActivity) screen;
            RecyclerView list = map.findViewById(R.id.rc_search_list);
            Screens.waitUntil("the garages", () -> Screens.texts(list).contains("广州恒信汽车服务有限公司"));
            View row = list.getChildAt(0);
            row.findViewById(R.id.loss_search_next).performClick();
            try {
                RuleActivity rules = Screens.follow(map);
                String shown = Screens.texts(Screens.decor(rules));
                assertTrue(shown, shown.contains("修理厂类型\n4S店\n") && shown.contains("规则是否生效\n已生效\n") && shown.contains("指导价 x 100.0%"));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            row.findViewById(R.id.ll_content).performClick();
            map.findViewById(R.id.loss_search_confirm).performClick();
        });
        assertEquals("广州恒信汽车服务有限公司", value(form, R.id.loss_info_company));
    }
}

package com.garnonia.loss.base.lossinfo.view;

import static com.garnonia.loss.LossRun.part;
import static com.garnonia.loss.LossRun.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.garnonia.loss.LossRun;
import com.garnonia.loss.base.bean.StandardLossParams;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.utils.FileUtils;
import com.garnonia.loss.normal.NormalLossActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pa.loss.R;
import com.telrirex.app.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The vehicle and loss form of a new loss: the VIN parsed into its car model, the damaged
 * body parts, the garage from the list search, then another car model chosen by name and its brand.
 */
@RunWith(AndroidJUnit4.class)
public class InfoFormTest {

    @After
    public void end() {
        LossRun.end();
    }

    @Test
    public void vinBodyPartsGarageAndCarModelFillTheForm() throws Exception {
        JsonObject p = LossRun.params("LS40001");
        p.add("lossAreaList", JsonParser.parseString("[{\"provinceCode\":\"310000\",\"cityList\":[\"310100\"]},"
                + "{\"provinceCode\":\"320000\",\"cityList\":[\"320100\",\"320500\"]}]"));
        Loss.startProcess(LossRun.as(p, StandardLossParams.class), null);
        NormalLossActivity activity = LossRun.open();
        BaseInfoFragment form = LossRun.form(activity);
        assertEquals("上海市 上海市", value(form, R.id.loss_info_area));
        assertEquals("", value(form, R.id.loss_info_model));

        EditText vin = (EditText) part(form, R.id.loss_info_vin, 0);
        vin.requestFocus();
        vin.setText("lsvam4187c2184847");
        part(form, R.id.loss_info_vin, 3).performClick();
        Screens.waitUntil("the parsed car model", () -> "朗逸 1.5L 自动舒适版".equals(value(form, R.id.loss_info_model)));
        assertEquals("大众", value(form, R.id.loss_info_brand));
        assertEquals("朗逸", value(form, R.id.loss_info_series));
        assertEquals("轿车", value(form, R.id.loss_info_stru));
        assertEquals("LSVAM4187C2184847", form.getCacheLossInfo().getVin());

        LossRun.pickBodyParts(form, R.id.dialog_body_front, R.id.dialog_body_left_front);
        assertEquals("正前方,前方左侧", value(form, R.id.loss_info_part));

        // the form is not complete without a garage
        assertTrue(!form.validateInput());
        part(form, R.id.loss_info_company, 0).performClick();
        LossRun.answer(activity, search -> {
            ((EditText) search.findViewById(R.id.loss_search_edit)).setText("顺通");
            search.findViewById(R.id.loss_search).performClick();
            Screens.waitUntil("the garages", () -> Screens.texts(search.findViewById(R.id.loss_search_list)).contains("上海顺通汽车修理厂"));
            LossRun.tapRow(search.findViewById(R.id.loss_search_list), "上海顺通汽车修理厂");
            search.findViewById(R.id.loss_search_confirm).performClick();
        });
        assertEquals("上海顺通汽车修理厂", value(form, R.id.loss_info_company));
        assertTrue(form.validateInput());

        // Another model by its name, then the brand
        part(form, R.id.loss_info_model, 2).performClick();
        LossRun.answer(activity, search -> {
            ((EditText) search.findViewById(R.id.loss_search_edit)).setText("帕萨特");
            search.findViewById(R.id.loss_search).performClick();
            Screens.waitUntil("the models", () -> Screens.texts(search.findViewById(R.id.loss_search_list)).contains("帕萨特 2.0T"));
            LossRun.tapRow(search.findViewById(R.id.loss_search_list), "帕萨特 2.0T 自动尊贵版");
            search.findViewById(R.id.loss_search_confirm).performClick();
        });
        assertEquals("帕萨特 2.0T 自动尊贵版", value(form, R.id.loss_info_model));
        assertEquals("SVW7204", form.getCacheLossInfo().getCarModel().getModelCode());
        part(form, R.id.loss_info_brand, 0).performClick();
        LossRun.answer(activity, brands -> {
            Screens.waitUntil("the brands", () -> Screens.texts(brands.findViewById(R.id.loss_search_list)).contains("丰田"));
            // a brand tapped, a search and a tap there, then a broader search: it shows all brands again
            LossRun.tapRow(brands.findViewById(R.id.loss_search_list), "比亚迪");
            for (String text : new String[]{"五", ""}) {
                ((EditText) brands.findViewById(R.id.loss_search_edit)).setText(text);
                brands.findViewById(R.id.loss_search).performClick();
                Screens.waitUntil("the brands", () -> Screens.texts(brands.findViewById(R.id.loss_search_list)).contains("五菱"));
                LossRun.tapRow(brands.findViewById(R.id.loss_search_list), "五菱");
            }
            LossRun.tapRow(brands.findViewById(R.id.loss_search_list), "丰田");
            brands.findViewById(R.id.loss_search_confirm).performClick();
        });
        assertEquals("丰田", value(form, R.id.loss_info_brand));
        assertEquals("B02", form.getCacheLossInfo().getCarModel().getIdDcCarBrand());

        // the provinces brought up to date from the server, then the area: one of the provinces and cities
        // the loss may be in; another city drops the garage
        form.requireView().findViewById(R.id.tv_update_city).performClick();
        Screens.waitUntil("the provinces", () -> FileUtils.getRegionFile().length() > 0);
        part(form, R.id.loss_info_area, 0).performClick();
        LossRun.tapPopupRow("江苏省");
        Screens.waitUntil("the cities", () -> Screens.texts(shadowOf((Application) ApplicationProvider.getApplicationContext())
                .getLatestPopupWindow().getContentView()).contains("苏州市"));
        LossRun.tapPopupRow("苏州市");
        assertEquals("江苏省 苏州市", value(form, R.id.loss_info_area));
        assertEquals("320500", form.getCacheLossInfo().getCity().getCityCode());
        assertEquals("", value(form, R.id.loss_info_company));
    }
}

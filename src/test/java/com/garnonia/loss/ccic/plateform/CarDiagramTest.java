package com.garnonia.loss.ccic.plateform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.garnonia.loss.LossRun;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.StandardLossParams;
import com.garnonia.loss.base.lossinfo.view.BaseInfoFragment;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.platform.view.PlateformActivity;
import com.garnonia.loss.normal.NormalCarClickActivity;
import com.garnonia.loss.normal.NormalLossActivity;
import com.google.gson.JsonObject;
import com.pa.loss.R;
import com.telrirex.app.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A saloon's loss goes to the car diagram; the front bumper on it lists that place's parts and
 * labour from the server, and what the surveyor picks there comes back to the catalogue screen.
 */
@RunWith(AndroidJUnit4.class)
public class CarDiagramTest {

    private static View row(android.app.Activity screen, String text) {
        RecyclerView list = screen.findViewById(R.id.car_choice_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @After
    public void end() {
        LossRun.end();
    }

    @Test
    public void aPlaceOnTheCarListsItsPartsAndLabour() throws Exception {
        JsonObject p = LossRun.params("LS70001");
        p.addProperty("vin", "LSVAM4187C2184847");
        p.addProperty("garageCode", "GA3101");
        Loss.startProcess(LossRun.as(p, StandardLossParams.class), null);
        NormalLossActivity activity = LossRun.open();
        BaseInfoFragment form = LossRun.form(activity);
        LossRun.pickBodyParts(form, R.id.dialog_body_front);
        activity.findViewById(R.id.loss_next_container).performClick();
        PlateformActivity platform = Screens.follow(activity);
        platform.findViewById(R.id.front_thick_btn).performClick();
        Intent request = LossRun.request(platform);
        NormalCarClickActivity place = Screens.follow(platform);
        Screens.waitUntil("the place's items", () -> Screens.texts(place.findViewById(R.id.car_choice_list)).contains("前保险杠皮"));
        row(place, "前保险杠皮").findViewById(R.id.check_container).performClick();
        Screens.waitUntil("the part and its labour", () -> "配件1项，工时2项，外修0项".equals(text(place.findViewById(R.id.loss_choice_content))));
        place.onBackPressed();
        shadowOf(platform).receiveResult(request, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        assertEquals("配件1项，工时2项，外修0项", text(platform.findViewById(R.id.loss_choice_content)));
        LossDetails back = (LossDetails) shadowOf(place).getResultIntent().getSerializableExtra("lossDetails");
        assertEquals("前保险杠皮", back.getParts().get(0).getLossName());
        assertEquals("1280.00", back.getParts().get(0).getLossAmount());
    }
}

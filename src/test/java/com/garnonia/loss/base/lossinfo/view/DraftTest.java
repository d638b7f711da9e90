package com.garnonia.loss.base.lossinfo.view;

import static com.garnonia.loss.LossRun.part;
import static com.garnonia.loss.LossRun.value;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.garnonia.loss.LossRun;
import com.garnonia.loss.base.bean.StandardLossParams;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.platform.view.PlateformActivity;
import com.garnonia.loss.normal.NormalLossActivity;
import com.google.gson.JsonObject;
import com.pa.loss.R;
import com.telrirex.app.Screens;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/**
 * A loss with an item is kept as a draft on the server; started again, the loss comes back
 * from it with its item; another car model then needs the items cleared, and the cleared draft is
 * what the server keeps.
 */
@RunWith(AndroidJUnit4.class)
public class DraftTest {
    private final List<String> done = new ArrayList<>();

    @After
    public void end() {
        LossRun.end();
    }

    @Test
    public void aDraftIsSavedRestoredAndCleared() throws Exception {
        JsonObject p = LossRun.params("LS120001");
        p.addProperty("vin", "LZWADAGA8KB123456");
        p.addProperty("garageCode", "GA3101");
        Loss.startProcess(LossRun.as(p, StandardLossParams.class), listener());
        NormalLossActivity activity = LossRun.open();
        BaseInfoFragment form = LossRun.form(activity);
        LossRun.pickBodyParts(form, R.id.dialog_body_front);
        activity.findViewById(R.id.loss_next_container).performClick();
        Intent request = LossRun.request(activity);
        PlateformActivity platform = Screens.follow(activity);
        Screens.waitUntil("the structure", () -> Screens.texts(platform.findViewById(R.id.rv_loss_parts_assistant)).contains("前保险杠"));
        LossRun.tapRow(platform.findViewById(R.id.rv_loss_parts_assistant), "前保险杠");
        Screens.waitUntil("the parts", () -> platform.findViewById(R.id.rv_choice_parts_detail) != null
                && Screens.texts(platform.findViewById(R.id.rv_choice_parts_detail)).contains("前保险杠皮"));
        platform.findViewById(R.id.rv_choice_parts_detail).findViewById(R.id.check_container).performClick();
        Screens.waitUntil("the part and its labour", () -> Screens.texts(platform.findViewById(R.id.loss_choice_content)).startsWith("配件1项，工时2项"));
        platform.findViewById(R.id.loss_info_list).performClick();
        shadowOf(activity).receiveResult(request, shadowOf(platform).getResultCode(), shadowOf(platform).getResultIntent());

        // save: the draft goes to the server and the host hears "01"
        Screens.waitUntil("the list", () -> activity.getSupportFragmentManager().findFragmentByTag("BaseLossListFragment") != null);
        activity.findViewById(R.id.loss_cache).performClick();
        Screens.waitUntil("the draft saved", () -> done.contains("01"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, LossRun.server.draft("LS120001").getAsJsonArray("lossDetailList").size());
        activity.onBackPressed();
        activity.onBackPressed();

        // restore: the same loss started again comes back from the draft, its item on the list
        Loss.startProcess(LossRun.as(p, StandardLossParams.class), listener());
        NormalLossActivity again = LossRun.open();
        BaseInfoFragment form2 = LossRun.form(again);
        assertEquals("正前方", value(form2, R.id.loss_info_part));
        assertEquals("荣光小卡 1.5L 单排", value(form2, R.id.loss_info_model));
        again.findViewById(R.id.loss_info_list).performClick();
        Screens.waitUntil("the restored list", () -> again.getSupportFragmentManager().findFragmentByTag("BaseLossListFragment") != null
                && Screens.texts(Screens.decor(again)).contains("前保险杠皮"));
        again.onBackPressed();

        // clear: another series' model needs the items cleared before the draft is saved
        part(form2, R.id.loss_info_model, 2).performClick();
        LossRun.answer(again, search -> {
            ((EditText) search.findViewById(R.id.loss_search_edit)).setText("帕萨特");
            search.findViewById(R.id.loss_search).performClick();
            Screens.waitUntil("the models", () -> Screens.texts(search.findViewById(R.id.loss_search_list)).contains("帕萨特 2.0T"));
            LossRun.tapRow(search.findViewById(R.id.loss_search_list), "帕萨特 2.0T 自动尊贵版");
            search.findViewById(R.id.loss_search_confirm).performClick();
        });
        again.findViewById(R.id.loss_cache).performClick();
        Screens.waitUntil("the clean dialog", () -> form2.getParentFragmentManager().findFragmentByTag("changedata") != null
                && form2.getParentFragmentManager().findFragmentByTag("changedata").getView() != null);
        form2.getParentFragmentManager().findFragmentByTag("changedata").requireView().findViewById(R.id.confirm).performClick();
        done.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        again.findViewById(R.id.loss_cache).performClick();
        Screens.waitUntil("the cleared draft saved", () -> done.contains("01"));
        assertEquals(0, LossRun.server.draft("LS120001").getAsJsonArray("lossDetailList").size());
        assertEquals("SVW7204", LossRun.server.draft("LS120001").get("modelCode").getAsString());
    }

    private Loss.OnLossListener listener() {
        return new Loss.OnLossListener() {
            @Override
            public void onDone(String serial, String type) {
                done.add(type);
            }

            @Override
            public void onCancel() {
                done.add("cancel");
            }
        };
    }
}

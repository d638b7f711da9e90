package com.garnonia.loss.base.platform.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.garnonia.loss.LossRun;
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
import org.robolectric.shadows.ShadowToast;

/**
 * From the filled form to the catalogue: parts of a structure item and by keyword, the
 * labour that goes with them, outside repairs, the check before adding, the rules on leaving, and the
 * loss items with their prices and discounts on the loss screen.
 */
@RunWith(AndroidJUnit4.class)
public class LossItemsTest {

    private static String text(android.app.Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The row of the loss list (parts, labour or repairs) that shows the text. */
    private static View listRow(android.app.Activity activity, int listId, String text) {
        View list = activity.findViewById(listId);
        return row(recycler(list), text);
    }

    private static View recycler(View view) {
        if (view instanceof RecyclerView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View results(PlateformActivity platform) {
        return platform.searchFragment.requireView().findViewById(R.id.rv_choice_parts_detail);
    }

    private static boolean shows(PlateformActivity platform, String text) {
        return platform.searchFragment != null && platform.searchFragment.getView() != null && Screens.texts(results(platform)).contains(text);
    }

    private static View row(View list, String text) {
        RecyclerView recycler = (RecyclerView) list;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (Screens.texts(recycler.getChildAt(i)).contains(text)) {
                return recycler.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + Screens.texts(list));
    }

    @After
    public void end() {
        LossRun.end();
    }

    @Test
    public void catalogueItemsComeBackPricedToTheLoss() throws Exception {
        JsonObject p = LossRun.params("LS50001");
        p.addProperty("vin", "LZWADAGA8KB123456");
        p.addProperty("garageCode", "GA3101");
        Loss.startProcess(LossRun.as(p, StandardLossParams.class), null);
        NormalLossActivity activity = LossRun.open();
        BaseInfoFragment form = LossRun.form(activity);
        LossRun.pickBodyParts(form, R.id.dialog_body_front);

        activity.findViewById(R.id.loss_next_container).performClick();
        Intent request = LossRun.request(activity);
        PlateformActivity platform = Screens.follow(activity);
        Screens.waitUntil("the structure", () -> Screens.texts(platform.findViewById(R.id.rv_loss_parts_assistant)).contains("前保险杠"));
        LossRun.tapRow(platform.findViewById(R.id.rv_loss_parts_assistant), "前保险杠");
        Screens.waitUntil("the parts", () -> shows(platform, "前保险杠皮"));
        assertEquals("配件0项，工时0项，外修0项", text(platform, R.id.loss_choice_content));
        // a part brings its labour along
        row(results(platform), "前保险杠皮").findViewById(R.id.check_container).performClick();
        Screens.waitUntil("the part and its labour", () -> "配件1项，工时2项，外修0项".equals(text(platform, R.id.loss_choice_content)));
        // the assembly overlaps the skin: the server warns, the surveyor confirms
        row(results(platform), "前保险杠总成").findViewById(R.id.check_container).performClick();
        Screens.waitUntil("the warning", () -> LossRun.showing(ReverseLeakageDialog.class) != null);
        Dialog warning = LossRun.showing(ReverseLeakageDialog.class);
        assertEquals("与已选的前保险杠皮有重叠，确认添加吗？", text(warning.findViewById(R.id.tv_reverse_leakage_content)));
        warning.findViewById(R.id.rl_reverse_leakage_confirm).performClick();
        Screens.waitUntil("the assembly", () -> "配件2项，工时2项，外修0项".equals(text(platform, R.id.loss_choice_content)));

        // labour of a group
        platform.findViewById(R.id.loss_head_work_time).performClick();
        Screens.waitUntil("the labour groups", () -> Screens.texts(platform.findViewById(R.id.rv_loss_parts_assistant)).contains("车身后部"));
        LossRun.tapRow(platform.findViewById(R.id.rv_loss_parts_assistant), "车身后部");
        Screens.waitUntil("the labour", () -> shows(platform, "拆装后保险杠"));
        row(results(platform), "拆装后保险杠").performClick();
        Screens.waitUntil("the labour added", () -> "配件2项，工时3项，外修0项".equals(text(platform, R.id.loss_choice_content)));

        // an outside repair found by keyword
        platform.findViewById(R.id.loss_head_repair).performClick();
        ((EditText) platform.findViewById(R.id.et_loss_detail_search)).setText("修复");
        platform.findViewById(R.id.loss_detail_search).performClick();
        Screens.waitUntil("the repairs", () -> shows(platform, "前保险杠修复"));
        row(results(platform), "前保险杠修复").performClick();
        Screens.waitUntil("the repair added", () -> "配件2项，工时3项，外修1项".equals(text(platform, R.id.loss_choice_content)));

        // Leaving checks the items: the outside repair has no amount yet
        platform.onBackPressed();
        platform.onBackPressed();
        assertEquals("请填写前保险杠修复的定损金额", ShadowToast.getTextOfLatestToast());
        assertFalse(platform.isFinishing());
        // the loss list takes the items; the surveyor prices the repair there
        platform.findViewById(R.id.loss_info_list).performClick();
        shadowOf(activity).receiveResult(request, shadowOf(platform).getResultCode(), shadowOf(platform).getResultIntent());
        Screens.waitUntil("the loss list", () -> activity.getSupportFragmentManager().findFragmentByTag("BaseLossListFragment") != null);
        // the multi-aspect rule: the second removal labour at 80%, as the company's price
        Screens.waitUntil("the company's labour price", () -> Screens.texts(listRow(activity, R.id.loss_list_manpowers, "拆装后保险杠")).contains("144.00"));
        assertEquals("2270.00", text(activity, R.id.loss_total));
        ((EditText) listRow(activity, R.id.loss_list_repairs, "前保险杠修复").findViewById(R.id.loss_project_edit_item_survey_price)).setText("250");
        listRow(activity, R.id.loss_list_parts, "前保险杠皮").findViewById(R.id.loss_project_edit_item_add).performClick();
        Screens.waitUntil("the new total", () -> "2670.00".equals(text(activity, R.id.loss_total)));

        // submitting saves the loss on the server and ends the module
        activity.findViewById(R.id.loss_next_container).performClick();
        LossRun.showing(AlertDialog.class).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.waitUntil("the end", activity::isFinishing);
        JsonObject saved = LossRun.server.draft("LS50001");
        assertEquals("2670.00", saved.get("totalAmount").getAsString());
        assertEquals("1700.00", saved.get("fitsSumAmount").getAsString());
        assertEquals(6, saved.getAsJsonArray("lossDetailList").size());
    }
}

package com.telrirex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.telrirex.app.MainActivity;
import com.telrirex.app.Screens;
import com.telrirex.stubserver.ApiServer;
import com.telrirex.survey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The Order tab's search with its filters and date picker, and the keyword search reached from Home.
 */
@RunWith(AndroidJUnit4.class)
@Config(qualifiers = "h4000dp")
public class OrderSearchTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private ApiServer server;
    private MainActivity main;

    @Before
    public void login() throws Exception {
        server = Screens.serveBehindConsent();
        main = Screens.login("13800000001", "Passw0rd!");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    @Test
    public void ordersFilterBySendTypeAndPickedDates() {
        MainFragment tabs = (MainFragment) Screens.current(main, R.id.container);
        tabs.tabHost.getTabWidget().getChildTabViewAt(1).performClick();
        Screens.waitUntil("the own tasks", () -> Screens.texts(Screens.decor(main)).contains("AC440300004"));
        View orders = tabs.getChildFragmentManager().findFragmentByTag(OrderFragment.class.getName()).requireView();
        assertFalse(Screens.texts(orders).contains("AC440300101"));

        Screens.click(options(orders, R.id.getText, "抢单"), "抢单");
        Screens.waitUntil("the grabbed tasks", () -> !Screens.texts(orders).contains("AC440300004"));
        assertTrue(Screens.texts(orders).contains("AC440300003"));
        assertTrue(Screens.texts(orders).contains("抢单"));

        View dates = options(orders, R.id.timeText, "自定义");
        pick(dates, R.id.startTimeText, 0);
        pick(dates, R.id.endTimeText, -1);
        assertEquals("结束时间必须大于开始时间！", ShadowToast.getTextOfLatestToast());
        pick(dates, R.id.endTimeText, 1);
        // From today to a year on: the grabbed task was accepted before today.
        Screens.waitUntil("no task in the range", () -> Screens.texts(orders).contains("暂无数据"));
        assertTrue(Screens.texts(orders).contains("自定义"));
    }

    @Test
    public void keywordSearchFromHomeFindsOwnAndOfferedTasks() {
        main.findViewById(R.id.search_icon).performClick();
        Screens.waitUntil("the search screen", () -> Screens.current(main, R.id.container) instanceof SearchFragment);
        View search = Screens.current(main, R.id.container).requireView();
        EditText keyword = search.findViewById(R.id.editText);
        keyword.setText("福田");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitUntil("the results", () -> Screens.texts(search).contains("AC440300002"));
        assertTrue(Screens.texts(search).contains("AC440300102"));
        assertFalse(Screens.texts(search).contains("AC440300001"));
    }

    /** Opens the filter under the given label; returns the choices once they show the given one. */
    private View options(View orders, int label, String choice) {
        orders.findViewById(label).performClick();
        View options = shadowOf(app).getLatestPopupWindow().getContentView();
        Screens.waitUntil("the choices", () -> Screens.texts(options).contains(choice));
        return options;
    }

    /** Picks a date in the picker the field opens: today, its year dragged by the given number of rows. */
    private static void pick(View dates, int field, int years) {
        dates.findViewById(field).performClick();
        Screens.waitUntil("the date picker", () -> Screens.shownDialog() != null
                && Screens.shownDialog().findViewById(R.id.tv_sure) != null);
        View year = Screens.shownDialog().findViewById(R.id.year);
        float center = year.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        year.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, center, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, center - years * (year.getHeight() / 5f + 1), 0));
        year.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, center, 0));
        Screens.shownDialog().findViewById(R.id.tv_sure).performClick();
        Screens.waitUntil("the picker closed", () -> Screens.shownDialog() == null);
    }
}

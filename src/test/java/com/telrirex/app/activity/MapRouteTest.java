package com.telrirex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.telrirex.app.AppConstants;
import com.telrirex.app.Screens;
import com.telrirex.app.service.LocationManager;
import com.telrirex.survey.R;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The H5 page's map calls: picking an address (its POI search asks AMap's servers, which can't be
 * reached here, so nothing is found) and the route to the scene by car, bus and walk (each search
 * fails the same way and says so); a driving route AMap would return is drawn with its distance
 * and time.
 */
@RunWith(AndroidJUnit4.class)
public class MapRouteTest {

    private static final String UNREACHABLE = "搜索失败,errorCode=1804";

    @Test
    public void pickAnAddressAndRouteToTheScene() throws Exception {
        H5Page page = H5Page.open(Screens.launch(), AppConstants.baseUrl + "/h5/survey/detail.html");
        String pick = page.send("selectAddress", "{\"latitude\":22.5405,\"longitude\":113.953,"
                + "\"address\":\"深圳市南山区科技园南路18号\",\"name\":\"科技园停车场\"}");
        ShadowActivity.IntentForResult asked = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(MapSelectActivity.SELECT_MAP_RESULT_CODE, asked.requestCode);
        assertEquals(22.5405, asked.intent.getDoubleExtra(MapSelectActivity.LAT, 0), 0);
        MapSelectActivity map = Screens.follow(page.activity);
        EditText keyword = map.findViewById(R.id.et_address);
        keyword.setText("停车场");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = map.findViewById(R.id.rv);
        assertEquals(View.VISIBLE, results.getVisibility());
        Screens.click(map.mTitleBar, "确定");
        assertEquals("您还没有选择地点", ShadowToast.getTextOfLatestToast());

        // A place picked there reaches the page's call.
        Intent picked = new Intent().putExtra(MapSelectActivity.LAT, 22.5405).putExtra(MapSelectActivity.LNG, 113.953)
                .putExtra(MapSelectActivity.NAME, "科技园停车场").putExtra(MapSelectActivity.ADDRESS, "深圳市南山区科技园南路18号");
        shadowOf(page.activity).receiveResult(asked.intent, Activity.RESULT_OK, picked);
        JSONObject place = page.answer(pick).getJSONObject("data");
        assertEquals("科技园停车场", place.getString("name"));
        assertEquals(113.953, place.getDouble("longitude"), 0);

        // The device's fix (AMap locates through the vendor too): the surveyor is nearby.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(22.53);
        fix.setLongitude(113.94);
        fix.setAddress("深圳市南山区高新南一道");
        LocationManager.cacheLocation(fix);
        page.send("openMap", "{\"desLatitude\":22.5405,\"desLongitude\":113.953,\"desAddress\":\"深圳市南山区科技园南路18号\","
                + "\"phone\":\"13912340001\"}");
        RouteActivity route = Screens.follow(page.activity);
        assertTrue(Screens.texts(Screens.decor(route)).contains("深圳市南山区高新南一道\n深圳市南山区科技园南路18号"));
        Screens.waitUntil("the driving search's failure", () -> UNREACHABLE.equals(ShadowToast.getTextOfLatestToast()));
        for (int mode : new int[]{R.id.busImage, R.id.walkImage}) {
            ShadowToast.reset();
            ((View) route.findViewById(mode).getParent()).performClick();
            Screens.waitUntil("the search's failure", () -> UNREACHABLE.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(View.VISIBLE, route.findViewById(R.id.walkImage1).getVisibility());
        // The address search, asked first, has failed by now too: it found nothing.
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.GONE, route.findViewById(R.id.driverImage1).getVisibility());

        DriveStep step = new DriveStep();
        step.setPolyline(Arrays.asList(new LatLonPoint(22.53, 113.94), new LatLonPoint(22.5405, 113.953)));
        DrivePath path = new DrivePath();
        path.setDistance(12345);
        path.setDuration(3725);
        path.setSteps(Collections.singletonList(step));
        DriveRouteResult result = new DriveRouteResult();
        result.setPaths(Collections.singletonList(path));
        result.setStartPos(new LatLonPoint(22.53, 113.94));
        result.setTargetPos(new LatLonPoint(22.5405, 113.953));
        route.onDriveRouteSearched(result, 1000);
        assertEquals("12.3km", ((TextView) route.findViewById(R.id.distance_text1)).getText().toString());
        assertEquals("1小时2分钟", ((TextView) route.findViewById(R.id.distance_text2)).getText().toString());
    }
}

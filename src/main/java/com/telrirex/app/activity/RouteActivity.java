/*
 * Shows the driving, bus or walking route from the location held in AppConstants.locationInfo to a
 * task's work address on an AMap map. onCreate finds the views and passes creation to the MapView.
 * init then binds the map listeners and creates the RouteSearch, and loadRouteData reads the
 * TaskModel from the intent, places start and end markers and starts a driving search. The three
 * guide methods restyle the mode icons and call searchRouteResult, whose asynchronous result
 * arrives in the matching on*RouteSearched callback, which clears the map, shows distance and
 * duration and draws the first path. Lifecycle calls are passed on to the MapView, and an EventBus
 * subscription closes the screen when its order is closed.
 */
package com.telrirex.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.telrirex.app.AppConstants;
import com.telrirex.app.model.TaskModel;
import com.telrirex.app.utils.AMapUtil;
import com.telrirex.app.utils.Tools;
import com.telrirex.core.BaseTitleActivity;
import com.telrirex.survey.R;

import java.text.DecimalFormat;
import java.util.Locale;

import library.BusRouteOverlay;
import library.DrivingRouteOverlay;
import library.NavigationUtils;
import library.OrderCloseEvent;
import library.ToastUtils;
import library.WalkRouteOverlay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RouteActivity extends BaseTitleActivity implements AMap.OnMapClickListener,
        AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, RouteSearch.OnRouteSearchListener {
    private MapView mapView;
    private AMap aMap;
    private RouteSearch routeSearch;
    /**
     * Both points are assigned only in loadRouteData and reused by every later search, so
     * switching modes routes between the same two places.
     */
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;

    private TextView startLocationText;
    private TextView endLocationText;
    private ImageView busImage;
    private ImageView driverImage;
    private ImageView walkImage;
    private ImageView busImageSelected;
    private ImageView driverImageSelected;
    private ImageView walkImageSelected;
    private TextView callLayout;
    private TaskModel taskModel;
    private TextView firstDistanceText;
    private TextView secondDistanceText;

    /**
     * Set from the "fromGrab" intent extra; when true, startNav refuses to navigate and close()
     * may finish the screen on an OrderCloseEvent.
     */
    public boolean mFromGrab = false;

    /**
     * The layout is set directly in onCreate with setContentView rather than through this value.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Treats t as metres and returns kilometres with exactly one decimal and at least one integer
     * digit, e.g. 12340 becomes 12.34 and is formatted as "12.3km"; the decimal separator follows
     * the default locale.
     */
    private String formatDistance(float t) {
        DecimalFormat decimalFormat = new DecimalFormat("##0.0");
        t /= 1000;
        String result = decimalFormat.format(t);
        return String.format(Locale.getDefault(), "%skm", result);
    }

    /**
     * Treats duration as seconds and drops leftover seconds: 3725 gives hour 1 and min 2 and so
     * the hour-and-minute form, while 59 gives hour 0 and min 0 and so the minutes-only form
     * showing 0.
     */
    private String formatDuration(long duration) {
        long hour = duration / 3600;
        long min = (duration % 3600) / 60;
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%d小时%d分钟", hour, min);
        } else {
            return String.format(Locale.getDefault(), "%d分钟", min);
        }
    }

    /**
     * Needs aMap already set. The RouteSearch is created here, so searchRouteResult must not run
     * before this method, and its results are delivered to this activity's on*RouteSearched
     * callbacks.
     */
    private void bindMapListeners() {
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
    }

    /**
     * Without the fromGrab extra, as with the two-argument startActivity, mFromGrab stays false.
     */
    private void loadRouteData() {
        mFromGrab = getIntent().getBooleanExtra("fromGrab", false);
        taskModel = getIntent().getParcelableExtra("taskModel");
        // A missing task closes the screen before any view or map state depends on it.
        if (taskModel == null) {
            finish();
            return;
        }
        // The call entry and imageView1 are hidden for every task shown here.
        callLayout.setVisibility(View.GONE);
        findViewById(R.id.imageView1).setVisibility(View.GONE);
        startLocationText.setText(AppConstants.locationInfo.address);
        if (taskModel == null) {
            finish();
            return;
        }

        endLocationText.setText(taskModel.workAddress);

        // An empty stored coordinate becomes 0; a non-numeric one makes parseDouble throw
        // NumberFormatException.
        double latitude = TextUtils.isEmpty(AppConstants.locationInfo.latitude) ? 0 :
                Double.parseDouble(AppConstants.locationInfo.latitude);

        double longtitude = TextUtils.isEmpty(AppConstants.locationInfo.longitude) ? 0 :
                Double.parseDouble(AppConstants.locationInfo.longitude);

        startPoint = new LatLonPoint(latitude, longtitude);

        // The task coordinates are parsed without a check, so a null or non-numeric workLatitude
        // or workLongtitude throws here and no markers are added.
        endPoint = new LatLonPoint(Double.parseDouble(taskModel.workLatitude), Double.parseDouble(taskModel.workLongtitude));
        // These markers are removed by aMap.clear() in each search callback, so once a result
        // arrives only what the route overlay draws stays on the map.
        aMap.addMarker(new MarkerOptions().position(AMapUtil.toLatLng(startPoint)).
                icon(BitmapDescriptorFactory.fromResource(R.drawable.start)));

        aMap.addMarker(new MarkerOptions().position(AMapUtil.toLatLng(endPoint)).
                icon(BitmapDescriptorFactory.fromResource(R.drawable.end)));
        // Driving (type 2) with mode 0 is the route shown when the screen opens.
        searchRouteResult(2, 0);
    }

    /**
     * Runs after mapView.onCreate in onCreate, because bindMapListeners needs the AMap obtained
     * from mapView.getMap().
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        bindMapListeners();
        startLocationText = findViewById(R.id.startLocation);
        endLocationText = findViewById(R.id.endLocation);
        busImage = findViewById(R.id.busImage);
        driverImage = findViewById(R.id.driverImage);
        walkImage = findViewById(R.id.walkImage);
        busImageSelected = findViewById(R.id.busImage1);
        driverImageSelected = findViewById(R.id.driverImage1);
        walkImageSelected = findViewById(R.id.walkImage1);
        mapView = findViewById(R.id.route_map);
    }

    /**
     * Leaves out the fromGrab extra, so navigation is allowed and an OrderCloseEvent never closes
     * the screen.
     */
    public static void startActivity(Context context, TaskModel model) {
        Intent intent = new Intent(context, RouteActivity.class);
        intent.putExtra("taskModel", model);
        context.startActivity(intent);
    }

    /**
     * isTask is stored under "fromGrab" and becomes mFromGrab in loadRouteData.
     */
    public static void startActivity(Context context, TaskModel model, boolean isTask) {
        Intent intent = new Intent(context, RouteActivity.class);
        intent.putExtra("taskModel", model);
        intent.putExtra("fromGrab", isTask);
        context.startActivity(intent);
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * Marks bus as the only selected mode by swapping the three icons and showing only the bus
     * indicator, then searches bus routes with mode 0.
     */
    public void busGuide(View view) {
        busImage.setImageResource(R.drawable.bus_select);
        driverImage.setImageResource(R.drawable.driver_normal);
        walkImage.setImageResource(R.drawable.walk_normal);
        busImageSelected.setVisibility(View.VISIBLE);
        driverImageSelected.setVisibility(View.GONE);
        walkImageSelected.setVisibility(View.GONE);
        searchRouteResult(1, 0);
    }

    /**
     * Dials the task's reporter number through Tools.callPhone.
     */
    public void callPhone(View view) {
        Tools.callPhone(RouteActivity.this, taskModel.reporterMobile);
    }

    /**
     * Returning false does not consume the click, so the map's default marker handling still runs.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        // hideLoading ends the indicator shown by searchRouteResult. Only the first returned path
        // is used, and its distance and duration reach the two texts through formatDistance and
        // formatDuration.
        hideLoading();
        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                // A non-null but empty path list leaves the cleared map and the previous texts as
                // they are, with no message.
                if (result.getPaths().size() > 0) {
                    BusPath busPath = result.getPaths().get(0);
                    if (busPath == null) {
                        return;
                    }
                    //获取bus的路线的花费时间和总距离
                    firstDistanceText.setText(formatDistance(busPath.getDistance()));
                    secondDistanceText.setText(formatDuration(busPath.getDuration()));
                    // The overlay is built from the result's own start and target positions,
                    // drawn, and the camera is zoomed to fit it.
                    BusRouteOverlay busrouteOverlay = new BusRouteOverlay(
                            this, aMap, busPath, result.getStartPos(),
                            result.getTargetPos());
                    busrouteOverlay.removeFromMap();
                    busrouteOverlay.addToMap();
                    busrouteOverlay.zoomToSpan();
                } else if (result.getPaths() == null) {
                    ToastUtils.show(R.string.no_search_result);
                }

            } else {
                ToastUtils.show(R.string.no_search_result);
            }
        } else {
            // Any non-success code is shown to the user as its raw number.
            ToastUtils.show("搜索失败,errorCode=" + errorCode);
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Same flow as onBusRouteSearched for driving results: first path only, texts updated,
        // overlay drawn and zoomed, error code shown as a toast.
        hideLoading();
        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    DrivePath drivePath = result.getPaths().get(0);
                    if (drivePath == null) {
                        return;
                    }
                    //获取drive的路线的花费时间和总距离
                    firstDistanceText.setText(formatDistance(drivePath.getDistance()));
                    secondDistanceText.setText(formatDuration(drivePath.getDuration()));
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath,
                            result.getStartPos(),
                            result.getTargetPos(), null);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                } else if (result.getPaths() == null) {
                    ToastUtils.show(R.string.no_search_result);
                }

            } else {
                ToastUtils.show(R.string.no_search_result);
            }
        } else {
            ToastUtils.show("搜索失败,errorCode=" + errorCode);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Order matters here: the content view must exist before findViewById, mapView.onCreate
        // must run before init asks it for the AMap, and init must create the RouteSearch before
        // loadRouteData starts the first search.
        super.onCreate(bundle);
        // Registered before the title bar check, so a screen that finishes early is still
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_route);
        // If the base class provides no title bar, the screen closes without loading the map.
        if (mTitleBar == null) {
            finish();
            return;
        }
        mTitleBar.setTitle("查看路线");
        mapView = findViewById(R.id.route_map);
        firstDistanceText = findViewById(R.id.distance_text1);
        secondDistanceText = findViewById(R.id.distance_text2);
        callLayout = findViewById(R.id.callLayout);

        mapView.onCreate(bundle);
        init();
        loadRouteData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // mapView is still null when onCreate returned early at the title bar check, which this
        // guard covers.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause()，暂停地图的绘制
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume()，重新绘制加载地图
        mapView.onResume();
    }

    /**
     * Runs on the main thread and closes the screen only when the event's order number equals this
     * task's and the screen was opened from grab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void close(OrderCloseEvent event) {
        if (event.orderNo.equals(taskModel.orderNo)&&mFromGrab) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // Same flow as onBusRouteSearched for walking results.
        hideLoading();
        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    WalkPath walkPath = result.getPaths().get(0);
                    if (walkPath == null) {
                        return;
                    }
                    //获取walk的路线的花费时间和总距离
                    firstDistanceText.setText(formatDistance(walkPath.getDistance()));
                    secondDistanceText.setText(formatDuration(walkPath.getDuration()));
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                            this, aMap, walkPath,
                            result.getStartPos(),
                            result.getTargetPos());
                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan();
                } else if (result.getPaths() == null) {
                    ToastUtils.show(R.string.no_search_result);
                }

            } else {
                ToastUtils.show(R.string.no_search_result);
            }
        } else {
            ToastUtils.show("搜索失败,errorCode=" + errorCode);
        }
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType, int mode) {
        // routeType 1 is bus, 2 driving and 3 walking; mode is passed to the bus and driving
        // queries and ignored for walking. A missing start point stops here with a toast.
        if (startPoint == null) {
            ToastUtils.show("起点未设置");
            return;
        }
        if (endPoint == null) {
            ToastUtils.show("终点未设置");
        }
        // The indicator is hidden in the on*RouteSearched callback of the chosen type; a routeType
        // other than 1, 2 or 3 sends no query, so no callback hides it.
        showLoading("正在搜索");
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);
        if (routeType == 1) {// 公交
            RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, mode,
                    "深圳", 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市，第四个参数表示是否计算夜班车，0表示不计算
            routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
        } else if (routeType == 2) {// 驾车
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        } else if (routeType == 3) {// 步行
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
            routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
        }
    }

    /**
     * Selects driving the same way busGuide selects bus and searches route type 2, the mode also
     * shown on opening.
     */
    public void driverGuide(View view) {
        busImage.setImageResource(R.drawable.bus_normal);
        driverImage.setImageResource(R.drawable.driver_selector);
        walkImage.setImageResource(R.drawable.walk_normal);
        busImageSelected.setVisibility(View.GONE);
        driverImageSelected.setVisibility(View.VISIBLE);
        walkImageSelected.setVisibility(View.GONE);
        searchRouteResult(2, 0);
    }

    /**
     * When opened from grab, only a tip is shown; otherwise the task's address and parsed
     * coordinates are handed to NavigationUtils.startNavigation, which throws on non-numeric
     * coordinates.
     */
    public void startNav(View view) {
        if (mFromGrab) {
            ToastUtils.show(R.string.pre_nav_tips);
            return;
        }
        NavigationUtils.startNavigation(RouteActivity.this, taskModel.workAddress,
                Double.parseDouble(taskModel.workLatitude),
                Double.parseDouble(taskModel.workLongtitude));
    }

    /**
     * Selects walking the same way and searches route type 3, where mode has no effect.
     */
    public void walkGuide(View view) {
        busImage.setImageResource(R.drawable.bus_normal);
        driverImage.setImageResource(R.drawable.driver_normal);
        walkImage.setImageResource(R.drawable.walk_selector);
        busImageSelected.setVisibility(View.GONE);
        driverImageSelected.setVisibility(View.GONE);
        walkImageSelected.setVisibility(View.VISIBLE);
        searchRouteResult(3, 0);
    }
}

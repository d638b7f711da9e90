/*
 * Wraps an AMap MapView: it forwards pause, resume and destroy to the view, sets up the map
 * controls and my-location style, records every marker it adds, and owns an AMapLocationClient.
 * setupMap installs a MapLocationSource, and the map calls activate on it to create and start the
 * client and deactivate to destroy it. setupMap installs the marker-click listener that
 * initLocation stored, so initLocation must run first for marker clicks to arrive. clearMarkers
 * removes the recorded markers off the calling thread, and ON_DESTROY releases the client before
 * destroying the view.
 */
package com.garnonia.loss.map;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import library.BackgroundScheduler;
import library.MainThreadScheduler;

public class MapHelp implements LifecycleObserver {

    private MapView mapView;
    private AMap map;    // 地图控制器
    private List<Marker> markers; // 门店图标
    private Context context;
    private AMapLocationClientOption locationOption; // 定位参数设置
    /**
     * Package-private, like the next three fields, so MapLocationSource can read or replace them
     * when the map turns location on or off.
     */
    AMapLocationListener locationCallback;  //定位回调

    /**
     * Set only by MapLocationSource.activate and cleared by deactivate or releaseLocation, so it
     * is null whenever location is inactive and callers of getLocationChangedListener must check
     * it.
     */
    LocationSource.OnLocationChangedListener locationChangedListener;
    AMapLocationClient locationClient;          // 定位发起端
    AMap.OnMarkerClickListener markerClickListener;

    /**
     * With a Lifecycle given, the helper observes it so pause, resume and destroy reach the map
     * view; with null the caller must forward them. The application context is kept for building
     * the location client later.
     */
    public MapHelp(Lifecycle lifecycle, MapView mapView) {
        if (lifecycle != null)
            lifecycle.addObserver(this);
        this.mapView = mapView;
        this.context = mapView.getContext().getApplicationContext();
    }


    /**
     * Before setupMap has set the map this adds nothing and returns null; each added marker is
     * recorded so clearMarkers can remove it.
     */
    private Marker addMarkerInternal(MarkerOptions markerOption, boolean showInfoWindow) {
        if (map != null) {
            Marker marker = map.addMarker(markerOption);
            getMarkers().add(marker);
            if (showInfoWindow) {
                marker.setInfoWindowEnable(true);
                marker.setVisible(true);
                marker.showInfoWindow();
            }
            return marker;
        }
        return null;
    }

    /**
     * 给点标记设置对象,之后给这个设置监听
     *
     * @return 地图标记;
     */
    public Marker addTaggedMarker(MarkerOptions markerOption, Object object, boolean showInfoWindow) {
        // The object is attached only when both it and the marker are non-null, so a call before
        // setupMap returns null and the object is dropped.
        Marker marker = addMarker(markerOption, showInfoWindow);
        if (object != null && marker != null) {
            marker.setObject(object);
        }
        return marker;
    }

    /*添加地图标记;*/
    public Marker addMarker(MarkerOptions markerOption, boolean showInfoWindow) {
        return addMarkerInternal(markerOption, showInfoWindow);
    }

    /*保存地图状态，*/
    public void saveState(Bundle saved) {
        if (mapView != null) mapView.onSaveInstanceState(saved);
    }


    /**
     * Only the first call, or the first after the client was released, builds the client and
     * stores both listeners; later calls ignore their arguments. The client gets high-accuracy
     * sign-in mode with a 1000 ms interval but is not started here.
     */
    public void initLocation(AMapLocationListener callback, AMap.OnMarkerClickListener listener) {
        try {
            if (locationClient == null) {
                locationClient = new AMapLocationClient(context);
                locationOption = new AMapLocationClientOption();
                // 设置定位监听
                locationCallback = callback;
                markerClickListener = listener;
                locationClient.setLocationListener(locationCallback);
                // 设置为高精度定位模式
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
                locationOption.setInterval(1000); // 设置定位间隔,单位:毫秒
                locationOption.setOnceLocationLatest(true);
                // 设置定位参数
                locationClient.setLocationOption(locationOption);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    public void enableMyLocation(boolean enable) {
        if (map != null) {
            map.setMyLocationEnabled(enable);
        }
    }


    /**
     * Can be called repeatedly; with no client it only clears the listener. Afterwards
     * startLocation returns false until initLocation or a map activation builds a new client.
     */
    public void releaseLocation() {
        locationChangedListener = null;

        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }


    public AMap getMap() {
        return map;
    }


    public LocationSource.OnLocationChangedListener getLocationChangedListener() {
        return locationChangedListener;
    }


    public List<Marker> getMarkers() {
        if (markers == null) {
            markers = new ArrayList<>();
        }
        return markers;
    }


    /**
     * Throws ExceptionInInitializerError when there is no map view. The map is fetched from the
     * view once and reused by later calls.
     */
    public void setupMap() {
        if (mapView != null) {

            UiSettings uiSettings = null;
            if (map == null) {
                map = mapView.getMap();
            }
            uiSettings = map.getUiSettings();
            // 设置放大缩小
            uiSettings.setZoomControlsEnabled(true);
            uiSettings.setZoomPosition(1);
            uiSettings.setCompassEnabled(false);
            // 设置显示我的当前位置
            uiSettings.setMyLocationButtonEnabled(true);
            uiSettings.setLogoBottomMargin(-200);
            // The map calls activate and deactivate on this source as my-location is switched on
            // and off, for example through enableMyLocation.
            map.setLocationSource(new MapLocationSource(this));
            map.setOnMarkerClickListener(markerClickListener);
            map.getUiSettings().setMyLocationButtonEnabled(true);
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
            // Alpha 30 out of 255 makes the blue accuracy circle mostly transparent.
            myLocationStyle.radiusFillColor(Color.argb(30, 0, 0, 180));// 设置圆形的填充颜色
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);
            map.setMyLocationStyle(myLocationStyle);
        } else {
            throw new ExceptionInInitializerError("地图控件为空");
        }
    }


    /**
     * The old list is iterated on a background scheduler and each marker is removed and destroyed
     * on the main thread by MarkerRemoveObserver. The field gets a new list at once, so markers
     * added after this call are not touched by the pending removal.
     */
    public void clearMarkers() {
        if (markers != null) {
            Observable.fromIterable(markers).subscribeOn(BackgroundScheduler.get())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(new MarkerRemoveObserver(this));
        }
        markers = new ArrayList<>();
    }


    /**
     * Returns false and does nothing when no client exists, for example before initLocation or
     * after releaseLocation.
     */
    public boolean startLocation() {
        if (locationClient != null) {
            locationClient.startLocation();
        }
        return locationClient != null;
    }


    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        releaseLocation();
        if (null != mapView) {
            mapView.onDestroy();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (null != mapView) {
            mapView.onPause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (null != mapView) {
            mapView.onResume();
        }
    }

    // 不包装地重新抛出定位客户端创建时的异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

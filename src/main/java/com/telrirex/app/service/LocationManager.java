/*
 * Keeps one process-wide, high-accuracy AMap client for one-shot location fixes and passes each
 * fix to the callbacks waiting for it. Callers go through getInstance and doLocate. A successful
 * fix younger than 30 seconds is reused at once; otherwise the client is started and the callback
 * is queued in pendingCallbacks. When the fix arrives, OnceLocationListener stores it, copies it
 * into the shared AppConstants.locationInfo through cacheLocation, and passes it to each queued
 * callback before clearing the queue. notifyListener reverse-geocodes a missing address before
 * calling back, and LocationService pushes its own fixes in through the static cacheLocation.
 */
package com.telrirex.app.service;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.telrirex.app.AppConstants;
import com.telrirex.core.config.ConfigAccess;
import com.telrirex.core.net.rx.SimpleObserver;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import library.LogUtils2;

public class LocationManager {

    /**
     * Most recent fix from either listener. It may hold a failed fix, so readers check
     * getErrorCode() == 0 before trusting it.
     */
    private AMapLocation lastLocation;

    /**
     * Callbacks waiting for the next fix. Each entry is notified once by OnceLocationListener and
     * then removed when the list is cleared.
     */
    private final List<LocationCallback> pendingCallbacks = new ArrayList<>();

    public interface LocationCallback {
        void onLocationChanged(AMapLocation aMapLocation);
    }

    /**
     * Holder idiom: INSTANCE, and with it initClient, is created on the first getInstance call,
     * and class initialization guarantees a single instance.
     */
    private static class SingletonHolder {

        private static final LocationManager INSTANCE = new LocationManager();

    }

    public static LocationManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AMapLocationClient locationClient;

    private class OnceLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation location) {
            // lastLocation is set even for a failed fix, while cacheLocation copies only
            // successful ones, so queued callbacks can receive a location with a nonzero error
            // code.
            lastLocation = location;
            cacheLocation(location);
            LogUtils2.d(LocationManager.class.getSimpleName(), "一次性获取位置成功");
            if (pendingCallbacks.size() > 0) {
                for (LocationCallback callback : pendingCallbacks) {
                    notifyListener(callback);
                }
                // Clearing after notifying means the next doLocate that misses the 30-second
                // window queues its callback on an empty list.
                pendingCallbacks.clear();
            }
        }

    }

    /**
     * Static so LocationService can push its periodic fixes into the same shared state. A null or
     * failed fix is ignored and the previous values stay in place. Calling getInstance here builds
     * the manager on first use.
     */
    public static void cacheLocation(AMapLocation location) {
        if (location != null && location.getErrorCode() == 0) {
            getInstance().lastLocation = location;
            AppConstants.locationInfo.latitude = String.valueOf(location.getLatitude());
            AppConstants.locationInfo.longitude = String.valueOf(location.getLongitude());
            AppConstants.locationInfo.address = location.getAddress();
            AppConstants.locationInfo.province = location.getProvince();
            AppConstants.locationInfo.city = location.getCity();
            AppConstants.locationInfo.area = location.getDistrict();
            AppConstants.locationInfo.street = location.getStreet();
            AppConstants.locationInfo.cityCode = location.getCityCode();
        }
    }


    private LocationManager() {
        initClient();
    }


    /**
     * Privacy flags are set before the client is built. If building it throws, locationClient
     * stays null and doLocate skips startLocation.
     */
    private void initClient() {
        try {
            AMapLocationClient.updatePrivacyShow(ConfigAccess.getContext(), true, true);
            AMapLocationClient.updatePrivacyAgree(ConfigAccess.getContext(), true);
            locationClient = new AMapLocationClient(ConfigAccess.getContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        // One-shot mode: each startLocation yields a single fix, delivered to the listener set
        // below.
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationListener(new OnceLocationListener());
        locationClient.setLocationOption(option);
    }

    public void locate() {
        doLocate(false, null);
    }

    public void locateWithCallback(LocationCallback callback) {
        doLocate(false, callback);
    }

    /**
     * Example: with forceRefresh false and a successful fix taken 12 s ago, the callback is
     * answered at once through notifyListener. At 31 s, or with forceRefresh true, the client is
     * started again and the callback waits in pendingCallbacks. A null callback only triggers a
     * location request.
     */
    public void doLocate(boolean forceRefresh, LocationCallback callback) {
        if (forceRefresh == false && lastLocation != null && lastLocation.getErrorCode() == 0) {
            // Age is measured in milliseconds against the fix's own timestamp from getTime().
            if (System.currentTimeMillis() - lastLocation.getTime() < 30 * 1000) {//30秒请求过
                LogUtils2.d(LocationManager.class.getSimpleName(), "距离上次定位时间小于30秒，无需重复定位");
                notifyListener(callback);
                return;
            }
        }
        if (locationClient != null) {
            locationClient.startLocation();
        }
        // Queued after startLocation; OnceLocationListener later notifies it and removes it.
        if (callback != null) {
            pendingCallbacks.add(callback);
        }
    }

    /**
     * Backfills the shared location info only while latitude still reads "0.0". It then answers
     * the callback with lastLocation, which may be null or a failed fix.
     */
    private void notifyListener(LocationCallback callback) {
        if ("0.0".equals(AppConstants.locationInfo.latitude)) {
            if (lastLocation != null && lastLocation.getErrorCode() == 0) {
                AppConstants.locationInfo.latitude = String.valueOf(lastLocation.getLatitude());
                AppConstants.locationInfo.longitude = String.valueOf(lastLocation.getLongitude());
                AppConstants.locationInfo.province = lastLocation.getProvince();
                AppConstants.locationInfo.city = lastLocation.getCity();
                AppConstants.locationInfo.area = lastLocation.getDistrict();
                AppConstants.locationInfo.street = lastLocation.getStreet();
                AppConstants.locationInfo.address = lastLocation.getAddress();
            }
        }
        if (callback == null) {
            return;
        }
        // Reverse geocoding runs only for a successful fix with an empty address. The callback
        // fires from either onComplete or onError, so it is always called, but the address is
        // filled in only on success.
        if (lastLocation != null && lastLocation.getErrorCode() == 0 && TextUtils.isEmpty(lastLocation.getAddress())) {
            // 如果定位成功，但是没有获取到地址信息，则需要进行一次反向地理解析操作
            reverseGeocode(lastLocation).subscribe(new SimpleObserver<String>() {

                @Override
                public void onNext(String address) {
                    super.onNext(address);
                    AppConstants.locationInfo.address = address;
                    lastLocation.setAddress(address);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    callback.onLocationChanged(lastLocation);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    callback.onLocationChanged(lastLocation);
                }

            });

        } else {
            callback.onLocationChanged(lastLocation);
        }
    }

    /**
     * Wraps the asynchronous geocode search in a cold Observable. Nothing is queried until
     * subscription, and each subscription starts a new search at the fix's coordinates with a 200f
     * radius.
     */
    public static Observable<String> reverseGeocode(AMapLocation location) {
        return Observable.create(emitter -> {
            LatLonPoint point = new LatLonPoint(location.getLatitude(), location.getLongitude());
            GeocodeSearch search = new GeocodeSearch(ConfigAccess.getContext());
            search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                    // Only result code 1000 counts as success; any other code is emitted as an
                    // error that carries the code.
                    if (i == 1000) {
                        String address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                        emitter.onNext(address);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception("地理逆编码失败：" + i));
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }

            });
            search.getFromLocationAsyn(new RegeocodeQuery(point, 200f, "autonavi"));
        });
    }

}

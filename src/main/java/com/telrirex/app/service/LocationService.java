/*
 * Runs a started Android service that keeps an AMap client reporting locations at a caller-chosen
 * interval and uploads each successful fix to the server. Callers use start(context, seconds) and
 * stop(context). onStartCommand reads the interval extra and stops the service when it is 0.
 * Otherwise it configures the client and switches it to background location with a low-importance
 * notification. Each successful fix is stored in the static lastLocation, copied into
 * LocationManager's shared state, and posted by uploadLocation, which stops the service once no
 * token is present. A bound client gets a LocationBinder that only stores or clears a callback.
 */
package com.telrirex.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.telrirex.app.SurveyApplication;
import com.telrirex.app.ProgressConnection;
import com.telrirex.app.LocationCallback;
import com.telrirex.core.BaseApplication;
import com.telrirex.core.config.ConfigAccess;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.core.net.rx.RxRestClientBuilder;
import com.telrirex.survey.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import library.LogUtils2;

public class LocationService extends Service {

    /**
     * Static so the static uploadLocation can read it. It is shared across service instances and
     * is not cleared in onDestroy.
     */
    public static AMapLocation lastLocation;

    private LocationCallback callback;

    private LocationBinder binder;

    private AMapLocationClient locationClient = null;
    /**
     * 定位服务启动时间间隔, 单位：秒
     */
    private int interval = 0;
    /**
     * 定位服务配置
     */
    private AMapLocationClientOption clientOption;

    static void onLocationUpdated() {
        uploadLocation();
    }

    /**
     * A successful fix (error code 0) updates lastLocation and the shared cache, then triggers an
     * upload. A failure keeps the previous fix but sets its error code to 999, so uploadLocation
     * reports it as historical. The same object may also be LocationManager's lastLocation,
     * because cacheLocation stores it there, so that cache can then count as failed too.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        /**
         * 定位回调
         */
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                LogUtils2.d(LocationService.class.getSimpleName(), "onLocationChanged="+location.getErrorCode());
                if (location.getErrorCode() == 0) {
                    lastLocation = location;
                    LocationManager.cacheLocation(location);
                    LocationService.onLocationUpdated();
                } else {
                    if (lastLocation != null) {
                        lastLocation.setErrorCode(999);
                    }
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                    new StringBuilder()
                            .append("定位失败\n")
                            .append("错误码:").append(location.getErrorCode()).append("\n")
                            .append("错误信息:").append(location.getErrorInfo()).append("\n")
                            .append("错误描述:").append(location.getLocationDetail()).append("\n");
                }
            }
        }
    };

    /**
     * On Android O and later a notification channel must exist before posting. Older versions
     * ignore the channel id, so it stays empty there.
     */
    private Notification buildForegroundNotification() {
        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建通知渠道
            createNotificationChannel("GaoDeLocationService", "GaoDeLocationService");
            channelId = "GaoDeLocationService";
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_logo)
                .setVibrate(null)
                .setSound(null)
                .setContentTitle("中保车服")
                .setContentText("正在运行")
                .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                .setPriority(NotificationCompat.PRIORITY_MIN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        }
        return builder.build();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created only when missing, so repeated starts reuse the existing channel
        // and its settings.
        if (notificationManager != null && notificationManager.getNotificationChannel(channelId) == null) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName,NotificationManager.IMPORTANCE_MIN);
            channel.setLightColor(Color.BLUE);
            channel.setSound(null, null);
            channel.setVibrationPattern(new long[]{0});
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Builds a continuous-mode option with address lookup. startLocating sets the interval again
     * after calling this.
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
//        可选，设置定位模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//        可选，设置是否gps优先
        option.setGpsFirst(false);
//        可选，设置网络请求超时时间
        option.setHttpTimeOut(30000);
//        可选，设置定位间隔
        option.setInterval(interval * 1000);
//        可选，设置是否返回逆地理地址信息
        option.setNeedAddress(true);
//        可选，设置是否单次定位
        option.setOnceLocation(false);
//        可选，设置是否等待wifi刷新
        option.setOnceLocationLatest(false);
//        可选，设置网络请求的协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
//        可选，设置是否使用传感器
        option.setSensorEnable(false);
//        可选，设置是否开启wifi扫描
        option.setWifiScan(true);
//        可选，设置是否使用缓存定位
        option.setLocationCacheEnable(true);
        return option;
    }

    /**
     * 启动定位
     */
    private synchronized void startLocating() {
        // The client is created once and reused; later calls only replace its option, so a changed
        // interval applies to the running client. If building the client throws, nothing starts
        // and locationClient stays null, so onStartCommand skips enableBackgroundLocation.
        if (locationClient == null) {
            try {
                AMapLocationClient.updatePrivacyShow(ConfigAccess.getContext(), true, true);
                AMapLocationClient.updatePrivacyAgree(ConfigAccess.getContext(), true);
                locationClient = new AMapLocationClient(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            locationClient.setLocationListener(locationListener);
        }
        clientOption = createLocationOption();
        clientOption.setInterval(interval * 1000);
        locationClient.setLocationOption(clientOption);
        locationClient.startLocation();
    }


    /**
     * The interval is in seconds and travels as the interval extra, so passing 0 makes
     * onStartCommand stop the service. A null context falls back to the application context. Any
     * exception from building the intent or starting the service is swallowed.
     */
    public static void start(@Nullable Context context, int interval) {
        try {
            if (context == null) {
                context = SurveyApplication.getInstance().getApplicationContext();
            }
            Intent intent = new Intent(context, LocationService.class);
            intent.setPackage(context.getPackageName());
            intent.putExtra("interval", interval);
            context.startService(intent);
        } catch (Exception ignored) {

        }
    }

    /**
     * Uses the same null-context fallback as start, and any exception is swallowed.
     */
    public static void stop(@Nullable Context context) {
        try {
            if (context == null) {
                context = SurveyApplication.getInstance().getApplicationContext();
            }
            Intent intent = new Intent(context, LocationService.class);
            intent.setPackage(context.getPackageName());
            context.stopService(intent);
        } catch (Exception ignored) {

        }
    }

    /**
     * Without a token the service stops itself instead of posting. historyLocation is 0 when
     * lastLocation is a successful fix and 1 otherwise, for example after the listener set 999.
     * Coordinates, location type and area code are added only when some fix exists. The response
     * and any error are ignored.
     */
    private static void uploadLocation() {
        if (TextUtils.isEmpty(BaseApplication.token)) {
            stop(SurveyApplication.getInstance().getApplicationContext());
            return;
        }
        RxRestClientBuilder builder = RxRestClient.create()
                .url("/web-ss/app/location/upload")
                .params("coorType", "03")
                .params("historyLocation", lastLocation != null && lastLocation.getErrorCode() == 0 ? "0" : "1")
                .params("busy", "0");
        if (lastLocation != null) {
            builder.params("latitude", String.valueOf(lastLocation.getLatitude()));
            builder.params("longtitude", String.valueOf(lastLocation.getLongitude()));
            builder.params("locationType", lastLocation.getLocationType());
            builder.params("areaCode", lastLocation.getAdCode());
        }
        builder.params("source", "0").build()
                .postCias(Object.class)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // binder is created in onCreate, which runs before onBind, so bound clients receive a
        // non-null binder.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (binder == null) {
            binder = new LocationBinder();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils2.d(LocationService.class.getSimpleName(), "-----onDestroy------");
        // Stops updates, leaves background mode, detaches the listener and releases the client.
        // All of this is skipped if the client was never built.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.disableBackgroundLocation(true);
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.onDestroy();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent also skips this block and gets the default result.
        if (intent != null && !intent.hasExtra("music")) {//忽略带有music参数的intent
            //判断时间间隔是否改了
            int temp = intent.getIntExtra("interval", 0);
            // Example: with interval 10, an intent carrying 10 skips this branch but still reaches
            // startLocating. An intent carrying 30 stores 30. An intent without the extra reads 0,
            // stops the client and calls stopSelf.
            if (temp != interval || temp == 0) {
                LogUtils2.d(LocationService.class.getSimpleName(), "-------修改了时间间隔：" + temp);
                interval = temp;
                if (interval == 0) {
                    // 设置关闭定位
                    if (locationClient != null) {
                        locationClient.stopLocation();
                    }
                    stopSelf();
                    return super.onStartCommand(intent, flags, startId);
                }
            } else {
                if (interval > 0 && locationClient != null) {
                    locationClient.isStarted();
                }
            }
            // 开始定位
            startLocating();
            if (locationClient != null) {
                // 启动后台定位，第一个参数为通知id
                locationClient.enableBackgroundLocation(2001, buildForegroundNotification());
            }
            // START_STICKY asks the system to recreate the service after it is killed. The
            // recreated call may bring a null intent, which takes the default branch.
            return START_STICKY;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Binder stub whose two methods only set or clear the callback field.
     */
    class LocationBinder extends ProgressConnection.ProgressConnectionStub {

        @Override
        public void registerCallback(LocationCallback progressCallback) {
            callback = progressCallback;
        }

        @Override
        public void release() {
            callback = null;
        }
    }
}

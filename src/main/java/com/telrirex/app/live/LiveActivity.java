/*
 * Runs a one-to-one video call screen, either as the caller (isCall true) or as the callee
 * answering an invitation. onCreate reads the intent extras and starts loadCallInfo. That chains
 * HTTP requests for the session id, the live credentials (liveInfo) and the room and stream ids
 * (roomInfo), then initializes the SDK with this activity as callback. onInitSDK applies the
 * publish settings and starts the ringtone; the caller then logs into the room at once, while the
 * callee waits for onAnswerClick. After login the activity previews, requests permissions,
 * publishes its own stream and plays the first stream that is not its own. Call signals go out
 * through postCallMsg, peer signals arrive as LiveMsgModel over EventBus, and analytics entries
 * collect in events until onDestroy uploads them.
 */
package com.telrirex.app.live;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrirex.app.AppConstants;
import com.telrirex.app.SurveyApplication;
import com.telrirex.app.audio.audiorecord.AudioRecordServiceV2;
import com.telrirex.app.model.DictModel;
import com.telrirex.app.model.LiveInfoModel;
import com.telrirex.app.model.LiveMsgModel;
import com.telrirex.app.model.RoomInfoModel;
import com.telrirex.app.model.StreamModel;
import com.telrirex.app.service.KeepAliveHelper;
import com.telrirex.app.utils.MyPreference;
import com.telrirex.app.utils.UMengEvent;
import com.telrirex.core.BaseActivity;
import com.telrirex.core.BaseApplication;
import com.telrirex.core.net.rx.BaseProgressObserver;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.core.net.rx.SimpleObserver;
import com.telrirex.core.permissions.PermissionRequester;
import com.telrirex.survey.R;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.Observable;
import com.garnonia.loss.base.utils.ClickUtils;
import library.ConfirmDialog;
import library.DateUtils;
import library.LiveFinishedEvent;
import library.LogUtils2;
import library.NetworkUtils;
import library.ScreenUtils;
import io.reactivex.functions.Consumer;
import library.ToastUtils;
import library.WebSocketManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveActivity extends BaseActivity implements IZegoInitSDKCompletionCallback, IZegoRoomCallback {
    private static final String TAG = "LiveActivity";
    private TextureView textureView;
    private String remoteStreamId;
    private String roomId;
    /**
     * Running counter sent with every signalling message; postCallMsg reads it and then increments
     * it, so successive messages carry 0, 1, 2 and so on.
     */
    private double httpMessageId = 0;
    /**
     * 从外界接收
     */
    private String taskId;
    private String orderNo;
    /**
     * Sent with every signalling and stream request. It comes from the intent, from the
     * getSessionId response on the caller side, or from an incoming "call" message.
     */
    private double sessionId;
    /**
     * 推流id
     */
    private String streamId;
    /**
     * 友盟事件
     */
    private final List<UMengEvent> events = new ArrayList<>();
    // 通话计时
    private Chronometer chronometer;
    private TextView toastView;

    /**
     * Passed to initSDK as its test-environment flag; true when the base URL contains any of
     * "test", "dev" or "uat".
     */
    boolean isTestEnv = AppConstants.baseUrl.contains("test") || AppConstants.baseUrl.contains("dev") || AppConstants.baseUrl.contains("uat");
    private TextView tipView;
    private RelativeLayout flashLayout;
    private RelativeLayout answerLayout;
    private RelativeLayout turnLayout;
    private LinearLayout bottomLayout;

    private RoomInfoModel roomInfo;
    // 用于初始化ZegoLiveRoom
    private LiveInfoModel liveInfo;


    /**
     * Holds one ring stream at a time. stopRingtone releases it and sets it to null, so later stop
     * calls do nothing.
     */
    private SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
    private int soundId;
    /**
     * 是否为主动呼叫方
     */
    private boolean isCall = true;

    /**
     * Torch state flipped by onFlashClick and passed straight to enableTorch.
     */
    private boolean flashOn = false;
    /**
     * Flipped by onCameraClick and passed to setFrontCamera; while true, the flash button is
     * hidden.
     */
    private boolean cameraOff = false;
    // 当前是否拉流成功
    private boolean isStreamPlaying = false;
    /**
     * Current heartbeat task; startHeartbeat cancels it before scheduling a new one, so only one
     * is queued.
     */
    private TimerTask pollTask;

    /**
     * Runs the heartbeat on its own thread; cancelHeartbeat cancels it and sets it to null.
     */
    private Timer timer = new Timer();
    /**
     * Heartbeat period in milliseconds. It defaults to 3000 and is replaced by fetchVideoConfig
     * when the dictionary returns an entry.
     */
    private int callIntervalMs = 3000;
    /**
     * 主动挂断
     */
    private boolean isHangUp = false;
    // 呼叫超时处理
    private final TimeoutHandler handler3 = new TimeoutHandler();
    /**
     * Lets only one sendCallEvent request be in flight. An event requested meanwhile is dropped,
     * not queued, and the flag clears on onNext, onComplete or onError.
     */
    private boolean isSendingEvent = false;
    /**
     * Makes sure a repeated "accept" message stops the ring and clears the timeout only once.
     */
    private boolean isAccepted = false;
    /**
     * 是否正在直播
     */
    public static boolean isLiving = false;
    private CallStateListener phoneStateListener;

    private void hideTip() {
        tipView.setVisibility(View.GONE);
    }

    /**
     * The caller fires the interval request and the session request side by side, and the session
     * response goes on to fetchLiveInfo. The callee already holds its sessionId from the intent
     * and goes straight to fetchLiveInfo.
     */
    private void loadCallInfo() {
        if (isCall) {
            fetchVideoConfig();
            fetchSessionId();
        } else {
            fetchLiveInfo();
        }
    }

    /**
     * errorCode 0 arrives here as result true from onLoginRoom. For a list [own, X] the loop picks
     * X; if streamId is still null, the first entry is taken.
     */
    private void handleLoginResult(boolean result, String roomId, int errorCode, ZegoStreamInfo[] streamList) {
        if (result) {
            LogUtils2.logFormat(TAG, "登陆房间成功 roomId : %s", roomId);
            // 1、登录成功之后，判断房间内是否已经有流,通常是视频通话时叫的人先进入房间，这时房间里会有流当出现流更新回调时拉流就行
            if (streamList != null && streamList.length > 0) {
                // 取第一个不是自己推的流
                for (ZegoStreamInfo info : streamList) {
                    // Own streams are skipped so the activity never plays back what it publishes
                    // itself.
                    if (streamId == null || !streamId.equals(info.streamID)) {
                        remoteStreamId = info.streamID;
                        break;
                    }
                }
                // Sent whenever the room already had streams at login.
                sendCallEvent("success");
            }
            // 2、设置房间回调
            ZGBaseHelper.getInstance().setRoomCallback(this);
            // 预览自己的画面
            PublishHelper.getInstance().startPreview(textureView);
            // 3、申请麦克风和摄像头的权限,并推流
            requestPermissionsAndPublish();
            // The callee joins a room where the caller is already publishing, so it plays right
            // away. If no remote stream was found, startPlayStream returns and onStreamUpdated
            // picks the stream up later.
            if (!isCall) {
                startPlayStream();
            }
        } else {
            // A failed login is reported, shown, and through showError closes the screen after two
            // seconds.
            String msg = String.format("登陆房间失败 errorCode : %s", errorCode);
            SurveyApplication.getInstance().postCatchedException(new Exception(msg));
            LogUtils2.log(TAG, msg);
            showError(msg);
            UMengEvent umEvent2 = UMengEvent.create("LiveEvent");
            umEvent2.putString("op", "loginRoom");
            umEvent2.putString("roomId", String.valueOf(roomId));
            umEvent2.putInteger("eCode", errorCode);
            umEvent2.putString("con", WebSocketManager.getInstance().getConnectionStatus());
            events.add(umEvent2);
        }
    }

    /**
     * Reached from TimeoutHandler when no answer came within 45 seconds; it signals "timeout" and
     * closes the screen.
     */
    private void onCallTimeout() {
        sendCallEvent("timeout");
        showError("无人接听");
    }

    /**
     * The listener stays registered until stopListenPhone in onDestroy.
     */
    private void listenPhoneState() {
        phoneStateListener = new CallStateListener();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * The analytics entry is recorded before the request is made. A failed request also shows the
     * error and closes the screen through showError.
     */
    private void sendCallEvent(String event) {
        if (isSendingEvent) {
            return;
        }
        isSendingEvent = true;
        UMengEvent umEvent = UMengEvent.create("LiveEvent");
        umEvent.putString("op", "sendMsg");
        umEvent.putString("type", event);
        umEvent.putString("con", WebSocketManager.getInstance().getConnectionStatus());
        events.add(umEvent);
        postCallMsg(event).subscribe(new SimpleObserver<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                isSendingEvent = false;
            }

            @Override
            public void onComplete() {
                super.onComplete();
                isSendingEvent = false;
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                isSendingEvent = false;
                showError(t.getMessage());
            }
        });
    }

    /**
     * Turns all collected entries into one JSON array string no longer than 256 characters. Each
     * step runs only while the text is still too long: drop quotes, then braces and brackets, then
     * commas, and finally keep only the last 256 characters. The most recent entries, at the end
     * of the list, survive the cut; for example, 400 characters left after stripping become
     * characters 144 to 399.
     */
    private void uploadEvents() {
        List<Object> params = new ArrayList<>();
        for (UMengEvent event : events) {
            params.add(event.getParams());
        }
        // 参数字符串最多只能256
        // 去除中括号{[
        // 去除双引号"
        // 去除逗号,
        String detail = new Gson().toJson(params).trim();
        if (detail.length() > 256) {
            detail = detail.replace("\"", "");
        }
        if (detail.length() > 256) {
            detail = detail.replace("{", "").replace("}", "").replace("[", "").replace("]", "");
        }
        if (detail.length() > 255) {
            detail = detail.replace(",", "");
        }
        if (detail.length() > 256) {
            detail = detail.substring(detail.length() - 256);
        }
        // 本地埋点
        if (BaseApplication.getInstance().canModifyBaseUrl) {
            String json = new Gson().toJson(detail);
            LogUtils2.log("LiveEvent", json);
            MyPreference.putStringRaw("LiveEvent", json);
        }
        // The whole trimmed history goes out as a single "data" parameter of one event.
        UMengEvent umEvent2 = UMengEvent.create("LiveEvent");
        umEvent2.putString("data", detail);
        umEvent2.send();
    }

    /**
     * 点击画面切换操作栏和计时器的显示
     */
    private void toggleOverlay() {
        // The overlay toggles only after the remote stream plays, so taps before the call connects
        // do nothing.
        if (!isStreamPlaying) {
            return;
        }
        bottomLayout.setVisibility(bottomLayout.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        chronometer.setVisibility(chronometer.getVisibility() != View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The first line depends on the role: the caller is told it is connecting, the callee that it
     * is being invited. The second line is set in the sp_18 text size through a span over its full
     * length.
     */
    private void showWaitingTip() {
        SpannableStringBuilder style = new SpannableStringBuilder();
        if (isCall) {
            style.append("正在为您连线理赔管家，请稍等...\n");
        } else {
            style.append("理赔管家邀请您视频连线......\n");
        }
        SpannableString span1 = new SpannableString("视频过程中如需拍摄现场，请横屏操作");
        int size = getResources().getDimensionPixelSize(R.dimen.sp_18);
        span1.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, size, null, null), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.append(span1);
        tipView.setText(style);
        tipView.setVisibility(View.VISIBLE);
    }

    private void showError(String msg) {
        showMessage(msg, true);
    }

    /**
     * With hangUp true, the tip is hidden and the activity finishes 2000 ms later; otherwise only
     * the toast hides after 2000 ms. The delay is posted on handler3, whose pending callbacks
     * onDestroy removes.
     */
    private void showMessage(String msg, boolean hangUp) {
        if (hangUp) {
            hideTip();
        }
        toastView.setText(msg);
        toastView.setVisibility(View.VISIBLE);
        handler3.postDelayed(() -> {
            if (hangUp) {
                finish();
            } else {
                toastView.setVisibility(View.GONE);
            }
        }, 2000);
    }

    private void startChronometer() {
        // Resetting the base to the current elapsed time makes the timer count from zero at the
        // moment of connection.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        chronometer.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing until remoteStreamId is known. On success the callback sets isStreamPlaying,
     * which enables the overlay toggle and makes onDestroy post LiveFinishedEvent; on failure it
     * closes the screen.
     */
    private void startPlayStream() {
        if (remoteStreamId == null) {
            return;
        }
        LogUtils2.log(TAG, "-------开始拉流------");
        // 拉流回调
        PlayHelper.getInstance().setPlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int errorCode, String s) {
                UMengEvent umEvent = UMengEvent.create("LiveEvent");
                umEvent.putString("op", "playStateUpdate");
                umEvent.putInteger("errorCode", errorCode);
                umEvent.putString("con", WebSocketManager.getInstance().getConnectionStatus());
                events.add(umEvent);
                if (errorCode == 0) {
                    isStreamPlaying = true;
                    // The ID reported by the SDK replaces the stored one, and onDestroy later uses
                    // it to stop playing.
                    remoteStreamId = s;
                    LogUtils2.logFormat(TAG, "拉流成功, streamID : %s", s);
                } else {
                    showError("拉流失败");
                    String msg = String.format(Locale.getDefault(), "拉流失败, streamID : %s, errorCode : %d", s, errorCode);
                    SurveyApplication.getInstance().postCatchedException(new Exception(msg));
                    LogUtils2.log(TAG, msg);
                }
            }

            @Override
            public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {

            }

            @Override
            public void onPlayQualityUpdate(String s, ZegoPlayStreamQuality zegoPlayStreamQuality) {

            }

            @Override
            public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {

            }

            @Override
            public void onVideoSizeChangedTo(String s, int i, int i1) {

            }
        });
        PlayHelper.getInstance().prepareStream(remoteStreamId);
        PlayHelper.getInstance().startPlaying(remoteStreamId, null);
    }

    /**
     * Requests microphone and camera together. A refusal turns into an error that goes to hangUp
     * with the message. The caller publishes under the streamId from the login config, while the
     * callee asks the server for one using roomId and sessionId.
     */
    private void requestPermissionsAndPublish() {
        new PermissionRequester(this).request(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
        ).flatMap(granted -> {
            if (!granted) {
                UMengEvent umEvent2 = UMengEvent.create("LiveEvent");
                umEvent2.putString("op", "Permission");
                umEvent2.putString("success", "0");
                umEvent2.putString("con", WebSocketManager.getInstance().getConnectionStatus());
                events.add(umEvent2);
                return Observable.error(new Exception("需要打开麦克风、照相机权限!"));
            }
            if (isCall) {
                return Observable.just(streamId);
            }
            return RxRestClient.create().url("/web-ss/common/videocall/getStreamId").params("roomId", roomId).params("sessionId", sessionId).build().postCias(StreamModel.class).map(model -> model.streamId);
        }).subscribe(new SimpleObserver<String>() {
            @Override
            public void onNext(String streamId) {
                // The ID is stored before publishing because the stream filters in
                // handleLoginResult and onStreamUpdated compare against it.
                LiveActivity.this.streamId = streamId;
                startPublish();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils2.log(TAG, "本地异常挂掉");
                hangUp(e.getMessage());
            }
        });
    }

    /**
     * Sets the publish callback before starting, so the first state update is not missed. The
     * callee shows the connected layout once its publish succeeds; the caller waits for the peer's
     * stream in onStreamUpdated.
     */
    private void startPublish() {
        // 推流回调事件
        PublishHelper.getInstance().setPublisherCallback(new IZegoLivePublisherCallback() {
            @Override
            public void onPublishStateUpdate(int errorCode, String s, HashMap<String, Object> hashMap) {
                UMengEvent umEvent = UMengEvent.create("LiveEvent");
                umEvent.putString("op", "startPush");
                umEvent.putInteger("errorCode", errorCode);
                umEvent.putString("con", WebSocketManager.getInstance().getConnectionStatus());
                events.add(umEvent);
                if (errorCode == 0) {
                    LogUtils2.logFormat(TAG, "推流成功, streamID : %s", s);
                    if (!isCall) {
                        showConnected();
                    }
                } else {
                    showError("推流失败");
                    String msg = String.format(Locale.getDefault(), "推流失败, streamID : %s, errorCode : %d", s, errorCode);
                    LogUtils2.log(TAG, msg);
                    SurveyApplication.getInstance().postCatchedException(new Exception(msg));
                }
            }

            @Override
            public void onJoinLiveRequest(int i, String s, String s1, String s2) {

            }

            @Override
            public void onPublishQualityUpdate(String s, ZegoPublishStreamQuality zegoPublishStreamQuality) {
                LogUtils2.log(TAG, "onPublishQualityUpdate quality=" + zegoPublishStreamQuality.quality);
                // A toast appears on each quality update reporting 3 or more, so it repeats for as
                // long as the quality stays at that level.
                if (zegoPublishStreamQuality.quality >= 3) {
                    ToastUtils.show("您当前网络较差");
                }
            }

            @Override
            public void onCaptureVideoSizeChangedTo(int i, int i1) {

            }

            @Override
            public void onCaptureVideoFirstFrame() {

            }

            @Override
            public void onCaptureAudioFirstFrame() {

            }
        });
        isLiving = true;
        LogUtils2.log(TAG, "开始推流 + " + streamId);
        // 调用推流接口
        if (!PublishHelper.getInstance().startPublishing(streamId, "", 0)) {
            LogUtils2.logFormat(TAG, "推流失败, streamID : %s", streamId);
            showError("推流失败");
        }
    }

    /**
     * Replaces any earlier task, then sends a "call" message at once and every callIntervalMs
     * after that, on the timer thread. For example, a dictionary value of 5 gives one message
     * every 5000 ms. Errors are only logged, and sending stops when onStreamUpdated or a hang-up
     * calls cancelHeartbeat.
     */
    private void startHeartbeat() {
        if (pollTask != null) {
            pollTask.cancel();
        }
        pollTask = new TimerTask() {
            @Override
            public void run() {
                LogUtils2.log(TAG, "send call msg mHttpMessageId=" + httpMessageId);
                postCallMsg("call").subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String status_code) throws Exception {
                        LogUtils2.log(TAG, "statu code=" + status_code);
                    }
                }, throwable -> LogUtils2.log(TAG, "send call msg error=" + throwable.getMessage()));
            }
        };
        timer.schedule(pollTask, 0, callIntervalMs);
    }

    /**
     * The null check lets accept, refuse, hang-up and onDestroy all call this without releasing
     * the pool twice.
     */
    private void stopRingtone() {
        if (soundPool != null) {
            soundPool.stop(soundId);
            soundPool.autoPause();
            soundPool.unload(soundId);
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Cancelling the Timer also drops its scheduled heartbeat task.
     */
    private void cancelHeartbeat() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void stopListenPhone() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        phoneStateListener = null;
    }

    /**
     * 已接通，显示通话界面
     */
    private void showConnected() {
        answerLayout.setVisibility(View.GONE);
        flashLayout.setVisibility(cameraOff ? View.INVISIBLE : View.VISIBLE);
        turnLayout.setVisibility(View.VISIBLE);
        startChronometer();
        hideTip();
        handler3.removeMessages(1);
    }

    /**
     * 恢复推流的默认配置
     */
    public void clearPublishConfig() {
        LogUtils2.log(TAG, "推流常用功能, 恢复sdk默认配置");
        LiveConfigHelper.getInstance().setVideoMirrorMode(1);
        LiveConfigHelper.getInstance().enableHardwareEncode(true);
        LiveConfigHelper.getInstance().enableHardwareDecode(true);
        LiveConfigHelper.getInstance().setFrontCamera(true);
        LiveConfigHelper.getInstance().enableNoiseSuppression(true);
        LiveConfigHelper.getInstance().enableEchoCancellation(true);
        LiveConfigHelper.getInstance().enableMic(true);
        LiveConfigHelper.getInstance().enableCamera(true);
        LiveConfigHelper.getInstance().enableHighPerformance(true);
        LiveConfigHelper.getInstance().setFrontCamera(cameraOff); //摄像头状态
        ZGBaseHelper.getInstance().getZegoLiveRoom().enableTrafficControl(3, true);
        LiveConfigHelper.getInstance().setLatencyMode(2);
        LiveConfigHelper.getInstance().setAudioBitrate(80);
        LiveConfigHelper.getInstance().setAppOrientation(1);
        LiveConfigHelper.getInstance().setCameraRotation(270);
        LiveConfigHelper.getInstance().setVideoResolution(ScreenUtils.screenWidth / 2, ScreenUtils.screenHeight / 2);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.live_bottom_anim_out);
    }

    /**
     * This is the callee's path into the room: it ignores fast repeated taps, signals "accept",
     * stops the ring, then logs in.
     */
    public void onAnswerClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        sendCallEvent("accept");
        stopRingtone();
        onLoginRoom();
    }

    @Override
    public void onBackPressed() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setTitle("结束视频提示");
        builder.setMessage("确定结束本次视频？");
        builder.setOnConfirmListener(() -> super.onBackPressed());
        builder.create().show();
    }

    /**
     * 切换摄像头
     *
     * @param view
     */
    public void onCameraClick(View view) {
        cameraOff = !cameraOff;
        LiveConfigHelper.getInstance().setFrontCamera(cameraOff);
        flashLayout.setVisibility(cameraOff ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are set before super.onCreate and setContentView, so the screen stays
        // on for the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_bottom_anim_in, R.anim.live_anim_nothing);
        setContentView(R.layout.live_layout);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.black);
        immersionBar.statusBarDarkFont(false);
        immersionBar.init();
        EventBus.getDefault().register(this);
        textureView = findViewById(R.id.texture1);
        chronometer = findViewById(R.id.chronometer);
        toastView = findViewById(R.id.toast);
        flashLayout = findViewById(R.id.flash_layout);
        answerLayout = findViewById(R.id.answer_layout);
        turnLayout = findViewById(R.id.turn_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        tipView = findViewById(R.id.textView);
        textureView.setOnClickListener(v -> toggleOverlay());
        taskId = getIntent().getStringExtra("taskId");
        orderNo = getIntent().getStringExtra("orderNo");
        // Without the extra the screen acts as caller.
        isCall = getIntent().getBooleanExtra("isCall", true);
        // sessionId changes only when the extra is present; otherwise it keeps its initial 0.
        if (getIntent().hasExtra("sessionId")) {
            sessionId = getIntent().getLongExtra("sessionId", 0);
        }
        LogUtils2.log(TAG, "oncreate mSessionId=" + sessionId);
        // The callee keeps the answer layout visible until showConnected hides it, and hangUp uses
        // that visibility to choose between "refuse" and "hang".
        if (isCall) {
            flashLayout.setVisibility(View.GONE);
            answerLayout.setVisibility(View.GONE);
            turnLayout.setVisibility(View.GONE);
        } else {
            flashLayout.setVisibility(View.GONE);
            turnLayout.setVisibility(View.GONE);
        }

        showWaitingTip();
        // Loaded here and played in onInitSDK once the SDK is ready.
        soundId = soundPool.load(this, R.raw.video_call, 1);
        WebSocketManager.getInstance().startConnection();
        // Starts the request chain that ends in initSDK and then onInitSDK.
        loadCallInfo();
        UMengEvent umEvent = UMengEvent.create("LiveEvent");
        umEvent.putString("call", String.valueOf(isCall));
        umEvent.putString("v", "2.24.7");
        umEvent.putString("c", BaseApplication.getFlavor());
        umEvent.putString("d", DateUtils.currentTime("ddHH:mm:ss"));
        umEvent.putString("con", WebSocketManager.getInstance().getConnectionStatus());
        events.add(umEvent);
        listenPhoneState();
    }

    @Override
    protected void onDestroy() {
        // LiveFinishedEvent is posted only if a remote stream actually played. Streams are stopped
        // and the room left before unInitSDK, and only when init had succeeded. The analytics
        // upload runs after the final "finish" entry is added.
        super.onDestroy();
        if (isStreamPlaying) {
            EventBus.getDefault().post(new LiveFinishedEvent());
        }
        handler3.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        stopRingtone();
        // 在注销SDK前，一定要停止推流和拉流。
        if (ZGBaseHelper.getInstance().getState() == ZGBaseHelper.ZGBaseState.InitSuccessState) {
            // 关闭推流回调
            PublishHelper.getInstance().removePublisherCallback();
            // 停止推流
            PublishHelper.getInstance().stopPublishing();
            // 停止拉流
            if (remoteStreamId != null) {
                PlayHelper.getInstance().stopPlaying(remoteStreamId);
            }
            ZGBaseHelper.getInstance().logoutRoom();
            ZGBaseHelper.getInstance().unInitSDK();
        }
        isLiving = false;
        KeepAliveHelper.refreshKeepAlive(this);
        UMengEvent umEvent = UMengEvent.create("LiveEvent");
        umEvent.putString("op", "finish");
        umEvent.putString("date", DateUtils.currentTime("HH:mm:ss"));
        umEvent.putString("con", WebSocketManager.getInstance().getConnectionStatus());
        events.add(umEvent);
        uploadEvents();
        cancelHeartbeat();
        stopListenPhone();
    }

    @Override
    public void onDisconnect(int i, String s) {
        LogUtils2.log(TAG, "--onDisconnect---");
        UMengEvent umEvent = UMengEvent.create("LiveEvent");
        umEvent.putString("op", "onDisconnect");
        umEvent.putString("con", WebSocketManager.getInstance().getConnectionStatus());
        events.add(umEvent);
    }

    /**
     * Confirming the dialog ends the call through hangUpManually, which signals the peer.
     */
    public void onFinishClick(View view) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setTitle("结束视频提示");
        builder.setMessage("确定结束本次视频？");
        builder.setOnConfirmListener(this::hangUpManually);
        builder.create().show();
    }

    public void onFlashClick(View view) {
        flashOn = !flashOn;
        LiveConfigHelper.getInstance().enableTorch(flashOn);
    }

    /**
     * A result of 0 means success. The ring plays with loop -1, so it repeats until stopRingtone;
     * playback errors are swallowed so the call can go on.
     */
    @Override
    public void onInitSDK(int i) {
        if (i == 0) {
            LogUtils2.log(TAG, "初始化zegoSDK成功");
            clearPublishConfig();
            try {
                soundPool.play(soundId, 1, 1, 1000, -1, 1);
            } catch (Exception e) {
                // 防止出现崩溃
            }
        } else {
            LogUtils2.logFormat(TAG, "初始化sdk失败 错误码 : %d", i);
            showError("即构SDK初始化失败！");
        }
        // The caller logs in right after init; the callee logs in from onAnswerClick instead.
        if (isCall) {
            onLoginRoom();
        }
    }

    @Override
    public void onKickOut(int reason, String roomId, String customReason) {
        LogUtils2.log(TAG, "--onKickOut---");
        UMengEvent umEvent = UMengEvent.create("LiveEvent");
        umEvent.putString("op", "onKickOut");
        umEvent.putString("con", WebSocketManager.getInstance().getConnectionStatus());
        events.add(umEvent);
    }

    /**
     * Pauses the app's audio recording service before joining, then hands the outcome to
     * handleLoginResult, where errorCode 0 counts as success.
     */
    public void onLoginRoom() {
        LogUtils2.log(TAG, "登陆房间" + roomId + "中...");
        AudioRecordServiceV2.pauseRecord(this);
        ZGBaseHelper.getInstance().loginRoom(roomId, 2, (errorCode, streamList) ->
                handleLoginResult(errorCode == 0, roomId, errorCode, streamList)
        );
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils2.log(TAG, "onNewIntent =" + sessionId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    synchronized public void onReceiveMsg(LiveMsgModel m) {
        if (taskId == null || !taskId.equals(m.taskId)) {
            return;
        }
        UMengEvent umEvent = UMengEvent.create("LiveEvent");
        umEvent.putString("op", "receiveMsg");
        umEvent.putString("type", m.event);
        events.add(umEvent);
        switch (m.event) {
            case "accept":
                if (!isAccepted) {
                    isAccepted = true;
                    stopRingtone();
                    handler3.removeMessages(1);
                }
                break;
            case "busy":
                stopRingtone();
                showError("对方忙碌");
                break;
            case "refuse":
                stopRingtone();
                showError("对方已拒绝");
                break;
            case "timeout":
                stopRingtone();
                if (!isCall) {
                    showError("您长时间未接，已自动挂断");
                }
                break;
            case "hang":
                LogUtils2.log(TAG, "对方已经挂断");
                stopRingtone();
                showError("对方已挂断");
                break;
            case "call":
                // 保存对方发来的sessionId
                sessionId = m.sessionId;
                break;
        }
    }

    @Override
    public void onReconnect(int i, String s) {
        LogUtils2.log(TAG, "--onReconnect---");
        UMengEvent umEvent = UMengEvent.create("LiveEvent");
        umEvent.putString("op", "onReconnect");
        umEvent.putString("con", WebSocketManager.getInstance().getConnectionStatus());
        events.add(umEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Does nothing before the SDK has initialized. After that it turns the camera and
        // microphone off and on again when the screen comes back.
        if (ZGBaseHelper.getInstance().getState() != ZGBaseHelper.ZGBaseState.InitSuccessState) {
            return;
        }
        LiveConfigHelper.getInstance().enableCamera(false);
        LiveConfigHelper.getInstance().enableCamera(true);
        LiveConfigHelper.getInstance().enableMic(false);
        LiveConfigHelper.getInstance().enableMic(true);
    }

    @Override
    public void onStreamUpdated(int type, ZegoStreamInfo[] zegoStreamInfos, String roomId) {
        LogUtils2.log(TAG, "type=" + type + " s==" + roomId);
        for (ZegoStreamInfo info : zegoStreamInfos) {
            // 只处理不是自己推的流
            if (info.streamID == null || !info.streamID.equals(streamId)) {
                if (type == 2001) {
                    remoteStreamId = info.streamID;
                    // 拉流
                    startPlayStream();
                    sendCallEvent("success");
                    LogUtils2.log(TAG, "StreamUpdateType add");
                    cancelHeartbeat();
                    showConnected();
                } else if (type == 2002) {
                    // 结束通话
                    handler3.postDelayed(() -> LiveActivity.super.onBackPressed(), 2000);
                    if (!isHangUp) {
                        showError("对方已挂断");
                    }
                    sendCallEvent("memberExit");
                }
            }
        }
    }

    @Override
    public void onTempBroken(int i, String s) {
        LogUtils2.log(TAG, "--onTempBroken---");
        UMengEvent umEvent = UMengEvent.create("LiveEvent");
        umEvent.putString("op", "onTempBroken");
        umEvent.putString("con", WebSocketManager.getInstance().getConnectionStatus());
        events.add(umEvent);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showError("网络断开连接");
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onNetworkQuality(final String userID, final int upstreamQuality, final int downstreamQuality) {

    }

    @Override
    public void onRecvCustomCommand(final String fromUserID, final String fromUserName, final String command, final String roomID) {

    }

    @Override
    public void onRoomInfoUpdated(ZegoRoomInfo zegoRoomInfo, String s) {

    }

    @Override
    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {

    }

    @Override
    public void onTokenWillExpired(String s, int i) {

    }

    /**
     * createStream is 1 for the caller and 0 for the callee; the caller's response includes the
     * stream ID it will publish.
     */
    private Observable<RoomInfoModel> requestLoginConfig() {
        return RxRestClient.create().url("/web-ss/common/videocall/getLoginConfig").params("createStream", isCall ? 1 : 0).params("taskId", taskId).params("sessionId", sessionId).build().postCias(RoomInfoModel.class);
    }

    /**
     * The counter advances when the request is built, so every call to this method uses up one
     * httpMessageId whether or not the request succeeds.
     */
    private Observable<String> postCallMsg(String status) {
        return RxRestClient.create().url("/web-ss/common/videocall/sendMsg").params("event", status).params("taskId", taskId).params("orderNo", orderNo).params("sessionId", sessionId).params("httpMessageId", httpMessageId++).build().postCias(String.class);
    }

    /**
     * A success stores the sessionId and continues to fetchLiveInfo. An error only shows a toast,
     * so the chain stops there and the screen stays open.
     */
    private void fetchSessionId() {
        RxRestClient.create().url("/web-ss/common/videocall/getSessionId").params("taskId", taskId).params("orderNo", orderNo).build().postCias(LiveMsgModel.class).subscribe(new BaseProgressObserver(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                if (o != null && o instanceof LiveMsgModel) {
                    sessionId = ((LiveMsgModel) o).sessionId;
                    fetchLiveInfo();
                }
            }
        });
    }

    /**
     * The first dictionary entry holds the heartbeat interval in seconds, e.g. 4 becomes 4000 ms.
     * An empty or missing list keeps the 3000 ms default.
     */
    private void fetchVideoConfig() {
        RxRestClient.create().url("/web-ss/common/dict/query").params("dictCode", "VIDEO_CONFIG").build().postCias(DictModel.class).subscribe(new BaseProgressObserver(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                if (o != null && o instanceof DictModel) {
                    // 呼叫消息的发送间隔，秒转为毫秒
                    DictModel model = (DictModel) o;
                    List<DictModel.DictListModel> list = model.list;
                    if (list != null && list.size() > 0) {
                        int value = model.list.get(0).dictValue * 1000;
                        callIntervalMs = value;
                    }
                }
            }
        });
    }

    /**
     * liveInfo must be set before fetchRoomInfo, which reads its user identity, appId and appSign.
     * A failure closes the screen at once.
     */
    private void fetchLiveInfo() {
        LiveInfoManager.getInstance().fetchLiveInfo().subscribe(new SimpleObserver<LiveInfoModel>() {
            @Override
            public void onNext(LiveInfoModel infoModel) {
                super.onNext(infoModel);
                liveInfo = infoModel;
                fetchRoomInfo();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                ToastUtils.show(t.getMessage());
                finish();
                UMengEvent umEvent = UMengEvent.create("LiveEvent");
                umEvent.putString("op", "getLiveInfo");
                umEvent.putString("success", "false");
                umEvent.putString("msg", t.getMessage());
                umEvent.putString("con", WebSocketManager.getInstance().getConnectionStatus());
                events.add(umEvent);
            }
        });
    }

    /**
     * Does nothing while the app is in the background. NEW_TASK allows a context that is not an
     * activity. sessionId is always put, so onCreate always finds the extra. Exceptions from
     * startActivity are swallowed.
     */
    public static void startActivityForResult(Context context, String taskId, String orderNo, long sessionId, boolean isCall) {
        if (BaseApplication.isBackGround()) {
            return;
        }
        try {
            Intent intent = new Intent(context, LiveActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("taskId", taskId);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("isCall", isCall);
            intent.putExtra("sessionId", sessionId);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * The caller's heartbeat starts before the login config returns. A success fills roomId and
     * streamId, sets the SDK user and starts init, which ends in onInitSDK on this activity.
     */
    private void fetchRoomInfo() {
        if (isCall) {
            startHeartbeat();
        }
        requestLoginConfig().subscribe(new SimpleObserver<RoomInfoModel>() {
                                           @Override
                                           public void onNext(RoomInfoModel mRoomInfoModel) {
                                               super.onNext(mRoomInfoModel);
                                               roomInfo = mRoomInfoModel;
                                               roomId = roomInfo.roomId;
                                               streamId = roomInfo.streamId;
                                               ZegoLiveRoom.setUser(liveInfo.idName, liveInfo.nickName);
                                               // 1、初始化
                                               ZGBaseHelper.getInstance().initSDK(liveInfo.appId, parseAppSign(liveInfo.appSign), isTestEnv, LiveActivity.this);
                                               LiveConfigHelper.getInstance().setFrameRate(20);
                                               // 启动定时器等待对方接听
                                               if (isCall) {
                                                   // what 1 is the message TimeoutHandler acts on;
                                                   // showConnected and an "accept" message remove it
                                                   // before the 45 seconds run out.
                                                   final Message message = new Message();
                                                   message.what = 1;
                                                   message.obj = LiveActivity.this;
                                                   // 45秒超时
                                                   handler3.sendMessageDelayed(message, 45000);
                                               }
                                           }

                                           @Override
                                           public void onError(Throwable t) {
                                               super.onError(t);
                                               showError(t.getMessage());
                                               // This local variable hides the events field, which
                                               // is why the entry is added through
                                               // LiveActivity.this.events.
                                               UMengEvent events = UMengEvent.create("LiveEvent");
                                               events.putString("op", "getRoomInfo");
                                               events.putString("success", "false");
                                               events.putString("msg", t.getMessage());
                                               events.putString("con", WebSocketManager.getInstance().getConnectionStatus());
                                               LiveActivity.this.events.add(events);
                                           }
                                       }
        );
    }

    /**
     * Setting isHangUp first keeps onStreamUpdated from showing "other side hung up" when the
     * peer's stream goes away afterwards.
     */
    private void hangUpManually() {
        LogUtils2.log(TAG, "主动挂掉");
        isHangUp = true;
        cancelHeartbeat();
        hangUp(null);
    }

    /**
     * The callee sends "refuse" while the answer layout is still showing and "hang" after
     * connecting; the caller always sends "hang". The screen then closes after two seconds with
     * the given message, or "You have hung up" if none.
     */
    private void hangUp(String errorMessage) {
        if (isCall) {
            sendCallEvent("hang");
        } else {
            if (answerLayout.getVisibility() == View.VISIBLE) {
                sendCallEvent("refuse");
            } else {
                sendCallEvent("hang");
            }
        }
        stopRingtone();
        showError(errorMessage == null ? "您已挂断" : errorMessage);
    }

    /**
     * While the phone rings, SDK module 12 is paused and the peer gets "interrupt"; when the line
     * is idle again, the module is resumed. As an inner class it calls the activity's
     * sendCallEvent directly.
     */
    class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                // 电话空闲
                case TelephonyManager.CALL_STATE_IDLE:
                    LogUtils2.log(TAG, "结束通话");
                    ZegoLiveRoom room = new ZegoLiveRoom();
                    room.resumeModule(12);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
                // 电话响铃
                case TelephonyManager.CALL_STATE_RINGING:
                    LogUtils2.log(TAG, "来电话了");
                    ZegoLiveRoom zegoLiveRoom = new ZegoLiveRoom();
                    zegoLiveRoom.pauseModule(12);
                    sendCallEvent("interrupt");
                    break;
            }
        }
    }

    /**
     * Static, so the activity reaches it only through msg.obj, which fetchRoomInfo sets along with
     * what 1.
     */
    private static class TimeoutHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveActivity activity = (LiveActivity) msg.obj;
            switch (msg.what) {
                case 1:
                    LogUtils2.log(TAG, "onCallTimeOut 呼叫超时");
                    activity.onCallTimeout();
                    break;
            }
        }
    }

    /**
     * Strips every "0x", splits on commas and parses each part as hex, e.g. "0x1f,0xa0" gives {31,
     * -96}, because values above 0x7f wrap when cast to byte. Any parse failure shows an error,
     * which closes the screen, and returns null.
     */
    private byte[] parseAppSign(String appSignStr) {
        try {
            appSignStr = appSignStr.replace("0x", "");
            String[] stringParas = appSignStr.split(",");
            byte[] signBytes = new byte[stringParas.length];
            for (int i = 0; i < stringParas.length; i++) {
                signBytes[i] = (byte) Integer.parseInt(stringParas[i], 16);
            }
            return signBytes;
        } catch (Exception e) {
            showError("appSign非法!");
            return null;
        }
    }
}

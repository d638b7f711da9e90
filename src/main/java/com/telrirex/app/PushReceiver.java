/*
 * Turns push payloads into app reactions. showNotification parses the extra JSON into a
 * CiasPushModel and chooses by apsType between EventBus events, an incoming video call screen,
 * sound or speech playback, an in-app alert, grab-order handling and a system notification. The
 * constructor registers a high-importance channel on Android O and later, and postNotification
 * builds against the channelId chosen there. dismissNotification only re-reports the push
 * registration id. The only instance state is that channel id and a NotificationManager fetched
 * lazily.
 */
package com.telrirex.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.telrirex.app.live.LiveActivity;
import com.telrirex.app.live.floating.MiddleFloatingManager;
import com.telrirex.app.model.CiasPushModel;
import com.telrirex.app.model.LiveMsgModel;
import com.telrirex.app.utils.GrabHandle;
import com.telrirex.app.utils.PushRegIdReporter;
import com.telrirex.core.BaseApplication;
import com.telrirex.core.config.ConfigAccess;
import com.telrirex.survey.R;
import com.google.gson.reflect.TypeToken;

import java.util.Date;

import library.JsonConverter;
import library.LogUtils2;
import library.MessageChangedEvent;
import library.PushTypes;
import library.OrderTaskEvent;
import library.VoicePlayer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 推送处理类
 */

public class PushReceiver implements AlertNotifier {
    /**
     * Fetched from the caller's context on the first postNotification call and reused for later
     * ones.
     */
    private NotificationManager notificationManager;
    /**
     * Empty below Android O, where NotificationCompat ignores the channel id; otherwise it is the
     * id of the channel created in the constructor.
     */
    private final String channelId;

    public PushReceiver() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "MyReceiver";
            createChannel(channelId);
        } else {
            channelId = "";
        }
    }

    /**
     * The sound is set only when the raw resource zbcf resolves. Android keeps a channel's sound
     * and vibration from its first creation, so changing them here does not affect a channel that
     * already exists on a device.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannel(String id) {
        NotificationChannel notificationChannel = new NotificationChannel(id,
                "抢单", NotificationManager.IMPORTANCE_HIGH);
        //配置通知渠道的属性
        notificationChannel.setLightColor(Color.BLUE);
        notificationChannel.setShowBadge(true);
        Uri soundUri = resourceUri("zbcf");
        if (soundUri != null) {
            notificationChannel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        }
        notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        //设置通知灯
        notificationChannel.enableLights(true);
        //设置通知震动
        notificationChannel.enableVibration(true);
        // Each pair is an off time and an on time in milliseconds: 500 off and 1000 on, repeated
        // five times, which is 7500 ms in total.
        notificationChannel.setVibrationPattern(new long[]{500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000});
        NotificationManager manager = (NotificationManager) ConfigAccess.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        //给应用提交一条通知渠道
        if (manager != null) {
            manager.createNotificationChannel(notificationChannel);
        }
    }

    private static Uri resourceUri(String rawName) {
        try {
            if (TextUtils.isEmpty(rawName)) return null;
            int resId = ConfigAccess.getContext().getResources().getIdentifier(rawName, "raw",
                    ConfigAccess.getContext().getPackageName());
            if (resId == 0) return null;
            return Uri.parse("android.resource://" +
                    ConfigAccess.getContext().getPackageName() +
                    "/raw/" + rawName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private void postNotification(Context context, String title, String content) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        PendingIntent pendingIntent;
        Intent intent = new Intent(context, MainActivity.class);
        // Tapping the notification opens MainActivity; FLAG_ONE_SHOT lets the PendingIntent fire
        // only once.
        pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, channelId)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(content)
                .setLights(Color.GREEN, 1000, 1000)
                .setSmallIcon(R.drawable.ic_logo)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setTicker(title)
                .setPriority(NotificationCompat.PRIORITY_MAX);
        //设置通知震动
        notification.setVibrate(new long[]{500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000});
        // The public version is a built copy of the same notification, so the lock screen shows
        // the full title and text.
        notification.setPublicVersion(notification.build());
        Notification n = notification.build();
        n.contentIntent = pendingIntent;
        // The notification id is always 0, so each new notification replaces the previous one
        // instead of stacking.
        notificationManager.notify(0, n);
    }

    @Override
    public void showNotification(Context context, String extra, String pushTitle, String pushContent) {
        LogUtils2.d("ServeyReceiver", "----EXTRA:" + extra);
        // A payload that doesn't parse yields null and the push is ignored.
        final CiasPushModel pushModel = JsonConverter.fromJson(extra, new TypeToken<CiasPushModel>() {
        }.getType());
        if (pushModel == null) return;
        // "ss-033" only posts an OrderTaskEvent, with no sound or notification.
        if ("ss-033".equals(pushModel.apsType)) {
            EventBus.getDefault().post(new OrderTaskEvent());
            return;
        }
        if ("ss-034".equals(pushModel.apsType)) {//视频消息
            Date time = new Date();
            // Video pushes older than 14 seconds by the device clock are dropped. pushTime is
            // compared in epoch milliseconds, so a push sent 10 000 ms ago passes and one sent 15
            // 000 ms ago does not.
            long dur = time.getTime() - pushModel.pushTime;
            LogUtils2.d("SurveyReceiver", "----" + dur);
            if (dur > 14 * 1000) return;
            // The video field holds a JSON string, and only msgType "videoCall" is acted on. Any
            // parse error is swallowed, so a malformed video push ends silently at the return
            // below.
            try {
                JSONObject jsonObject = new JSONObject(pushModel.video);
                String msgType = jsonObject.optString("msgType");
                if ("videoCall".equals(msgType)) {
                    JSONObject dataObj = jsonObject.optJSONObject("bizData");
                    LiveMsgModel msgModel = new LiveMsgModel();
                    msgModel.taskId = dataObj.optString("taskId");
                    msgModel.orderNo = dataObj.optString("orderNo");
                    msgModel.roomId = dataObj.optString("roomId");
                    msgModel.event = dataObj.optString("event");
                    msgModel.sessionId = dataObj.optLong("sessionId");
                    // A "call" event opens LiveActivity from the application instance; every other
                    // event is posted on EventBus for an already open live screen. The missed
                    // count is refreshed in both cases.
                    if ("call".equals(msgModel.event)) {
                        LiveActivity.startActivityForResult(SurveyApplication.getInstance(), msgModel.taskId, msgModel.orderNo, msgModel.sessionId, false);
                    } else {
                        EventBus.getDefault().post(msgModel);
                    }
                    MiddleFloatingManager.getInstance().fetchMissedCount();
                }
            } catch (Exception e) {
            }
            return;
        }
        // Titles and content passed in by the caller take priority; payload values fill in only
        // when they are null.
        if (pushTitle == null)
            pushTitle = pushModel.title;
        if (pushContent == null)
            pushContent = pushModel.content;

        // Every push that gets this far posts a MessageChangedEvent with -1 instead of a message
        // id.
        EventBus.getDefault().post(new MessageChangedEvent(-1L));
        LogUtils2.log("===", pushModel.toString() + "==");
        // A voice-only type speaks its voice text when it has some. Any other type plays zbcf and
        // then speaks the voice text if there is any. A voice-only type without voice text plays
        // nothing.
        if (PushTypes.voiceOnlyTypes.contains(pushModel.apsType) && !TextUtils.isEmpty(pushModel.voice)) {
            VoicePlayer.getInstance().speakText(pushModel.voice);
        } else if (!PushTypes.voiceOnlyTypes.contains(pushModel.apsType) && TextUtils.isEmpty(pushModel.voice)) {
            int res = R.raw.zbcf;
            VoicePlayer.getInstance().playRawResource(res);
        } else if (!PushTypes.voiceOnlyTypes.contains(pushModel.apsType) && !TextUtils.isEmpty(pushModel.voice)) {
            int res = R.raw.zbcf;
            VoicePlayer.getInstance().playRawThenSpeak(res, pushModel.voice);
        }
        LogUtils2.d("ServeyReceiver", "----msg:" + pushContent);
        LogUtils2.d("ServeyReceiver", "----title:" + pushTitle);
        // Null text fields become empty strings before the model is passed on as an intent extra
        // or to showAlert.
        if (pushModel.title == null) pushModel.title = "";
        if (pushModel.subTitle == null) pushModel.subTitle = "";
        if (pushModel.description == null) pushModel.description = "";
        // The branches are tested in order. This first one needs goHome "1", type ss-008 or
        // ss-022, and the push's orderNo matching the order currently being worked on.
        if ("1".equals(pushModel.goHome) && ("ss-008".equals(pushModel.apsType) || "ss-022".equals(pushModel.apsType))
                && pushModel.orderNo.equals(SurveyApplication.getInstance().workingOrderNo)) {

            // When the app is in the background or has no live current activity, this falls back
            // to a system notification, and only if there is content. Otherwise MainActivity is
            // brought forward at index 0.
            if (BaseApplication.isBackGround() || SurveyApplication.getInstance().mCurrentActivity == null ||
                    SurveyApplication.getInstance().mCurrentActivity.isDestroyed()) {
                if (!TextUtils.isEmpty(pushContent)) {
                    postNotification(context, pushTitle, pushContent);
                }
            } else {
                Intent intent = new Intent(SurveyApplication.getInstance().mCurrentActivity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Types outside noAlertTypes hand the model to MainActivity as the "pushModel"
                // extra. noAlertTypes only post an OrderTaskEvent, and only when MainActivity is
                // the current activity.
                if (!PushTypes.noAlertTypes.contains(pushModel.apsType)) {
                    intent.putExtra("pushModel", pushModel);
                } else {
                    if (SurveyApplication.getInstance().mCurrentActivity instanceof MainActivity) {
                        EventBus.getDefault().post(new OrderTaskEvent());
                    }
                }
                intent.putExtra("index", 0);
                SurveyApplication.getInstance().mCurrentActivity.startActivity(intent);
            }
        } else if (!TextUtils.isEmpty(pushContent) && !PushTypes.noAlertTypes.contains(pushModel.apsType)) {
            // In the background, alerts become system notifications, except ss-028, which always
            // goes to the in-app showAlert.
            if (BaseApplication.isBackGround() && !"ss-028".equals(pushModel.apsType)) {
                postNotification(context, pushTitle, pushContent);
            } else {
                SurveyApplication.getInstance().showAlert(pushModel);
            }

        } else if (PushTypes.grabTypes.contains(pushModel.apsType)) {
            // This is reached only by grab types that have empty content or are in noAlertTypes.
            // The task list is refreshed first; then the app either notifies, when in the
            // background, or tries to grab the order from the current activity.
            EventBus.getDefault().post(new OrderTaskEvent());
            if (BaseApplication.isBackGround()) {
                postNotification(context, pushTitle, pushContent);
            } else {
                GrabHandle.tryGrabOrder(SurveyApplication.getInstance().mCurrentActivity);
            }
        } else {
            // Every remaining push only refreshes the order task list.
            EventBus.getDefault().post(new OrderTaskEvent());
        }
    }

    @Override
    public void dismissNotification(String userId) {
        // The userId argument is not used; the call only reports the registration id again.
        PushRegIdReporter.reportRegistrationId();
    }
}

package com.telrirex.app.audio.audiorecord;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.telrirex.app.dao.SurvayAudioCacheDao;
import com.telrirex.app.model.AudioFileModel;
import com.telrirex.app.model.RecordTaskWrapperModel;
import com.telrirex.app.model.RecorderTaskModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import library.JsonConverter;
import library.LogUtils2;
import library.MainThreadScheduler;

/**
 * Records the surveyor's calls for an order. startWithOrder asks the server which of the user's
 * tasks wait for a recording (/web-ss/app/voice/task/waitingForRecording); when recording is
 * switched on and the order is among them, the microphone is recorded in slices of sliceTime
 * seconds, each kept as an AudioFileModel row. Returning to the app (removeTask), a live call
 * (pauseRecord) or stop ends the current slice. Finished slices are uploaded and saved, then the
 * service stops itself.
 */
public class AudioRecordServiceV2 extends Service {
    private static final String TAG = "AudioRecordServiceV2";
    private static final String EXTRA_ORDER_NO = "orderNo";

    private static AudioRecordServiceV2 running;

    private final Handler handler = new Handler();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private MediaRecorder recorder;
    private AudioFileModel current;
    private List<RecorderTaskModel> tasks;
    private int sliceSeconds;

    private final Runnable nextSlice = () -> {
        finishSlice();
        startSlice();
        uploadFinished();
    };

    public static void startWithOrder(Context context, String orderNo) {
        Intent intent = new Intent(context, AudioRecordServiceV2.class);
        intent.putExtra(EXTRA_ORDER_NO, orderNo);
        context.startService(intent);
    }

    /**
     * Ends the running recording, if any.
     */
    public static void removeTask(Context context) {
        if (running != null) {
            running.endRecording();
        }
    }

    /**
     * The microphone is needed elsewhere: ends the running recording, if any.
     */
    public static void pauseRecord(Context context) {
        removeTask(context);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, AudioRecordServiceV2.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String orderNo = intent == null ? null : intent.getStringExtra(EXTRA_ORDER_NO);
        if (recorder != null || TextUtils.isEmpty(orderNo)) {
            return START_NOT_STICKY;
        }
        // Rows left by an earlier run are cleaned up before a new slice is added.
        disposables.add(AudioRecordServiceHelper.loadAudioRecords()
                .map(records -> true)
                .onErrorReturnItem(true)
                .flatMap(ignored -> AudioRecordServiceHelper.fetchWaitingTask())
                .observeOn(MainThreadScheduler.get())
                .subscribe(wrapper -> onWaitingTasks(wrapper, orderNo), e -> {
                    LogUtils2.log(TAG, "---获取录音任务失败:" + e.getMessage());
                    uploadFinished();
                }));
        return START_NOT_STICKY;
    }

    private void onWaitingTasks(RecordTaskWrapperModel wrapper, String orderNo) {
        List<RecorderTaskModel> orderTasks = new ArrayList<>();
        if (wrapper.taskList != null) {
            for (RecorderTaskModel task : wrapper.taskList) {
                if (orderNo.equals(task.orderNo)) {
                    orderTasks.add(task);
                }
            }
        }
        if (wrapper.recordingSwitch != 1 || orderTasks.isEmpty() || recorder != null) {
            uploadFinished();
            return;
        }
        tasks = orderTasks;
        sliceSeconds = wrapper.sliceTime;
        startSlice();
    }

    private void startSlice() {
        long startTime = System.currentTimeMillis();
        File file = AudioRecordServiceHelper.createAudioFile(startTime);
        if (file == null) {
            return;
        }
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            LogUtils2.log(TAG, "---录音启动失败:" + e.getMessage());
            mediaRecorder.release();
            file.delete();
            return;
        }
        recorder = mediaRecorder;
        current = new AudioFileModel();
        current.startTime = startTime;
        current.localPath = file.getAbsolutePath();
        current.taskList = JsonConverter.toJson(tasks, new TypeToken<List<RecorderTaskModel>>() {
        }.getType());
        SurvayAudioCacheDao.insert(current);
        if (sliceSeconds > 0) {
            handler.postDelayed(nextSlice, sliceSeconds * 1000L);
        }
    }

    /**
     * Stops the recorder and completes the slice's row with its end time and duration.
     */
    private void finishSlice() {
        handler.removeCallbacks(nextSlice);
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // A slice stopped right after starting holds no audio; mergeRecords drops it later.
        }
        recorder.release();
        recorder = null;
        current.endTime = System.currentTimeMillis();
        current.duration = current.endTime - current.startTime;
        current.update(current.id);
        current = null;
    }

    private void endRecording() {
        if (recorder != null) {
            finishSlice();
            uploadFinished();
        }
    }

    /**
     * Uploads the finished slices one after another; a failed one counts an error and the rest go
     * on. The service stops once nothing records any more.
     */
    private void uploadFinished() {
        disposables.add(AudioRecordServiceHelper.queryValidRecords()
                .flatMapIterable(records -> records)
                .concatMap(model -> (TextUtils.isEmpty(model.fileId)
                        ? AudioRecordServiceHelper.uploadAudio(new File(model.localPath), model)
                        : AudioRecordServiceHelper.saveRecording(model))
                        .onErrorResumeNext(e -> {
                            model.errorTimes = model.errorTimes + 1;
                            model.update(model.id);
                            return Observable.empty();
                        }))
                .observeOn(MainThreadScheduler.get())
                .subscribe(model -> LogUtils2.log(TAG, "---录音已上传:" + model.id), e -> stopIfIdle(), this::stopIfIdle));
    }

    private void stopIfIdle() {
        if (recorder == null) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finishSlice();
        disposables.dispose();
        running = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

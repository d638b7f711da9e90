/*
 * Keeps local .aac recordings and their database records in step, and sends finished recordings to
 * the server. loadAudioRecords zips the full list of database records with the .aac files found in
 * the audio directory and passes both to mergeRecords. mergeRecords drops records whose file is
 * gone, fills in missing end times from each file's duration, and deletes files that no kept
 * record points to. Uploading is a chain: uploadAudio posts the file, stores the returned fileId
 * and deletes the local file, then saveRecording posts the record's metadata, and on success
 * deleteRecord removes the database row. Every Observable here is subscribed on
 * BackgroundScheduler, so the database and file work runs off the caller's thread.
 */
package com.telrirex.app.audio.audiorecord;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.telrirex.app.dao.SurvayAudioCacheDao;
import com.telrirex.app.model.AudioFileModel;
import com.telrirex.app.model.RecordTaskWrapperModel;
import com.telrirex.app.model.RecorderTaskModel;
import com.telrirex.core.net.rx.RxRestClient;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import library.JsonConverter;
import library.LogUtils2;
import library.MediaFileUtils;
import library.BackgroundScheduler;

import org.json.JSONObject;

class AudioRecordServiceHelper {

    /**
     * Shared directory under MediaFileUtils.appDataDir: createAudioFile writes into it and
     * listAudioFiles scans it, so both depend on this one path.
     */
    private static final String audioDir = MediaFileUtils.appDataDir + File.separator + "audio";

    /**
     * 创建录音文件
     *
     * @param time 录音时间
     * @return .aac 录音文件
     */
    static File createAudioFile(long time) {
        File file = new File(audioDir);
        // mkdirs runs only when the directory is missing; if it fails the method returns null, so
        // callers must handle a null file.
        if (!file.exists() && !file.mkdirs()) {
            return null;
        }
        // The name is the given time plus ".aac", e.g. time 12345 gives "12345.aac". createNewFile
        // returns false when that file already exists, so a second call with the same time returns
        // null.
        File audioFile = new File(file, time + ".aac");
        try {
            if (audioFile.createNewFile()) {
                return audioFile;
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    /**
     * Deletes the row by id and only logs whether a row was removed; the model is emitted either
     * way, so the upload chain still completes when the row was already gone.
     */
    private static Observable<AudioFileModel> deleteRecord(AudioFileModel audioFileModel) {
        return Observable.create((ObservableOnSubscribe<AudioFileModel>) e -> {
                    if (SurvayAudioCacheDao.deleteById(audioFileModel.id) > 0) {
                        LogUtils2.d("AudioRecordServiceHelper", "---删除数据库记录成功---");
                    } else {
                        LogUtils2.d("AudioRecordServiceHelper", "---删除数据库记录失败---");
                    }
                    e.onNext(audioFileModel);
                    e.onComplete();
                }
        ).subscribeOn(BackgroundScheduler.get());
    }

    /**
     * 加载录音文件
     *
     * @return 所有同级目录下的音频文件和数据库数据
     */
    static Observable<List<AudioFileModel>> loadAudioRecords() {
        // zip pairs the single emission of each source. If listAudioFiles errors, because the
        // directory is missing or reports zero length, the whole load errors and mergeRecords
        // never runs.
        return Observable.zip(queryAllRecords(), listAudioFiles(), AudioRecordServiceHelper::mergeRecords)
                .subscribeOn(BackgroundScheduler.get());
    }

    /**
     * 遍历所有音频文件
     */
    private static Observable<File[]> listAudioFiles() {
        return Observable.create((ObservableOnSubscribe<File[]>) e -> {
            final File file = new File(audioDir);
            if (!file.exists() || !file.isDirectory() || file.length() == 0) {
                e.onError(new Exception("xxx"));
                return;
            }
            // The suffix check lower-cases the name first, so ".AAC" files are matched too.
            e.onNext(file.listFiles(pathname -> pathname.getName().toLowerCase().endsWith(".aac")));
            e.onComplete();
        }).subscribeOn(BackgroundScheduler.get());
    }

    /**
     * 查询有效的录音记录
     */
    static Observable<List<AudioFileModel>> queryValidRecords() {
        return Observable.create((ObservableOnSubscribe<List<AudioFileModel>>) e -> {
            // Emits the DAO result for the argument 10 as a single list, then completes.
            e.onNext(SurvayAudioCacheDao.queryValid(10));
            e.onComplete();
        }).subscribeOn(BackgroundScheduler.get());
    }

    /**
     * 合并数据库记录与本地音频文件，清理失效记录和无用文件
     */
    static List<AudioFileModel> mergeRecords(List<AudioFileModel> records, File[] files) throws Exception {
        // Collects records removed in the first pass so they can be dropped from the list before
        // files are matched against it.
        List<AudioFileModel> invalidRecords = new ArrayList<>();
        // The player is created lazily, only once a record without an end time needs its duration
        // read, and it is reused for every such record and released after the loop.
        MediaPlayer player = null;
        for (AudioFileModel model : records) {
            Long endTime = model.endTime;
            // A record with a nonzero end time is finished. It is dropped only when it has no
            // fileId (not uploaded) and its local file is missing; an uploaded record is kept even
            // without its file.
            if (endTime != null && endTime != 0L) {
                // 未上传且本地文件已不存在的记录
                if (TextUtils.isEmpty(model.fileId) && !new File(model.localPath).exists()) {
                    model.delete();
                    invalidRecords.add(model);
                }
                continue;
            }
            if (player == null) {
                player = new MediaPlayer();
            }
            // An unfinished record whose file is missing can never get a duration, so its row is
            // deleted.
            if (!new File(model.localPath).exists()) {
                model.delete();
                invalidRecords.add(model);
                continue;
            }
            // 没有结束时间的记录，读取音频时长补全结束时间
            try {
                // reset returns the shared player to its idle state so a new data source can be
                // set for each record.
                player.reset();
                player.setDataSource(model.localPath);
                player.prepare();
                long duration = player.getDuration();
                // Recordings under one second are deleted together with their record. For example,
                // 800 ms is removed, while 5000 ms with startTime 10000 gives endTime 15000.
                if (duration < 1000L) {
                    File audioFile = new File(model.localPath);
                    if (audioFile.exists()) {
                        audioFile.delete();
                        model.delete();
                        invalidRecords.add(model);
                    }
                    continue;
                }
                model.endTime = model.startTime + duration;
                model.update(model.id);
            } catch (Exception e) {
                File audioFile = new File(model.localPath);
                if (audioFile.exists()) {
                    audioFile.delete();
                    model.delete();
                    invalidRecords.add(model);
                }
            }
        }
        if (player != null) {
            player.release();
        }
        // The list passed in is changed in place and returned.
        records.removeAll(invalidRecords);
        // 删除没有对应记录或内容为空的音频文件
        for (File file : files) {
            // A file is kept only if a record has the same absolute path and the file is
            // non-empty. If the match is an empty file, both the record's row and the file are
            // deleted; the model itself stays in the returned list.
            if (file.exists()) {
                boolean used = false;
                for (AudioFileModel model : records) {
                    if (!model.localPath.equals(file.getAbsolutePath())) {
                        continue;
                    }
                    if (file.length() > 0L) {
                        used = true;
                    } else {
                        model.delete();
                    }
                    // Only the first record with a matching path is checked.
                    break;
                }
                if (!used) {
                    LogUtils2.log("AudioRecordServiceHelper", "---删除无用文件:" + file.getName());
                    file.delete();
                }
            }
        }
        return records;
    }

    /**
     * 查询音频记录
     */
    private static Observable<List<AudioFileModel>> queryAllRecords() {
        return Observable.create((ObservableOnSubscribe<List<AudioFileModel>>) e -> {
            e.onNext(SurvayAudioCacheDao.getAll());
            e.onComplete();
        }).subscribeOn(BackgroundScheduler.get());
    }

    /**
     * 获取待录音任务列表
     */
    static Observable<RecordTaskWrapperModel> fetchWaitingTask() {
        // Posts with no parameters and parses the response into a RecordTaskWrapperModel.
        return RxRestClient.create()
                .url("/web-ss/app/voice/task/waitingForRecording")
                .build()
                .postCias(RecordTaskWrapperModel.class);
    }

    /**
     * 音频上传
     *
     * @param audioFile      录音文件
     * @param audioFileModel 录音记录
     */
    static Observable<AudioFileModel> uploadAudio(File audioFile, AudioFileModel audioFileModel) {
        return RxRestClient.create()
                .url("/media/file/upload/UPLOAD_APP_KEY")
                .file(audioFile)
                .build()
                .upload()
                .flatMap(response -> {
                    LogUtils2.log("AudioRecordServiceHelper", "---录音上传结果:" + response);
                    try {
                        // The upload response is read as JSON. Code 0 counts as success; any other
                        // code becomes an error carrying the server's message.
                        JSONObject object = new JSONObject(response);
                        if (object.optInt("code") == 0) {
                            // A missing "data" object throws here, and the catch below turns that
                            // into an error Observable.
                            audioFileModel.fileId = object.optJSONObject("data").optString("fileId");
                            audioFileModel.update(audioFileModel.id);
                            //删除录音文件
                            if (audioFile.delete()) {
                                LogUtils2.log("AudioRecordServiceHelper", "----录音文件删除成功---");
                            }
                            //保存录音文件信息
                            return saveRecording(audioFileModel);
                        }
                        return Observable.error(new Exception(object.optString("message")));
                    } catch (Exception e) {
                        return Observable.error(e);
                    }
                })
                .subscribeOn(BackgroundScheduler.get());
    }

    /**
     * @description:保存录音信息
     */
    public static Observable<AudioFileModel> saveRecording(AudioFileModel audioFileModel) {
        // Sends the record's duration, times and fileId, plus uploadSource 2. taskList is parsed
        // from its stored JSON into a list of RecorderTaskModel before it is posted.
        return RxRestClient.create()
                .url("/web-ss/app/voice/save")
                .params("duration", audioFileModel.duration)
                .params("startTime", audioFileModel.startTime)
                .params("endTime", audioFileModel.endTime)
                .params("fileId", audioFileModel.fileId)
                .params("uploadSource", 2)
                .params("taskList", JsonConverter.fromJson(audioFileModel.taskList,
                        new TypeToken<List<RecorderTaskModel>>() {
                        }.getType()))
                .build()
                .postCias(String.class)
                .flatMap(response -> {
                    // The response body is not inspected; any successful post leads to the
                    // database row being deleted.
                    LogUtils2.d("AudioRecordServiceHelper", "----录音已保存至服务器----" + audioFileModel);
                    return deleteRecord(audioFileModel);
                })
                .subscribeOn(BackgroundScheduler.get());
    }
}

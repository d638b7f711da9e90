/*
 * An Android service that queues photos and videos handed to it by intent and uploads them,
 * starting a new one only while fewer than two are running. Images go through
 * buildUploadObservable: the file is shrunk if it is over 380 KB and sent to the media endpoint
 * unless a uri is already set. Its metadata is then posted to an image or classify endpoint chosen
 * by kind, and the local file is cleaned up. Kind 3 items go to a VideoUploadComponent and are
 * then registered with the server as videos. Each success or failure path calls onImageFinished,
 * which frees a slot and starts the next queued item. The service stops itself once the queue is
 * empty and nothing is running.
 */
package com.telrirex.app.image;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrirex.app.SurveyApplication;
import com.telrirex.app.dao.SurvayPhotoCacheDao;
import com.telrirex.app.model.ClassifyResultModel;
import com.telrirex.app.model.SaveVideoModel;
import com.telrirex.app.model.ServerImageModel;
import com.telrirex.app.oss.VideoUploadComponent;
import com.telrirex.core.config.ConfigAccess;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.core.net.rx.RxRestClientBuilder;
import com.telrirex.core.net.rx.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import library.DateUtils;
import library.JsonConverter;
import library.LogUtils2;
import library.MainThreadScheduler;
import library.MediaFileUtils;
import library.BackgroundScheduler;
import library.ToastUtils;

import org.json.JSONObject;

import picture_library.entity.LocalMedia;

public class UploadImageService extends Service {
    /**
     * Returned from every onBind; it lets bound clients read the in-progress list and register
     * listeners.
     */
    private final UploadBinder binder = new UploadBinder();
    /**
     * Items received through onStartCommand and not yet finished. Removal relies on
     * ServerImageModel equality.
     */
    private final ArrayList<ServerImageModel> uploadingImages = new ArrayList<>();
    /**
     * Pending items in arrival order, polled one at a time by uploadNext.
     */
    private final ConcurrentLinkedQueue<ServerImageModel> uploadQueue = new ConcurrentLinkedQueue<>();
    /**
     * Raised in uploadModel's onSubscribe, or in uploadNext for a video, and lowered in
     * onImageFinished. uploadNext compares it against the cap of two.
     */
    private int activeUploadCount = 0;
    /**
     * Called in insertion order on each outcome; addListener skips duplicates.
     */
    private final List<UploadListener> listeners = new ArrayList<>();

    /**
     * Created lazily on the first kind 3 item that has no imageId, then reused for later ones.
     */
    private VideoUploadComponent videoUploadComponent;

    /*
        启动服务上传图片
     */
    public static void start(Context context, ServerImageModel serverImageModel) {
        // Each call delivers one model through onStartCommand; repeated calls queue more items on
        // the same running service.
        Intent intent = new Intent(context, UploadImageService.class);
        intent.putExtra("photo", serverImageModel);
        context.startService(intent);
    }

    /**
     * Set while the service exists so the static isUploading can read its counter; cleared in
     * onDestroy.
     */
    private static UploadImageService instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils2.log("UploadImageService", "------onBind-------");
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils2.log("UploadImageService", "------onUnbind-----");
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without the photo extra, queues nothing.
        if (intent != null && intent.hasExtra("photo")) {
            ServerImageModel photo = intent.getParcelableExtra("photo");
            // The item is listed as uploading as soon as it is queued, before its transfer
            // actually begins.
            uploadingImages.add(photo);
            uploadQueue.offer(photo);
            uploadNext();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils2.log("UploadImageService", "------onDestroy-----");
        instance = null;
    }

    /*
        判断是否有图片在上传
     */
    public static boolean isUploading() {
        // Returns false whenever the service is not running.
        if (instance != null) {
            return instance.activeUploadCount > 0;
        }
        return false;
    }

    /**
     * Starts one queued item if fewer than two are running. It is called on each new intent and
     * after each finish, so each finish pulls at most one more item. Example: with two running and
     * three queued, the first finish drops the count to 1 and starts one more, so two are in
     * flight again.
     */
    private void uploadNext() {
        // 限制同时上传的数量
        if (activeUploadCount >= 2)
            return;

        // An empty queue with no running upload stops the service. A bound client keeps it alive
        // until it unbinds.
        ServerImageModel nextImage = uploadQueue.poll();
        if (null != nextImage) {
            // Kind 3 raises the count here because its end is reported through the component
            // callback or uploadVideo, not through an Observer's onSubscribe.
            if (nextImage.kind == 3) {
                activeUploadCount++;
                uploadViaComponent(nextImage);
            } else {
                uploadModel(nextImage);
            }
        } else if (activeUploadCount == 0) {
            // The queue is empty and nothing is running, so the service stops. While items are
            // still running, the last onImageFinished comes back through this check.
            LogUtils2.log("UploadImageService", "---------上传完成----------");
            this.stopSelf();
        }
    }

    private void uploadViaComponent(final ServerImageModel serverImageModel) {
        // An item that already has an imageId skips the file transfer and only registers the video
        // with the server.
        if (!TextUtils.isEmpty(serverImageModel.imageId)) {
            uploadVideo(serverImageModel);
            return;
        }

        if (videoUploadComponent == null) {
            // Status 2 saves the model and finishes it. Reaching 100 with no imageId sets imageId
            // from the local id, saves the model and registers the video, and that request later
            // finishes the item.
            videoUploadComponent = new VideoUploadComponent((model, progress) -> {
                if (model.uploadStatus == 2) {
                    model.update(model.id);
                    onImageFinished(model);
                    for (UploadListener listener : listeners) {
                        listener.onUploadStatusChanged(model.id, model);
                    }
                }
                else if (progress == 100 && model.imageId == null) {
                    // Because imageId is set first, a repeated progress callback at 100 does not
                    // register the video a second time.
                    model.imageId = model.id.toString();
                    model.update(model.id);
                    uploadVideo(model);
                }
                return null;
            });

        }
        // Prefers the component's own copy of a model with the same id, so the component works on
        // the instance it already tracks.
        ServerImageModel modelTmp = videoUploadComponent.findModelById(serverImageModel.id);
        if (modelTmp != null) {
            videoUploadComponent.startUpload(modelTmp, false);
        }
        else {
            videoUploadComponent.startUpload(serverImageModel, false);
        }
    }

    /**
     * The count rises when the pipeline is subscribed and falls through onImageFinished in onNext
     * or onError.
     */
    private void uploadModel(final ServerImageModel imageModel) {
        buildUploadObservable(imageModel).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                activeUploadCount++;
            }

            @Override
            public void onNext(@NonNull String s) {
                // The slot is freed before listeners run, so the next upload may already be under
                // way while they handle this one.
                onImageFinished(imageModel);
                imageModel.uploadStatus = 3;
                // 包装上传结果数据并通知监听器状态改变
                if (0 == imageModel.kind) {
                    // Kinds 0 and 2 read imageId from the JSON response. An unparsable body leaves
                    // 0, and listeners still receive it.
                    long imageId = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        imageId = jsonObject.optLong("imageId");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (UploadListener listener : listeners) {
                        listener.onUploadStatusChanged(imageId, imageModel);
                    }
                } else if (1 == imageModel.kind) {
                    ClassifyResultModel model = JsonConverter.fromJson(s, ClassifyResultModel.class);
                    // A null parse result is reported, but listeners are still called with null.
                    if (model == null) {
                        SurveyApplication.getInstance().postCatchedException(new Exception("智能分类返回数据有问题："+s));
                    }
                    for (UploadListener listener: listeners) {
                        listener.onClassifyStatusChanged(model, imageModel);
                    }
                } else if (2 == imageModel.kind) {
                    long imageId = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        imageId = jsonObject.optLong("imageId");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (UploadListener listener : listeners) {
                        listener.onUploadStatusChangedContinuous(imageId, imageModel);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Listeners get status 2 together with the model's local id rather than a server
                // id, and the error message is also shown as a toast.
                imageModel.uploadStatus = 2;
                onImageFinished(imageModel);
                for (UploadListener listener : listeners) {
                    listener.onUploadStatusChanged(imageModel.id, imageModel);
                }
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    private void uploadVideo(final ServerImageModel imageModel) {
        // Registers an uploaded video with the server using the file's name and size and a remote
        // name built from imageId and the local extension. Example: /x/clip.mp4 with imageId 42
        // gives injury/42.mp4. localPath must contain a dot or substring throws.
        File file = new File(imageModel.localPath);
        String suffix = imageModel.localPath.substring(imageModel.localPath.lastIndexOf("."));
        String yunFileName = "injury/" + imageModel.imageId + suffix;
        String fileName = file.getName();
        long length = file.length();

        RxRestClient.create().url("/web-ss/app/order/uploadVideo")
                .params("taskId",imageModel.taskId)
                .params("orginFileName",fileName)
                .params("yunFileName",yunFileName)
                .params("fileLength",length)
                .build().postCias(SaveVideoModel.class)
                .subscribe(new SimpleObserver<SaveVideoModel>() {
                    @Override
                    public void onNext(@NonNull SaveVideoModel saveVideoModel) {
                        super.onNext(saveVideoModel);
                        // On success, the server's file URL and id replace the model's values and
                        // its cache row is deleted.
                        imageModel.uploadStatus = 3;
                        imageModel.uri = saveVideoModel.fileUrl;
                        imageModel.imageId = saveVideoModel.id;
                        SurvayPhotoCacheDao.deleteById(imageModel.id);

                        onImageFinished(imageModel);
                        for (UploadListener listener : listeners) {
                            listener.onUploadStatusChanged(imageModel.id, imageModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        imageModel.uploadStatus = 2;
                        // On failure, the model is saved with status 2 so the failed state
                        // persists.
                        imageModel.update(imageModel.id);

                        onImageFinished(imageModel);
                        for (UploadListener listener : listeners) {
                            listener.onUploadStatusChanged(imageModel.id, imageModel);
                        }

                        ToastUtils.show(e.getMessage());
                    }
                });
    }


    /**
     * Shared end of every upload path: frees a slot and at once tries the next queued item, which
     * may also stop the service.
     */
    private void onImageFinished(ServerImageModel serverImageModel) {
        uploadingImages.remove(serverImageModel);
        activeUploadCount--;
        this.uploadNext();
    }

    /**
     * Uploads the compressed copy if there is one, otherwise the original, and appends fileMD5 to
     * the endpoint path when it is set. Response code 0 copies data.picId and data.accessUrl into
     * the model and saves it. Any other code becomes an error carrying the response message, and a
     * parse failure becomes an error too. The compressed copy is deleted once a response arrives,
     * whether or not it was accepted.
     */
    private static Observable<ServerImageModel> compressAndUpload(final LocalMedia media, final ServerImageModel serverImageModel) {
        final File file = new File(media.isCompressed() ? media.getCompressPath() : media.getPath());
        String uploadPath = "/media/upload/MEDIA_APP_ID/";
        if (!TextUtils.isEmpty(serverImageModel.fileMD5)) {
            uploadPath = uploadPath + serverImageModel.fileMD5;
        }
        return RxRestClient.create()
                .url(uploadPath)
                .file(file)
                .build()
                .upload()
                .flatMap(responseJson -> {
                    //当图片上传完毕,是压缩图片则删除掉
                    if (media.isCompressed()) {
                        if (file.delete()) {
                            LogUtils2.d("UploadImageService", "-----图片上传结束删除压缩文件-----");
                        }
                    }
                    JSONObject responseObject = null;
                    try {
                        responseObject = new JSONObject(responseJson);
                        int code = responseObject.optInt("code");
                        if (0 == code) {
                            // A code 0 response without a data object leaves dataObject null,
                            // which lands in the catch and becomes an error.
                            JSONObject dataObject = responseObject.optJSONObject("data");
                            String imageId = dataObject.optString("picId");
                            String imageUri = dataObject.optString("accessUrl");
                            serverImageModel.imageId = imageId;
                            serverImageModel.uri = imageUri;
                            serverImageModel.update(serverImageModel.id);
                            return Observable.just(serverImageModel);
                        } else {
                            return Observable.error(new Exception(responseObject.optString("message")));
                        }
                    } catch (Exception e1) {
                        return Observable.error(e1);
                    }
                });
    }

    public static LocalMedia compressForUpload(LocalMedia media) throws Exception {
        // 380 KB is the size target for upload copies.
        compressToSize(media, 380);
        return media;
    }

    public static LocalMedia compressToSize(LocalMedia media, int targetSizeKB) throws Exception {
        // Leaves the media untouched when the file is already at or under the target, or when
        // there is no network. Sizes are whole kilobytes rounded down: a file of 390000 bytes
        // reads as 380 and passes a 380 target unchanged.
        long before = 0, after;
        File file = new File(media.isCompressed() ? media.getCompressPath() : media.getPath());
        before = file.length() / 1024;
        LogUtils2.d("UploadImageService", "图片上传压缩前文件大小：" + before + "KB");
        if (before <= targetSizeKB)
            return media;

        if (!isNetworkAvailable()) {
            return media;
        }

        // The media is then pointed at the new file and marked as compressed.
        file = MediaFileUtils.compressImageToFile(file.getAbsolutePath(), targetSizeKB);
        after = file.length() / 1024;
        LogUtils2.d("UploadImageService", "图片上传压缩后文件大小：" + after + "KB");
        media.setCompressed(true);
        media.setCompressPath(file.getAbsolutePath());
        return media;
    }


    /**
     * 判断网络是否联通
     */
    public static boolean isNetworkAvailable() {
        // Any exception, or no active connected network, returns false.
        try {
            ConnectivityManager connectivity = (ConnectivityManager) ConfigAccess.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isAvailable() && info.isConnected()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static Observable<String> buildUploadObservable(final ServerImageModel serverImageModel) {
        //如果图片已经上传过了,就不要重新上传了
        Observable<ServerImageModel> upload;
        // A model that has a uri goes straight to the metadata post. Otherwise a LocalMedia is
        // built from localPath and shrunk if needed, with failures leaving it as is, and then
        // uploaded. The work runs on the background scheduler, and results arrive on the main
        // scheduler.
        if (TextUtils.isEmpty(serverImageModel.uri)) {
            //上传图片
            upload = Observable.just(serverImageModel)
                    .map(value -> {
                        LocalMedia media = new LocalMedia();
                        media.setPath(value.localPath);
                        try {
                            compressForUpload(media);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return media;
                    })
                    .flatMap(media -> compressAndUpload(media, serverImageModel));
        } else {
            upload = Observable.just(serverImageModel);
        }

        return upload
                .subscribeOn(BackgroundScheduler.get())
                .observeOn(BackgroundScheduler.get())
                .flatMap(s -> {
                    // Kinds 0 and 2 post to uploadImage and kind 1 posts to classifyUpload; any
                    // other kind ends in an error.
                    int kind = s.kind;
                    if (kind == 0 || kind == 2) {
                        return uploadImage(s);
                    } else if (kind == 1) {
                        return classifyUpload(s);
                    } else {
                        return Observable.error(new Exception("拍照类型错误!"));
                    }
                })
                .subscribeOn(BackgroundScheduler.get())
                .observeOn(BackgroundScheduler.get())
                .map(new ImageCleanupFunction(serverImageModel))
                .subscribeOn(BackgroundScheduler.get())
                .observeOn(MainThreadScheduler.get());

    }

    private static ObservableSource<String> classifyUpload(ServerImageModel s) {
        // captureTime is parsed from text and sent as milliseconds. passBackSort is sent only when
        // non-empty, and relationType with relationId only when relationId is set.
        Date date = DateUtils.parseDateTime(s.captureTime);
        RxRestClientBuilder builder = RxRestClient.create()
                .url("/web-ss/app/task/image/classifyUpload")
                .params("taskId", s.taskId)
                .params("imageId", s.imageId)
                .params("width", s.width)
                .params("height", s.height)
                .params("longtitude", s.longtitude)
                .params("latitude", s.latitude)
                .params("captureTime", DateUtils.toMillis(date))
                .params("captureAddr", s.captureAddr)
                .params("isOperatorFromApp", true)
                .params("captureFrom", s.captureFrom)
                .params("uploadFrom", "0");
        if (!TextUtils.isEmpty(s.passBackSort)) {
            builder.params("passBackSort", s.passBackSort);
        }
        if (s.relationId != null) {
            builder.params("relationType", s.relationType);
            builder.params("relationId", s.relationId);
        }
        return builder.build().postCias(String.class);
    }

    private static ObservableSource<String> uploadImage(final ServerImageModel s) {
        // Uses the same conditional fields as classifyUpload with a fuller metadata set;
        // isWatermark is always sent as "0".
        Date date = DateUtils.parseDateTime(s.captureTime);
        RxRestClientBuilder builder = RxRestClient.create()
                .url("/web-ss/app/task/image/uploadImage")
                .params("taskId", s.taskId)
                .params("imageCode", s.imageCode)
                .params("operationType", s.operationType)
                .params("uploadFrom", s.uploadFrom)
                .params("uploaderId", s.uploaderId)
                .params("imageName", s.imageName)
                .params("imageId", s.imageId)
                .params("width", s.width)
                .params("height", s.height)
                .params("isWatermark", "0")
                .params("captureFrom", s.captureFrom)
                .params("captureTime", DateUtils.toMillis(date))
                .params("captureAddr", s.captureAddr)
                .params("longtitude", s.longtitude)
                .params("latitude", s.latitude)
                .params("coorType", s.coorType)
                .params("preImageId", s.preImageId)
                .params("customImageId", s.customImageId)
                .params("carNo", s.carNo)
                .params("uploadFrom", "0");
        if (!TextUtils.isEmpty(s.passBackSort)) {
            builder.params("passBackSort", s.passBackSort);
        }
        if (s.relationId != null) {
            builder.params("relationType", s.relationType);
            builder.params("relationId", s.relationId);
        }
        return builder.build().postCias(String.class);
    }

    /**
     * Kind 1 success uses onClassifyStatusChanged, and kind 2 success uses
     * onUploadStatusChangedContinuous. Failures, videos and kind 0 success use
     * onUploadStatusChanged. Its id is the server's imageId for image success but the local model
     * id for failures and videos.
     */
    public interface UploadListener {
        void onUploadStatusChanged(long imageId, final ServerImageModel serverImageModel);
        void onClassifyStatusChanged(ClassifyResultModel model, final ServerImageModel serverImageModel);
        void onUploadStatusChangedContinuous(Long imageId, final ServerImageModel serverImageModel);
    }

    public class UploadBinder extends Binder {
        /*
            获取服务正在上传的图片列表
         */
        public ArrayList<ServerImageModel> getUploadingImages() {
            // Returns a copy, so changes to it do not affect the service's own list.
            return new ArrayList<>(uploadingImages);
        }

        /*
            添加上传状态跟踪接口
         */
        public void addListener(UploadListener listener) {
            // contains uses equals, so registering the same listener twice keeps a single entry.
            if (!listeners.contains(listener))
                listeners.add(listener);
        }

        /*
            清除上传状态跟踪接口
         */
        public void clearListeners() {
            listeners.clear();
        }

        public void removeListener(UploadListener listener) {
            listeners.remove(listener);
        }
    }
}

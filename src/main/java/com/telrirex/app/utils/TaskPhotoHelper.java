/*
 * Keeps a task's photo template in step with the server. The template is a tree of first-level
 * kinds, their second-level kinds and leaf items. A leaf either holds a ServerImageModel or is an
 * empty slot, and the first leaf of each second kind carries the image code and is copied to make
 * new slots. Network calls return RxJava Observables built on RxRestClient, and in deletePhotoItem
 * and bindImagesToTask the tree is edited only after the server replies. placePhoto combines
 * findPhotoLocation, clearItemAndRefill, findSecondKindForImage and obtainFreeItem to move an
 * image from its old slot into the slot matching its code and relation.
 */
package com.telrirex.app.utils;

import android.text.TextUtils;

import com.telrirex.app.model.ListCheckImageModel;
import com.telrirex.app.model.PhotoFirstKind;
import com.telrirex.app.model.PhotoItem;
import com.telrirex.app.model.PhotoLocationInfo;
import com.telrirex.app.model.PhotoSecondKind;
import com.telrirex.app.model.PhotoTemplateBaseModel;
import com.telrirex.app.model.ServerImageModel;
import com.telrirex.app.model.TemplateValueModel;
import com.telrirex.app.model.VideoListWrapperModel;
import com.telrirex.app.model.VideoResultModel;
import com.telrirex.core.config.ConfigAccess;
import com.telrirex.core.net.rx.RxRestClient;
import com.telrirex.core.net.rx.RxRestClientBuilder;
import com.telrirex.survey.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.MainThreadScheduler;
import io.reactivex.functions.Function;
import library.ServerImageFactory;
import library.BackgroundScheduler;

public class TaskPhotoHelper {

    /**
     * Builds a one-branch video section: a single second kind, named by order type, with one leaf
     * flagged as video and allowing additions. obtainFreeItem can later copy that leaf to make
     * room for more videos.
     */
    public static PhotoFirstKind createVideoPhotoKind(boolean isAccidentOrder) {
        PhotoFirstKind videoKind = new PhotoFirstKind();
        videoKind.name = "视频（非必传）";
        videoKind.secondLevelList = new ArrayList<>();
        PhotoSecondKind videoItem = new PhotoSecondKind();
        if (isAccidentOrder) {
            videoItem.name = "伤者活动视频";
        } else {
            videoItem.name = "视频";
        }
        videoItem.tips = "要求：拍摄清晰完整、近距离拍摄，单个视频大小不能超过500M。";
        videoKind.secondLevelList.add(videoItem);
        videoItem.leafList = new ArrayList<>();
        PhotoItem photoItem = new PhotoItem();
        photoItem.allowAdd = "1";
        photoItem.isVideo = "1";
        videoItem.leafList.add(photoItem);
        return videoKind;
    }

    /**
     * The delete path depends on upload status. Status 1 (uploading) fails at once. Status 2
     * deletes the local record and clears the slot without a request. Any other status asks the
     * server to delete, videos by their string imageId and photos by numeric id, and the slot is
     * cleared only after the server replies. The emitted value is an empty string in the local
     * case and the server reply otherwise.
     */
    public static Observable<String> deletePhotoItem(Long taskId, PhotoSecondKind secondKind, PhotoItem photoItem) {

        ServerImageModel image = photoItem.serverImageModel;
        int status = image.uploadStatus;
        if (status == 1) {
            return Observable.error(new Exception("正在上传中,请稍后"));
        } else if (status == 2) {
            return Observable.create(emitter -> {
                image.delete();
                clearItemAndRefill(secondKind, photoItem);
                emitter.onNext("");
                emitter.onComplete();
            });
        }


        if ("1".equals(photoItem.isVideo)) {
            return TaskPhotoHelper.deleteVideo(taskId, image.imageId).flatMap(new Function<String, ObservableSource<? extends String>>() {
                @Override
                public ObservableSource<? extends String> apply(String integer) {
                    clearItemAndRefill(secondKind, photoItem);
                    return Observable.just(integer);
                }
            });
        } else {
            return TaskPhotoHelper.deleteImage(taskId, image.id).flatMap(new Function<String, ObservableSource<? extends String>>() {
                @Override
                public ObservableSource<? extends String> apply(String integer) {
                    clearItemAndRefill(secondKind, photoItem);
                    return Observable.just(integer);
                }
            });
        }
    }


    /**
     * Wraps the single id in a list because the endpoint takes a batch of ids.
     */
    public static Observable<String> deleteImage(Long taskId, Long imageId) {
        List<Long> ids = new ArrayList<>();
        ids.add(imageId);
        return deleteImages(taskId, ids);
    }

    private static Observable<String> deleteImages(Long taskId, List<Long> ids) {
        return RxRestClient.create()
                .url("/web-ss/app/task/image/delImages")
                .params("imageIds", ids)
                .params("taskId", taskId)
                .build()
                .postCias(String.class);
    }

    public static Observable<String> deleteVideo(Long taskId, String imageId) {
        return RxRestClient.create()
                .url("/web-ss/app/order/deleteVideo")
                .params("id", imageId)
                .params("taskId", taskId)
                .build()
                .postCias(String.class);
    }

    /**
     * Reassigns images to a code and relation on the server, then moves them in the local
     * template. serverImageList is edited in place: entries that already match are removed from
     * it, and the entries that remain are the ones placed.
     */
    public static Observable<Object> bindImagesToTask(long taskId, List<ServerImageModel> photoPool, List<PhotoFirstKind> firstLevelList, final List<ServerImageModel> serverImageList, final String relationType, final Long relationId, final String code, final String name) {

        return Observable.create(new ObservableOnSubscribe<List<Map<String, Object>>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Map<String, Object>>> emitter) {
                List<Map<String, Object>> lstParams = new ArrayList<>();
                List<ServerImageModel> saveFiles = new ArrayList<>();
                // Smart images (kind 1) only take the new name; they stay in the list and send no
                // entry. An image whose code already equals code and whose carId matches
                // relationId (both null also counts) needs no change and is dropped. Every other
                // image becomes one request entry, and without a relation it sends relationType
                // "-1" and relationId -1. Example: for code X, one smart image, one already coded
                // X for the same car and one other image give a one-entry request, and the smart
                // and other images are then placed.
                for (ServerImageModel image : serverImageList) {
                    if (image.kind == 1) {
                        //智能拍照
                        image.imageName = name;
                        continue;
                    }

                    boolean isSameCar = (relationId != null && relationId.equals(image.carId)) || (relationId == null && image.carId == null);

                    if (isSameCar && image.imageCode.equals(code)) {
                        saveFiles.add(image);
                    } else {
                        Map<String, Object> obj = new HashMap<>();
                        obj.put("imageId", image.id);
                        obj.put("imageCode", code);
                        if (relationId != null) {
                            obj.put("relationType", relationType);
                            obj.put("relationId", relationId);
                        } else {
                            obj.put("relationType", "-1");
                            obj.put("relationId", -1);
                        }
                        lstParams.add(obj);
                    }
                }

                serverImageList.removeAll(saveFiles);
                emitter.onNext(lstParams);
                emitter.onComplete();
            }
        }).subscribeOn(BackgroundScheduler.get()).flatMap(new Function<List<Map<String, Object>>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(List<Map<String, Object>> mapList) {
                // With nothing to reassign, the request is skipped but a value is still emitted,
                // so the local update below still runs.
                if (mapList.isEmpty()) {
                    return Observable.just("");
                }
                return RxRestClient.create()
                        .url("web-ss/app/task/image/editIamgeCode")
                        .params("lstImageCodes", mapList)
                        .params("taskId", taskId)
                        .build()
                        .postCias(String.class);
            }
        }).map(new Function<Object, Object>() {
            @Override
            public Object apply(Object o) {

                // The local models get the same values the server was sent, so placePhoto can find
                // their new slot. Smart images get status 1 and all others status 3. A relationId
                // of -1 is not positive, so findSecondKindForImage treats it as no relation.
                for (int i = serverImageList.size() - 1; i >= 0; i--) {
                    ServerImageModel image = serverImageList.get(i);
                    image.imageCode = code;
                    if (relationId != null) {
                        image.relationType = relationType;
                        image.relationId = relationId;
                    } else {
                        image.relationType = "-1";
                        image.relationId = -1L;
                    }
                    if(image.kind==1){
                        image.uploadStatus = 1;
                    }else {
                        image.uploadStatus = 3;
                    }
                }

                // Placement starts only after every image is updated; each image is taken out of
                // the pool and its old slot.
                for (ServerImageModel x : serverImageList) {
                    placePhoto(firstLevelList, photoPool, x);
                }
                return o;
            }
        }).subscribeOn(BackgroundScheduler.get()).observeOn(MainThreadScheduler.get());
    }

    /**
     * Finds where an image sits now. For a smart image, each first kind's smart list is tried; a
     * successful remove both finds and detaches it, and the image becomes regular (kind 0) and is
     * saved. Otherwise leaves holding a photo are scanned from last to first for the same id.
     * Returns null when the image is in no slot.
     */
    private static PhotoLocationInfo findPhotoLocation(List<PhotoFirstKind> sourceList, ServerImageModel x) {
        PhotoLocationInfo locationInfo = null;
        for (PhotoFirstKind firstItem : sourceList) {
            if (x.kind == 1) {

                if (firstItem.smartPhotos.remove(x)) {
                    //智能拍照
                    x.kind = 0;
                    x.save();
                    locationInfo = new PhotoLocationInfo(firstItem, null, null, x, true);
                    break;
                }
            }
            for (PhotoSecondKind secondItem : firstItem.secondLevelList) {
                for (int index = secondItem.leafList.size() - 1; index >= 0; index--) {
                    PhotoItem leaItem = secondItem.leafList.get(index);
                    if (leaItem.isPhotoTaken()) {
                        if (leaItem.serverImageModel.id.equals(x.id)) {
                            locationInfo = new PhotoLocationInfo(firstItem, secondItem, leaItem, x, false);
                            break;
                        }
                    }
                }
                if (locationInfo != null) {
                    break;
                }
            }
            if (locationInfo != null) {
                break;
            }
        }
        return locationInfo;
    }

    /**
     * Picks the target by the code on each second kind's first leaf. An image with no positive
     * relationId takes the first code match in tree order. One with a positive relationId also
     * needs an equal relationId on the second kind. Each second kind reached must have at least
     * one leaf.
     */
    private static PhotoSecondKind findSecondKindForImage(List<PhotoFirstKind> sourceList, final ServerImageModel x) {
        PhotoSecondKind target = null;
        for (PhotoFirstKind firstItem : sourceList) {
            for (PhotoSecondKind secondItem : firstItem.secondLevelList) {
                if (secondItem.leafList.get(0).code.equals(x.imageCode)) {
                    boolean hasCarId = x.relationId != null && x.relationId > 0;
                    if (!hasCarId) {
                        target = secondItem;
                        break;
                    } else if (x.relationId.equals(secondItem.relationId)) {
                        target = secondItem;
                        break;
                    }
                }
            }
            if (target != null) {
                break;
            }
        }
        return target;
    }

    /**
     * Returns the first empty leaf. If every leaf holds an image, a copy of the first leaf with
     * its image removed is appended and returned. The list must not be empty.
     */
    public static PhotoItem obtainFreeItem(List<PhotoItem> leafList) {
        PhotoItem freeLeafItem = null;
        for (PhotoItem item : leafList) {
            if (!item.isPhotoTaken()) {
                freeLeafItem = item;
                break;
            }
        }

        if (freeLeafItem == null) {
            freeLeafItem = leafList.get(0).copy();
            freeLeafItem.serverImageModel = null;
            leafList.add(freeLeafItem);
        }
        return freeLeafItem;
    }


    /**
     * A second kind never loses its last leaf: with one leaf, the image is cleared; otherwise the
     * leaf is removed. Empty copies of the first leaf are then added until leastNum is reached.
     * Example: with leastNum 3 and three leaves, removing one leaves two, so one copy is added. A
     * null kind does nothing.
     */
    public static void clearItemAndRefill(PhotoSecondKind selectedSecondKind, PhotoItem item) {
        if (selectedSecondKind != null) {
            if (selectedSecondKind.leafList.size() <= 1) {
                item.serverImageModel = null;
            } else {
                selectedSecondKind.leafList.remove(item);
            }
            //补齐模板
            PhotoItem templateItem = selectedSecondKind.leafList.get(0);
            int diff = templateItem.leastNum - selectedSecondKind.leafList.size();
            for (int i = 0; i < diff; i++) {
                PhotoItem addItem = selectedSecondKind.leafList.get(0).copy();
                addItem.serverImageModel = null;
                selectedSecondKind.leafList.add(addItem);
            }
        }
    }

    /**
     * Sends one check request per second kind, using its first leaf's code and skipping kinds
     * without a code. Relation parameters are sent only when a relationId exists, and relationType
     * "0" also sends that id as carId.
     */
    public static Observable<String> checkImages(long taskId, List<PhotoSecondKind> secondKindList, boolean isCopyImage) {


        List<Observable<String>> taskList = new ArrayList<>();
        for (PhotoSecondKind kind : secondKindList) {
            String code = "";
            if (kind.leafList != null && kind.leafList.size() > 0) {
                code = kind.leafList.get(0).code;
            }
            if (TextUtils.isEmpty(code)) {
                continue;
            }
            RxRestClientBuilder builder = RxRestClient.create()
                    .url("/web-ss/app/task/image/imageCheck")
                    .params("taskId", taskId)
                    .params("imageCode", code)
                    .params("hasImage", isCopyImage ? "1" : "0");
            if (kind.relationId != null) {
                builder.params("relationType", kind.relationType);
                builder.params("relationId", kind.relationId);
                if ("0".equals(kind.relationType)) {
                    builder.params("carId", kind.relationId);
                }
            }
            Observable<String> rx = builder.build().postCias(String.class);
            taskList.add(rx);
        }
        // The requests are zipped pairwise and only the first reply is kept. The result therefore
        // arrives once every check has answered, and it fails if any check fails. At least one
        // kind must yield a code, because the first request is read unconditionally.
        Observable<String> firstTask = taskList.get(0);
        if (taskList.size() > 1) {
            for (int index = 1; index < taskList.size(); index++) {
                firstTask = Observable.zip(firstTask, taskList.get(index), TaskPhotoHelper::keepFirst);
            }
        }
        return firstTask;
    }

    /**
     * Searches only this first kind, matching leaves by image id. Returns null for a null kind or
     * when no leaf matches.
     */
    public static PhotoSecondKind findSecondKindOfImage(ServerImageModel image, PhotoFirstKind firstKind) {
        if (firstKind == null) {
            return null;
        }
        PhotoSecondKind targetSecondKind = null;
        for (PhotoSecondKind secondKind : firstKind.secondLevelList) {
            for (PhotoItem item : secondKind.leafList) {
                if (item.serverImageModel != null && item.serverImageModel.id.equals(image.id)) {
                    targetSecondKind = secondKind;
                    break;
                }
            }
            if (targetSecondKind != null) {
                break;
            }
        }
        return targetSecondKind;
    }

    private static boolean hasSmartPhotos(PhotoFirstKind first) {
        return first.smartPhotos != null && !first.smartPhotos.isEmpty();
    }

    public static boolean isClassifiable(PhotoFirstKind lochFirst) {
        return "1".equals(lochFirst.isClassify);
    }

    // Completed images sorted by passBackSort descending and marked as uploaded
    static TemplateValueModel prepareTemplateValue(TemplateValueModel model) throws Exception {
        // Null sort keys become empty strings so the comparator can compare every pair. The sort
        // is descending by string order, so the keys "9", "10" and "" end up in that order.
        List<ServerImageModel> completeImages = model.listCompleteImage;
        if (completeImages != null && !completeImages.isEmpty()) {
            for (ServerImageModel image : model.listCompleteImage) {
                if (image.passBackSort == null) {
                    image.passBackSort = "";
                }
            }
            Collections.sort(model.listCompleteImage,
                    (left, right) -> right.passBackSort.compareTo(left.passBackSort));
            for (ServerImageModel image : model.listCompleteImage) {
                image.uploadStatus = 3;
            }
        }
        List<ListCheckImageModel> checkImages = model.listCheckImage;
        if (checkImages != null) {
            for (ListCheckImageModel checkImage : checkImages) {
                // For relation type 0, the car id becomes the relation id, the same id checkImages
                // sends as carId for that type.
                if (checkImage.relationType == 0) {
                    checkImage.relationId = checkImage.carId;
                }
            }
        }
        return model;
    }

    /**
     * Zip combiner: the videos are appended after the sorted images, so they come last.
     */
    static TemplateValueModel appendVideos(TemplateValueModel model, List<ServerImageModel> videos) throws Exception {
        model.listCompleteImage.addAll(videos);
        return model;
    }

    /**
     * Zip combiner for checkImages; it keeps the running first reply and ignores the other.
     */
    static String keepFirst(String first, String second) throws Exception {
        return first;
    }

    /**
     * Synchronized on the class so two threads cannot edit template trees at the same time. The
     * image first leaves the pool and then its old spot: a smart image leaves the smart list, and
     * a placed image has its slot cleared and refilled. It then goes into a free leaf of the kind
     * matching its code and relation. If no kind matches, it ends up in neither the pool nor the
     * tree. A null template or image does nothing.
     */
    public static synchronized void placePhoto(List<PhotoFirstKind> photoTemplate, List<ServerImageModel> photoPool, ServerImageModel x) {
        PhotoSecondKind targetSecondKind;
        PhotoItem targetPhotoItem;
        if (photoTemplate == null || x == null) {
            return;
        }
        if (photoPool != null) {
            photoPool.remove(x);
        }
        PhotoLocationInfo locationInfo = findPhotoLocation(photoTemplate, x);
        if (locationInfo != null && locationInfo.isSmart) {
            locationInfo.firstKind.smartPhotos.remove(locationInfo.serverImageModel);
        } else if (locationInfo != null) {
            //从二级册中移除
            clearItemAndRefill(locationInfo.secondKind, locationInfo.photoItem);
        }
        if ((targetSecondKind = findSecondKindForImage(photoTemplate, x)) != null) {
            targetPhotoItem = obtainFreeItem(targetSecondKind.leafList);
            targetPhotoItem.serverImageModel = x;
        }
    }

    /**
     * Fetches completed images and prepares them on the background scheduler. With queryVideo,
     * videos are also fetched and turned into ServerImageModel entries of kind 3 and status 3,
     * keeping name, URL, order number and id. The two replies are zipped, so the result waits for
     * both and fails if either fails.
     */
    public static Observable<TemplateValueModel> queryCompleteImages(long taskId, int[] operationTypes, boolean queryVideo) {
        Observable<TemplateValueModel> imageList = RxRestClient.create().url("/web-ss/app/task/image/queryComplete")
                .params("taskId", taskId)
                .params("operationType", operationTypes)
                .build().postCias(TemplateValueModel.class)
                .observeOn(BackgroundScheduler.get())
                .map(TaskPhotoHelper::prepareTemplateValue);
        if (!queryVideo) {
            return imageList;
        }

        RxRestClientBuilder builder = RxRestClient.create()
                .url(" /web-ss/app/order/getVideo")
                .params("taskId", taskId);

        Observable<List<ServerImageModel>> videoList = builder.build().postCias(VideoListWrapperModel.class).map(new Function<VideoListWrapperModel, List<ServerImageModel>>() {
            @Override
            public List<ServerImageModel> apply(VideoListWrapperModel videoListWrapperModel) {
                List<ServerImageModel> imgList = new ArrayList<>();
                for (VideoResultModel x : videoListWrapperModel.videoList) {
                    ServerImageFactory.ServerImageBuilder imageBuilder = new ServerImageFactory.ServerImageBuilder();
                    imageBuilder.setImageName(x.orginFileName);
                    imageBuilder.setUri(x.fileUrl);
                    imageBuilder.setNoOp(x.orderNo);
                    imageBuilder.setImageId(x.id);
                    imageBuilder.setUploadStatus(3);
                    imageBuilder.setKind(3);
                    imgList.add(imageBuilder.build());
                }
                return imgList;
            }
        });

        return Observable.zip(imageList, videoList, TaskPhotoHelper::appendVideos);
    }

    /**
     * Builds a flat list that mixes String headers, ServerImageModel entries, PhotoSecondKind
     * headers and PhotoItem entries. Without a template, it is the uncategorized title followed by
     * those images, or empty when there are none. With a template, smart photos come first under
     * their own header, with their checked flags reset.
     */
    public static List<Object> buildDisplayList(PhotoFirstKind rspTemplate, List<ServerImageModel> uncateImageList) {
        List<Object> displayList = new ArrayList<>();
        if (rspTemplate == null) {
            if (uncateImageList != null && !uncateImageList.isEmpty()) {
                displayList.add(ConfigAccess.getContext().getString(R.string.uncate_photo_title));
                displayList.addAll(uncateImageList);
            }
        } else {
            PhotoTemplateBaseModel lastTitle = null;
            if (hasSmartPhotos(rspTemplate)) {
                displayList.add("智能识别分类");
                for (ServerImageModel x : rspTemplate.smartPhotos) {
                    x.setChecked(false);
                }
                displayList.addAll(rspTemplate.smartPhotos);
            }

            // Only leaves holding a photo are listed, so a kind without photos adds nothing. A
            // kind's header is added before its first photo unless its name, up to the first "-",
            // matches that of the last header. Example: kinds named A-front and then A-back share
            // one header.
            for (PhotoSecondKind secondKind : rspTemplate.secondLevelList) {
                boolean needTitle = true;
                for (PhotoItem item : secondKind.leafList) {
                    if (!item.isPhotoTaken()) {
                        continue;
                    }
                    if (needTitle) {
                        needTitle = false;
                        if (lastTitle == null || !lastTitle.name.split("-")[0].equals(secondKind.name.split("-")[0])) {
                            displayList.add(secondKind);
                            lastTitle = secondKind;
                        }
                    }
                    displayList.add(item);
                }
            }
        }
        return displayList;
    }
}

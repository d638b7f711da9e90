/*
 * Turns captured media and photo-task models into ServerImageModel upload records through static
 * factories, each configuring a ServerImageBuilder its own way. Factories that take a LocalMedia
 * use its compressed path when it is compressed, copy its size and file hash, and set upload
 * status 1; the two uri-only factories set upload status 3. build() then adds what every record
 * shares: a random non-negative id, the current user id, a capture time defaulting to now, and the
 * location held in AppConstants.locationInfo at that moment. It copies relation fields only when a
 * relation id was set.
 */
package library;

import android.text.TextUtils;

import com.telrirex.app.AppConstants;
import com.telrirex.app.model.AccessSurveyModel;
import com.telrirex.app.model.AddImageModel;
import com.telrirex.app.model.FixBaseModel;
import com.telrirex.app.model.FixImageModel;
import com.telrirex.app.model.LocationInfoModel;
import com.telrirex.app.model.PhotoFirstKind;
import com.telrirex.app.model.PhotoItem;
import com.telrirex.app.model.PhotoSecondKind;
import com.telrirex.app.model.ServerImageModel;
import com.telrirex.core.BaseApplication;
import com.telrirex.core.config.ConfigAccess;
import com.telrirex.survey.R;

import java.util.UUID;

import picture_library.entity.LocalMedia;

public class ServerImageFactory {


    /**
     * Fix images get a formatted name and operation type 1. Any other model is cast to
     * AddImageModel, so a different FixBaseModel subclass throws ClassCastException; an add image
     * supplies customImageId with operation type 3. No capture time is set, so build() stamps the
     * current time, and preImageId is the model's own id.
     */
    public static ServerImageModel buildFromModel(Long taskId, LocalMedia localMedia, FixBaseModel model, PhotoItem photoItem) {
        String imageName = null;
        String operationType = null;
        Long customImageId = null;
        String relationType = null;
        Long relationId = null;

        String carNo = null;

        if (model instanceof FixImageModel) {
            FixImageModel fixImageModel = ((FixImageModel) model);
            // The pic_name resource is formatted with the photo item code, the parent image name
            // and the fix image's own name; add images keep a null name.
            imageName = ConfigAccess.getContext().getString(R.string.pic_name,
                    photoItem.code,
                    model.parentImageName,
                    fixImageModel.imageName);
            operationType = "1";
        } else {
            AddImageModel addImageModel = ((AddImageModel) model);
            customImageId = addImageModel.id;
            operationType = "3";
        }


        // With an empty or null carNo, relationId stays null and build() leaves relation type,
        // relation id and car number unset. A fix image with a carNo but a null carId loses these
        // fields the same way, since build() checks only relationId.
        if (!TextUtils.isEmpty(model.carNo)) {
            if (model instanceof FixImageModel) {
                FixImageModel fixImageModel = ((FixImageModel) model);
                // Fix images relate as type 0 through their carId, while add images bring their
                // own relation type and id.
                relationId = fixImageModel.carId;
                relationType = "0";
                carNo = model.carNo;
            } else {
                AddImageModel addImageModel = ((AddImageModel) model);
                relationType = addImageModel.relationType;
                relationId = addImageModel.relationId;
                carNo = model.carNo;
            }
        }

        return new ServerImageBuilder()
                .setTaskId(taskId)
                .setImageCode(photoItem.code)
                .setPreImageId(model.id)
                .setImageName(imageName)
                .setRelationType(relationType)
                .setRelationId(relationId)
                .setCarNo(carNo)
                .setCaptureFrom("2")
                .setOperationType(operationType)
                .setCustomImageId(customImageId)
                .setLocalPath(localMedia.isCompressed() ?
                        localMedia.getCompressPath() :
                        localMedia.getPath())
                .setWidth(localMedia.getWidth())
                .setHeight(localMedia.getHeight())
                .setFileMd5(localMedia.fileHash)
                .setUploadStatus(1)
                .build();
    }

    /**
     * Record for an image already on the server: only the uri and upload status 3 are set, so task
     * id, local path and image code stay null, and width, height and kind stay 0.
     */
    public static ServerImageModel buildFromFixUri(FixImageModel fixImage) {
        return new ServerImageBuilder()
                .setUri(fixImage.uri)
                .setUploadStatus(3)
                .build();
    }


    /**
     * Builds photo-item records with operation type 0. The image name comes from the photo item
     * and the capture time from the media. Relation type, relation id and car number come from the
     * second kind and are kept only when its relationId is non-null.
     */
    public static ServerImageModel buildFromSecondKind(LocalMedia localMedia,
                                                       PhotoSecondKind secondKind,
                                                       PhotoItem photoItem,
                                                       String pictureFrom,
                                                       int windScreenType,
                                                       long taskId, String noOp) {
        // Kind is 3 when the media's mime type equals 2, otherwise 0, so a mime type of 1 yields
        // kind 0.
        return new ServerImageBuilder()
                .setTaskId(taskId)
                .setNoOp(noOp)
                .setLocalPath(localMedia.isCompressed() ?
                        localMedia.getCompressPath() :
                        localMedia.getPath())
                .setWidth(localMedia.getWidth())
                .setHeight(localMedia.getHeight())
                .setImageCode(photoItem.code)
                .setImageName(photoItem.imageName)
                .setFileMd5(localMedia.fileHash)
                .setRelationId(secondKind.relationId)
                .setRelationType(secondKind.relationType)
                .setOperationType("0")
                .setCarNo(secondKind.carNo)
                .setKind(localMedia.getMimeType() == 2 ? 3 : 0)
                .setCaptureFrom(pictureFrom)
                .setCaptureTime(localMedia.getTime())
                .setUploadStatus(1)
                .build();
    }

    /**
     * Operation type is set twice and the later call wins, so these records carry 6. They also get
     * kind 1, capture source 2 and no image name, and take their relation fields from the first
     * kind.
     */
    public static ServerImageModel buildFromFirstKind(LocalMedia localMedia,
                                                      PhotoFirstKind firstKind,
                                                      int windScreenType,
                                                      long taskId,
                                                      boolean exteriorView) {
        return new ServerImageBuilder()
                .setTaskId(taskId)
                .setImageCode(firstKind.code)
                .setOperationType("0")
                .setLocalPath(localMedia.isCompressed() ?
                        localMedia.getCompressPath() :
                        localMedia.getPath())
                .setWidth(localMedia.getWidth())
                .setHeight(localMedia.getHeight())
                .setFileMd5(localMedia.fileHash)
                .setRelationType(firstKind.relationType)
                .setRelationId(firstKind.relationId)
                .setOperationType("6")
                .setCarNo(firstKind.carNo)
                .setKind(1)
                .setCaptureFrom("2")
                .setCaptureTime(localMedia.getTime())
                .setUploadStatus(1)
                .build();
    }

    /**
     * Relates the media to a car as relation type 0 with operation type 6 and kind 1; a null
     * relatedCarId makes build() drop relation type, relation id and the car number.
     */
    public static ServerImageModel buildFromRelated(LocalMedia localMedia,
                                                    long uniqueTaskId,
                                                    String relatedCarNo,
                                                    Long relatedCarId,
                                                    String pictureFrom) {
        return new ServerImageBuilder()
                .setTaskId(uniqueTaskId)
                .setOperationType("6")
                .setLocalPath(localMedia.isCompressed() ?
                        localMedia.getCompressPath() :
                        localMedia.getPath())
                .setWidth(localMedia.getWidth())
                .setHeight(localMedia.getHeight())
                .setFileMd5(localMedia.fileHash)
                .setRelationType("0")
                .setRelationId(relatedCarId)
                .setCarNo(relatedCarNo)
                .setKind(1)
                .setCaptureFrom(pictureFrom)
                .setCaptureTime(localMedia.getTime())
                .setUploadStatus(1)
                .build();
    }


    /**
     * Uri-only record like buildFromFixUri, except that the image name is set to an empty string
     * rather than left null.
     */
    public static ServerImageModel buildFromSurvey(AccessSurveyModel surveyModel) {
        return new ServerImageBuilder()
                .setImageName("")
                .setUri(surveyModel.uri)
                .setUploadStatus(3)
                .build();
    }

    /**
     * Placeholder record with image code 000000, operation type 7 and kind 2; no relation is set,
     * and with no capture time build() uses the current time.
     */
    public static ServerImageModel buildPlaceholder(LocalMedia localMedia, long taskId) {
        return new ServerImageBuilder()
                .setTaskId(taskId)
                .setImageCode("000000")
                .setOperationType("7")
                .setLocalPath(localMedia.isCompressed() ?
                        localMedia.getCompressPath() :
                        localMedia.getPath())
                .setWidth(localMedia.getWidth())
                .setHeight(localMedia.getHeight())
                .setFileMd5(localMedia.fileHash)
                .setKind(2)
                .setUploadStatus(1)
                .setCaptureFrom("2")
                .build();
    }


    /**
     * Holds fields that default to null, or 0 for the ints, and copies them onto a new
     * ServerImageModel in build(); any field a factory leaves unset arrives on the record as that
     * default. Each build() call creates a separate record with its own id.
     */
    public static class ServerImageBuilder {
        private Long taskId = null;
        private String imageCode = null;
        private String imageId = null;
        private String operationType = null;
        private String imageName = null;
        private String localPath = null;
        private String fileMd5 = null;
        private int width;
        private int height;
        private String captureFrom = null;
        private String captureTime = null;
        private Long relationId = null;
        private String relationType = null;
        private Long preImageId = null;
        private Long customImageId = null;
        private String carNo = null;
        private int kind;
        private String uri;
        private int uploadStatus;

        public ServerImageModel build() {
            ServerImageModel serverImage = new ServerImageModel();
            // Keeps the most significant 64 bits of a random UUID and clears the sign bit, so the
            // id lies between 0 and Long.MAX_VALUE; e.g. bits 0xF000000000000001 become
            // 0x7000000000000001.
            serverImage.id = UUID.randomUUID().getMostSignificantBits() & 0x7fffffffffffffffL;
            // The user id and the location below are read from static state when build() runs, not
            // when the setters are called.
            serverImage.uploaderId = BaseApplication.USERID;
            serverImage.taskId = this.taskId;
            serverImage.imageCode = this.imageCode;
            serverImage.imageId = this.imageId;
            serverImage.operationType = this.operationType;
            serverImage.imageName = this.imageName;
            serverImage.localPath = this.localPath;
            serverImage.width = this.width;
            serverImage.height = this.height;
            serverImage.fileMD5 = this.fileMd5;
            serverImage.captureFrom = this.captureFrom;
            // TextUtils.isEmpty treats null and empty alike, so either one falls back to the
            // current date-time.
            serverImage.captureTime = TextUtils.isEmpty(this.captureTime) ?
                    DateUtils.currentDateTime() : this.captureTime;
            // AppConstants.locationInfo must be non-null here, or reading address throws
            // NullPointerException and no record is built.
            LocationInfoModel locationInfoModel = AppConstants.locationInfo;
            serverImage.captureAddr = locationInfoModel.address;
            serverImage.latitude = locationInfoModel.latitude;
            serverImage.longtitude = locationInfoModel.longitude;
            serverImage.coorType = "03";
            // Relation type, relation id and car number are copied together and only when
            // relationId is non-null; a car number or relation type set on its own is discarded.
            if (relationId != null) {
                serverImage.relationType = this.relationType;
                serverImage.relationId = this.relationId;
                serverImage.carNo = carNo;
            }
            serverImage.kind = this.kind;
            serverImage.uri = this.uri;
            serverImage.uploadStatus = this.uploadStatus;
            serverImage.preImageId = this.preImageId;
            serverImage.customImageId = this.customImageId;

            return serverImage;
        }

        public ServerImageBuilder setCaptureFrom(String captureFrom) {
            this.captureFrom = captureFrom;
            return this;
        }

        public ServerImageBuilder setCaptureTime(String captureTime) {
            this.captureTime = captureTime;
            return this;
        }

        public ServerImageBuilder setCarNo(String carNo) {
            this.carNo = carNo;
            return this;
        }

        public ServerImageBuilder setCustomImageId(Long customImageId) {
            this.customImageId = customImageId;
            return this;
        }

        public ServerImageBuilder setFileMd5(String fileMd5) {
            this.fileMd5 = fileMd5;
            return this;
        }

        public ServerImageBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public ServerImageBuilder setImageCode(String imageCode) {
            this.imageCode = imageCode;
            return this;
        }

        public ServerImageBuilder setImageId(String imageId) {
            this.imageId = imageId;
            return this;
        }

        public ServerImageBuilder setImageName(String imageName) {
            this.imageName = imageName;
            return this;
        }

        public ServerImageBuilder setKind(int kind) {
            this.kind = kind;
            return this;
        }

        public ServerImageBuilder setLocalPath(String localPath) {
            this.localPath = localPath;
            return this;
        }

        public ServerImageBuilder setPreImageId(Long preImageId) {
            this.preImageId = preImageId;
            return this;
        }

        public ServerImageBuilder setRelationId(Long relationId) {
            this.relationId = relationId;
            return this;
        }

        public ServerImageBuilder setRelationType(String relationType) {
            this.relationType = relationType;
            return this;
        }

        public ServerImageBuilder setTaskId(Long taskId) {
            this.taskId = taskId;
            return this;
        }

        public ServerImageBuilder setUploadStatus(int uploadStatus) {
            this.uploadStatus = uploadStatus;
            return this;
        }

        public ServerImageBuilder setUri(String uri) {
            this.uri = uri;
            return this;
        }

        public ServerImageBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public ServerImageBuilder setNoOp(String noOp){
            return this;
        }

        /**
         * Private, but still reachable from the outer factory methods because Java lets an
         * enclosing class use a nested class's private members; other callers have no way to set
         * the operation type.
         */
        private ServerImageBuilder setOperationType(String operationType) {
            this.operationType = operationType;
            return this;
        }
    }
}

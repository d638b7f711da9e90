/*
 * Uploads local videos described by ServerImageModel entries and reports each one's status and
 * percentage through the callback. startUpload gets the cached or refreshed uploader from
 * OssService, uploads a JPEG thumbnail if none is stored yet, then runs the resumable video
 * upload, turning its events into status 1 (in progress or done) or 2 (failed). Each subscription
 * is kept in a CompositeDisposable that is cleared on ON_DESTROY, so the component has to be
 * registered as a lifecycle observer for that cleanup to happen.
 */
package com.telrirex.app.oss

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.LogUtils
import com.telrirex.app.model.ServerImageModel
import com.telrirex.core.net.rx.SimpleObserver
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable
import library.MediaFileUtils
import library.LogUtils2
import library.ToastUtils
import java.io.File

class VideoUploadComponent(
        private val notifyH5Progress: (model: ServerImageModel, progress: Int) -> Unit
) : LifecycleEventObserver {
    /**
     * Holds every running upload's subscription; each observer removes itself when it completes or
     * fails.
     */
    private val disposables = CompositeDisposable()
    /**
     * Models are added when their upload starts and are not removed in this class, so
     * findModelById also finds finished uploads.
     */
    private val uploadingModels = mutableSetOf<ServerImageModel>()

    /**
     * The status is set on the model before the callback runs, so the callback reads the new
     * value.
     */
    private fun applyUploadState(
            model: ServerImageModel,
            uploadStatus: Int,
            progress: Int) {
        model.uploadStatus = uploadStatus
        notifyH5Progress(model, progress)

        LogUtils2.d("xxxxxxxx", "xxxxvideo:${model.id},progress:${progress},status：1")
    }

    fun findModelById(id: Long): ServerImageModel? {
        return uploadingModels.firstOrNull { it.id == id }
    }

    fun startUpload(model: ServerImageModel, deleteAfterUploaded: Boolean) {
        val localFile = File(model.localPath)
        // A missing file is reported as failed with progress 0, is never tracked, and makes no
        // storage request.
        if (!localFile.exists()) {
            applyUploadState(model, 2, 0)
            return
        }

        uploadingModels.add(model)

        // Takes everything from the last dot in the whole path, e.g. "/sdcard/clip.mp4" gives
        // ".mp4". A path with no dot makes lastIndexOf return -1, and substring then throws.
        val extFile = model.localPath.substring(model.localPath.lastIndexOf("."))
        // For id 42 and "/sdcard/clip.mp4" the keys are "injury/42.jpeg" and "injury/42.mp4"; the
        // thumbnail key never depends on the extension.
        val bitmapFile = "injury/${model.id}.jpeg"
        val videoFile = "injury/${model.id}${extFile}"

        LogUtils.e("xxxxxxxx", "xxxxxxxxxxobjectKey：${videoFile}")

        // The steps run in order, so the video upload starts only after the thumbnail check and
        // upload have returned.
        val disposable = OssService.service
                .flatMap { generateThumbnail(bitmapFile, model, it) }
                .flatMap { uploadVideo(model, videoFile, it) }
                .subscribeWith(object : SimpleObserver<Int>() {
                    override fun onNext(value: Int) {
                        super.onNext(value)
                        // All bytes sent is not yet the end (the parts are still to be joined),
                        // and 100 has the video registered: that comes from onComplete.
                        applyUploadState(model, 1, minOf(value, 99))
                    }

                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        ToastUtils.show(throwable.message)
                        // The storage may have refused the cached key, so the next upload gets a new one.
                        OssService.cachedService = null
                        applyUploadState(model, 2, 0)
                        // delete removes this finished observer from the composite without
                        // disposing it again, so the set does not keep ended uploads.
                        disposables.delete(this)
                    }

                    override fun onComplete() {
                        super.onComplete()
                        if (deleteAfterUploaded) {
                            // The local file is deleted only after a successful upload, and the
                            // result of delete is ignored.
                            File(model.localPath).delete()
                        }
                        applyUploadState(model, 1, 100)
                        disposables.delete(this)
                    }
                })
        disposables.add(disposable)
    }

    private fun generateThumbnail(
            thumbObjectKey: String,
            model: ServerImageModel,
            uploader: OssUploader): ObservableSource<OssUploader> {
        // An existing thumbnail is kept, so uploading again with the same id reuses the first
        // frame.
        if (!uploader.doesObjectExist(thumbObjectKey)) {
            val bitmap = VideoFrameUtil.extractFrame(model.localPath)
            // If no frame can be extracted, no thumbnail is uploaded and the video upload still
            // goes ahead.
            if (bitmap != null) {
                // a failed thumbnail upload does not stop the video upload
                try {
                    uploader.uploadBitmap(bitmap, thumbObjectKey)
                    // The bitmap is recycled on both the success and the exception path, which
                    // frees its pixel memory either way.
                    bitmap.recycle()
                } catch (e: Exception) {
                    bitmap.recycle()
                    Observable.error<OssUploader>(e)
                }
            }
        }
        return Observable.just(uploader)
    }

    private fun uploadVideo(
            model: ServerImageModel,
            objectKey: String,
            uploader: OssUploader): ObservableSource<Int> {
        return uploader.resumableUpload(model.localPath, objectKey)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // clear disposes every upload still running, which cancels its SDK task through
            // doOnDispose, and the composite can still accept new uploads afterwards.
            disposables.clear()
            MediaFileUtils.clearCompressDir()
        }
    }
}

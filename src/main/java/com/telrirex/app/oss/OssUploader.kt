/*
 * Uploads files into the bucket named by the STS info this client was built with. resumableUpload
 * turns the SDK's asynchronous resumable upload into an Observable of whole percentages: on
 * subscription an io thread starts the task and blocks on its result while the SDK's progress
 * callback emits values. The task is kept in a shared holder so that disposing the Observable can
 * cancel it. doesObjectExist and uploadBitmap call the client directly on the caller's thread, and
 * isExpired tells OssService when to rebuild this uploader.
 */
package com.telrirex.app.oss

import android.graphics.Bitmap
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.alibaba.sdk.android.oss.model.ResumableUploadResult
import com.telrirex.app.model.OSSInfoModel
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import library.MediaFileUtils
import library.DateUtils
import java.io.ByteArrayOutputStream
import java.io.File

@Suppress("MemberVisibilityCanBePrivate")
class OssUploader(
        private val ossClient: OSSClient,
        private val ossInfo: OSSInfoModel) {
    /**
     * Lets a caller skip an upload when the key is already in the bucket.
     */
    fun doesObjectExist(objectKey: String): Boolean {
        return ossClient.doesObjectExist(ossInfo.bucketName, objectKey)
    }

    /**
     * Expiry starts at the expiration instant itself: with expiration 1000 and a current time of
     * 1000, the difference is 0, and 0 >= 0 counts as expired.
     */
    fun isExpired(): Boolean {
        // expiration is compared with DateUtils.currentTimeMillis(), so both must use the same
        // epoch-millisecond units.
        return DateUtils.currentTimeMillis() - ossInfo.expiration >= 0
    }

    fun resumableUpload(filePath: String, objectKey: String): Observable<Int> {
        // 创建 临时路径， 如果不存在
        var dir = File(MediaFileUtils.cacheDir)
        // The SDK writes its resume records into this directory, so it has to exist before the
        // request is built.
        if (!dir.exists()) {
            dir.mkdirs()
            dir.createNewFile()
        }

        // The fourth argument is the record directory, which lets an interrupted upload of the
        // same file and key continue from the parts already sent.
        val resumableRequest = ResumableUploadRequest(ossInfo.bucketName, objectKey, filePath,
                MediaFileUtils.cacheDir)
        // 设置可关闭和断点续传
        resumableRequest.setDeleteUploadOnCancelling(false)

        // The holder is created once, outside the create block, so the block that starts the task
        // and doOnDispose both see the same reference; disposing before the task starts finds
        // null.
        val threadTask = Ref.ObjectRef<OSSAsyncTask<ResumableUploadResult>?>()
        // Each subscription starts a new SDK task and overwrites the holder.
        return Observable.create<Int>({
            runResumableUpload(resumableRequest, threadTask, this, it)
        }).doOnDispose({
            cancelTask(threadTask)
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Encodes the bitmap as a JPEG at quality 100, holds the whole result in memory, and sends it
     * in one put request; any exception thrown by the client reaches the caller.
     */
    fun uploadBitmap(bitmap: Bitmap, objectKey: String) {
        val byteOs = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteOs)

        val thumbData = byteOs.toByteArray()
        byteOs.close()

        val putObjectRequest = PutObjectRequest(ossInfo.bucketName, objectKey, thumbData)
        ossClient.putObject(putObjectRequest)
    }

    companion object {
        private fun runResumableUpload(
                resumableRequest: ResumableUploadRequest,
                threadTask: Ref.ObjectRef<OSSAsyncTask<ResumableUploadResult>?>,
                uploader: OssUploader,
                emitter: ObservableEmitter<Int>) {
            resumableRequest.setProgressCallback { request, currentSize, totalSize ->
                publishProgress(
                        emitter, resumableRequest, currentSize, totalSize)
            }

            try {
                // getResult blocks this io thread until the upload succeeds, fails or is
                // cancelled, while progress arrives through the callback set above.
                threadTask.element = uploader.ossClient.asyncResumableUpload(resumableRequest, null)
                threadTask.element?.getResult()
            } catch (e: Exception) {
                // Once the subscriber has disposed, an error is not delivered, including one
                // raised by the cancellation in cancelTask.
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }

            emitter.onComplete()
        }

        private fun publishProgress(
                emitter: ObservableEmitter<Int>,
                request: ResumableUploadRequest,
                currentSize: Long,
                totalSize: Long) {
            // The multiplication happens in Long before the division, so precision is kept: 350 of
            // 1000 bytes gives 35000 / 1000 = 35.
            emitter.onNext((100 * currentSize / totalSize).toInt())
        }

        private fun cancelTask(threadTask: Ref.ObjectRef<OSSAsyncTask<ResumableUploadResult>?>) {
            threadTask.element?.cancel()
        }
    }
}

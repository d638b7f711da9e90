/*
 * Keeps an order's files in step between a local cache table and the server. queryFile reads the
 * cached rows in the background and then fetches the server list, which QueryFileObserver appends
 * before posting both; it also records the order number that deleteFile sends later. addFile saves
 * a row, then uploadFileAndSave uploads the bytes, registers the returned fileId through saveFile
 * and posts the model on EventBus with state 3 on success or 2 on failure. uploadingList and
 * mCompositeDisposable track the uploads in flight, so onCleared can stop them and mark them
 * failed.
 */
package com.telrirex.app.viewmodel

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telrirex.app.dao.OrderFileCacheDao
import com.telrirex.app.model.ServerFileModel
import com.telrirex.core.net.rx.RxRestClient
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import library.FileHashUtils
import library.BackgroundScheduler
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.io.File

/**
 * 功能列表
 * 1. 查询
 *     1.1 查询 本地文件
 *     1.2 查询 服务 文件
 *     1.3 本地文件 上传中
 * 2. 新增
 *     1. 保存文件 - 本地
 *     2. 上传文件 - 服务端， 保存进数据库。 - 更新 本地数据以及状态,以及添加 fileId
 *     3. 刷新列表
 *     4. 再次上传
 * 3. 删除
 *     1. 删除本地文件，   2. 删除 服务端 以及 数据库
 * 4. 再次上传
 *     状态过程
 *         - 2 后端返回失败
 *         - 3 后端返回成功
 */
class FileUploadViewModel : BaseViewModel() {

    /**
     * Holds every upload subscription; onCleared disposes it, so no late callback reaches a
     * cleared view model.
     */
    private val mCompositeDisposable = CompositeDisposable()
    var taskId: Long? = null

    /**
     * Models whose upload has started; an entry leaves only on success, so onCleared marks
     * whatever is left as failed.
     */
    val uploadingList: MutableList<ServerFileModel> = mutableListOf()
    /**
     * Set by queryFile and sent by deleteFile, so a delete made before any query sends a null
     * orderNo.
     */
    var mOrderNo: String? = null

    /**
     * Marks server rows as uploaded: each row gets state 3 and has its fileSuffix copied into
     * fileType; the list is changed in place and returned as it is.
     */
    internal fun dealQueryDatas(datas: List<ServerFileModel>): List<ServerFileModel> {
        var serverFileModel: ServerFileModel
        for (temp in datas) {
            serverFileModel = temp as ServerFileModel
            serverFileModel.fileType = serverFileModel.fileSuffix
            serverFileModel.state = 3
        }
        return datas
    }

    @SuppressLint("CheckResult")
    private fun uploadFile(model: ServerFileModel): Observable<ServerFileModel> {
        val file = File(model.localPath)
        return RxRestClient.create()
                .url("/media/file/upload/YOUR_UPLOAD_APP_ID")
                .file(file)
                .build()
                .upload()
                .flatMap { t: String ->
                    val jsonObject = JSONObject(t)
                    // A nonzero code becomes an exception that carries the server message, so the
                    // chain ends in onError and saveFile is never called.
                    val code = jsonObject.optInt("code")
                    if (code != 0) {
                        throw Exception(jsonObject.optString("message"))
                    }
                    val data = jsonObject.optJSONObject("data")
                    model.fileId = data.optString("fileId")
                    Observable.just(model)
                }

    }

    /**
     * 上传文件和保存到服务端
     */
    private fun uploadFileAndSave(serverFileModel: ServerFileModel) {
        uploadingList.add(serverFileModel)
        val file = File(serverFileModel.localPath)

        // The hash is computed once and stored by row id before the upload, so a later re-upload
        // reuses it.
        if (serverFileModel.fileMD5.isNullOrEmpty()) {
            serverFileModel.fileMD5 = FileHashUtils.hash(file)
            serverFileModel.update(serverFileModel.id)
        }
        uploadFile(serverFileModel)
            .flatMap { serverModel ->
                saveFile(serverModel)
            }
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                    mCompositeDisposable.add(d)

                }

                override fun onComplete() {

                }

                override fun onNext(sResult: String) {
                    // A save response that is not valid JSON is ignored; the model still counts as
                    // uploaded.
                    try {
                        val jsonObject = JSONObject(sResult)
                        serverFileModel.fileId = jsonObject.optString("fileId")
                        serverFileModel.fileUrl = jsonObject.optString("fileUrl")
                    } catch (exception: Exception) {

                    }
                    // On success the cache row is removed rather than updated, and listeners
                    // receive the model with state 3.
                    serverFileModel.state = 3
                    // 删除在本地缓存的数据
                    OrderFileCacheDao.deleteById(serverFileModel.id)
                    uploadingList.remove(serverFileModel)
                    EventBus.getDefault().post(serverFileModel)
                }

                override fun onError(e: Throwable) {
                    // On failure the model keeps its cache row and stays in uploadingList, and
                    // state 2 is stored so that reUploadFile can retry it.
                    serverFileModel.state = 2
                    serverFileModel.update(serverFileModel.id)
                    EventBus.getDefault().post(serverFileModel)
                }


            })
    }

    //region publics

    /**
     * 本地创建 任务
     */
    fun addFile(fileModel: ServerFileModel) {
        //不管上传结果，先存本地
        fileModel.save()
        // uploadFileAndSave relies on the id of the saved row for update and deleteById.
        uploadFileAndSave(fileModel)
    }

    fun deleteFile(fileModel: ServerFileModel): LiveData<Boolean> {
        val deleteLiveData = MutableLiveData<Boolean>()
        // With no fileId the file never reached the server, so only the cache row is removed and
        // true is posted at once.
        if (TextUtils.isEmpty(fileModel.fileId)) {
            OrderFileCacheDao.deleteById(fileModel.id)
            deleteLiveData.postValue(true)
            return deleteLiveData
        }
        // A local row that already got a fileId is deleted here as well as on the server.
        if (fileModel.state != 3) {
            // Rows in state 3 stay in the cache; other rows are dropped before the server call,
            // whatever its result.
            OrderFileCacheDao.deleteById(fileModel.id)
        }
        RxRestClient.create()
                .url("/web-ss/app/order/other/info/file/remove")
                .params("orderNo", mOrderNo)
                .params("fileId", fileModel.fileId)
                .build()
                .postCias(String::class.java)
                .subscribe(DeleteFileObserver(deleteLiveData))
        return deleteLiveData
    }

    override fun onCleared() {
        super.onCleared()
        // 清空任务（保存在本地,及相关）
        mCompositeDisposable.dispose()
        // Uploads cut off by dispose are marked failed and stored, so they show state 2 the next
        // time.
        uploadingList.forEach {
            it.state = 2
            it.update(it.id)
        }
    }

    fun queryFile(orderNo: String): LiveData<List<ServerFileModel>> {
        val result = MutableLiveData<List<ServerFileModel>>()
        val datas = mutableListOf<ServerFileModel>()
        mOrderNo = orderNo

        //查询本地数据
        Observable.create<String> { emit ->
            val historyImages = OrderFileCacheDao.getHistory(orderNo)
            // Cached rows come first in datas; QueryFileObserver appends the server rows after
            // them.
            if (historyImages != null)
                datas.addAll(historyImages)
            // The empty string only triggers the flatMap into the server request, which runs after
            // the cache read.
            emit.onNext("")
        }
            .subscribeOn(BackgroundScheduler.get())
            .flatMap { queryNetFileList(orderNo) }
            .subscribe(QueryFileObserver(datas, this, result))
        return result
    }

    /**
     * 获取服务端文件列表
     */
    private fun queryNetFileList(orderNo: String): Observable<String> {
        return RxRestClient.create()
            .url("/web-ss/app/order/other/info/file/list")
            .params("orderNo", orderNo)
            .build()
            .postCias(String::class.java)
    }


    //endregion

    fun reUploadFile(fileModel: ServerFileModel) {
        uploadFileAndSave(fileModel)
    }

    /**
     * 1. 上传到服务端之后，
     * 2. 调用保存接口
     */
    fun saveFile(serverFileModel: ServerFileModel): Observable<String> {
        // Needs the fileId that uploadFile has already set; uploadFileAndSave parses this response
        // for fileId and fileUrl.
        return RxRestClient.create()
                .url("/web-ss/app/order/other/info/file/save")
                .params("orderNo", serverFileModel.orderNo)
                .params("fileId", serverFileModel.fileId)
                .params("fileName", serverFileModel.fileName)
                .build()
                .postCias(String::class.java)
    }
}

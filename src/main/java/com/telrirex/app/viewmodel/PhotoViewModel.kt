/*
 * Holds the photo-taking state for one task and drives the screens that show it. That state is a
 * template tree of first kinds, second kinds and leaf photo items, a flat list of uncategorized
 * images, and per-car lists of smart-classified images. initData has to run first: it zips the
 * template request, the server's completed images and the locally cached images, merges them into
 * mTemplate, unCategorizedList and smartListMap, and then refreshUI recomputes the to-do count and
 * posts the mode. The creation, classification, deletion and rotation methods change these shared
 * structures and report through LiveData. Upload-service callbacks postpone themselves until
 * initialization has finished.
 */
package com.telrirex.app.viewmodel

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.telrirex.app.dao.SurvayPhotoCacheDao
import com.telrirex.app.image.ImageCompressor
import com.telrirex.app.image.UploadImageService
import com.telrirex.app.model.ClassifyResultModel
import com.telrirex.app.model.H5TaskModel
import com.telrirex.app.model.PhotoFirstKind
import com.telrirex.app.model.PhotoItem
import com.telrirex.app.model.PhotoKindAddModel
import com.telrirex.app.model.PhotoSecondKind
import com.telrirex.app.model.PhotoTemplateBaseModel
import com.telrirex.app.model.ServerImageModel
import com.telrirex.app.model.SmartKind
import com.telrirex.app.model.TemplateModel
import com.telrirex.app.model.TemplateValueModel
import com.telrirex.app.utils.CollectionUtil
import com.telrirex.app.utils.GlideExtendUtil
import com.telrirex.app.utils.TaskPhotoHelper
import com.telrirex.app.utils.attachImagesToTemplate
import com.telrirex.app.utils.isLossWorkType
import com.telrirex.app.utils.isNewOrderType
import com.telrirex.app.utils.isPendingOperation
import com.telrirex.app.utils.prepareTemplate
import com.telrirex.app.utils.proOperationNine
import com.telrirex.app.utils.proOperationTen
import com.telrirex.app.utils.proOperationTwoOrThree
import com.telrirex.core.config.ConfigAccess
import com.telrirex.core.net.rx.RxRestClient
import com.telrirex.core.net.rx.SimpleObserver
import com.telrirex.survey.R
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.observers.DisposableObserver
import library.MainThreadScheduler
import library.BackgroundScheduler
import library.ServerImageFactory
import library.OrderTypes
import library.TemplateTypes
import library.ToastUtils
import org.json.JSONObject
import picture_library.entity.LocalMedia
import java.io.File
import java.util.HashSet
import java.util.LinkedHashMap

/**
 * Every request method reads mTask, so it has to be assigned before initData or any creation
 * method runs. The template, the uncategorized list and the smart lists are handed out by
 * reference through the getters, so callers see and can change the very lists this view model
 * works on.
 */
class PhotoViewModel : BaseViewModel() {
    /**
     * 任务
     */
    lateinit var mTask: H5TaskModel

    /**
     * 分类状态
     */
    private var orderMode = 0

    /**
     * 项目总待拍数
     */
    private var todoNum = 0

    /**
     * 模版
     */
    private var mTemplate: MutableList<PhotoFirstKind> = mutableListOf()

    /**
     * 车辆列表
     */
    private val smartKindList = mutableListOf<SmartKind>()

    /**
     * 未使用智能分类的照片
     */
    private var unCategorizedList: MutableList<ServerImageModel> = mutableListOf()

    /**
     * 智能分类照片
     */
    private lateinit var smartListMap: MutableMap<Long, MutableList<ServerImageModel>>

    /**
     * 连续拍摄的照片加入未分类列表
     */
    fun createContinuePhotos(list: List<Any>, category: Int): MutableLiveData<ServerImageModel> {
        val live = MutableLiveData<ServerImageModel>()

        // Each input is compressed asynchronously and flatMapped, so results can arrive out of
        // input order. Each result becomes a placeholder model tied to the task, is appended to
        // unCategorizedList and is cached in the database before it reaches the observer on the
        // main thread.
        Observable.fromIterable(list).flatMap { ImageCompressor.compressAsync(it, category) }.map { value ->
            val img = ServerImageFactory.buildPlaceholder(value, mTask.taskId)
            // passBackSort is the selection time with three zeros appended as text; for example,
            // selectTime 42 gives "42000". Later sorts compare these values as strings, not as
            // numbers.
            img.passBackSort = value.selectTime.toString() + "000"

            unCategorizedList.add(img)

            //插入到待上传数据库
            SurvayPhotoCacheDao.insert(img)

            return@map img
        }.observeOn(MainThreadScheduler.get())
            .subscribe(ImageUploadObserver(live))
        // The LiveData is returned at once and filled later by ImageUploadObserver, so callers
        // must observe it rather than read its value right away.
        return live
    }

    /**
     * 创建照片并放入二级分类
     */
    fun createPhotos(
        list: List<Any>, selectedSecondKind: PhotoSecondKind, imageType: Int, smart: Boolean, from: String
    ): MutableLiveData<PhotoSecondKind> {
        val live = MutableLiveData<PhotoSecondKind>()

        Observable.fromIterable(list).flatMap {
            // A LocalMedia whose mimeType equals 2 passes through without compression; every other
            // item is compressed with imageType.
            if (it is LocalMedia && it.mimeType == 2) {
                return@flatMap Observable.just<LocalMedia>(it)
            } else {
                return@flatMap ImageCompressor.compressAsync(it, imageType)
            }
        }.map { value ->
            val empty = TaskPhotoHelper.obtainFreeItem(selectedSecondKind.leafList)
            empty.serverImageModel = ServerImageFactory.buildFromSecondKind(value, selectedSecondKind, empty, from, mTask.proOrderOperation, mTask.taskId, mTask.orderNo)
            empty.serverImageModel.passBackSort = value.selectTime.toString() + "000"
            // sort is the second kind's own leaf list, not a copy, so sortImages reorders the
            // displayed leaves in place after every added photo.
            val sort = selectedSecondKind.leafList

            sortImages(sort)
            SurvayPhotoCacheDao.insert(empty.serverImageModel)
            return@map empty
        }.observeOn(MainThreadScheduler.get())
            .subscribe(PhotoKindObserver(smart, this, live, selectedSecondKind))
        return live
    }

    /**
     * Orders leaves in place: leaves without a photo come before leaves with one, and taken leaves
     * are ordered by their passBackSort strings. For example, [taken "5000", empty, taken "3000"]
     * ends as [empty, taken "3000", taken "5000"].
     */
    private fun sortImages(sort: MutableList<PhotoItem>) {
        sort.sortWith(Comparator { o1, o2 ->
            if (o1.isPhotoTaken() && o2.isPhotoTaken()) { // 两者都拍摄了照片
                try {
                    val time1 = o1.serverImageModel.passBackSort
                    val time2 = o2.serverImageModel.passBackSort
                    time1.compareTo(time2)
                } catch (e: Exception) {
                    0
                }
            } else if (o1.isPhotoTaken()) { // 只有o1拍摄了照片
                1
            } else { // 只有o2拍摄了照片或都没拍摄
                -1
            }
        })
    }

    /**
     * 添加一级分类的智能分类照片
     */
    fun createSmartPhotos(list: List<Any>, firstKind: PhotoFirstKind, imageType: Int): MutableLiveData<ServerImageModel> {
        val live = MutableLiveData<ServerImageModel>()
        // Images for a first kind are built with the flag !isPartTimeTask(). addFirstSmart then
        // registers each one: it puts the image at the front of unCategorizedList and marks the
        // kind as classifying.
        Observable.fromIterable(list).flatMap { ImageCompressor.compressAsync(it, imageType) }.map { value ->
            val img = ServerImageFactory.buildFromFirstKind(value, firstKind, mTask.proOrderOperation, mTask.taskId, !isPartTimeTask())
            img.passBackSort = value.selectTime.toString() + "000"

            addFirstSmart(firstKind, img)
            SurvayPhotoCacheDao.insert(img)
            return@map img
        }.observeOn(MainThreadScheduler.get())
            .subscribe(ImageSaveObserver(live))
        return live
    }

    /**
     * 添加智能分类照片
     */
    fun createSmartPhotos2(list: List<Any>, smartKind: SmartKind, imageType: Int, smart: Boolean = true, from: String): MutableLiveData<SmartKind> {
        val live = MutableLiveData<SmartKind>()

        Observable.fromIterable(list).flatMap { ImageCompressor.compressAsync(it, imageType) }.map { value ->
            val img = ServerImageFactory.buildFromRelated(value, mTask.taskId, smartKind.carNo, smartKind.carId, from)
            img.passBackSort = value.selectTime.toString() + "000"

            addSmartImage(img, smartKind)
            SurvayPhotoCacheDao.insert(img)
            return@map img
        }.observeOn(MainThreadScheduler.get())
            .subscribe(SmartKindObserver(smart, this, live, smartKind))
        return live
    }

    /**
     * 模版及智能分类模式
     */
    private val loadLiveData = MutableLiveData<Int>()

    /**
     * 待上传数量改变监听
     */
    private val numLiveData = MutableLiveData<Int>()

    /**
     * 智能分类
     */
    private val smartLiveData = MutableLiveData<SmartKind>()

    /**
     * 分类
     */
    private val classifyLiveData = MutableLiveData<Bundle>()

    /**
     * 智能分类照片拍摄数及最后一张封面
     */
    private val smartCameraLiveData: MutableLiveData<Pair<Int, ServerImageModel?>> = MutableLiveData<Pair<Int, ServerImageModel?>>()

    /**
     * 批量上传成功
     */
    private val uploadResultLiveData = MutableLiveData<Unit>()

    /**
     * 智能分类照片
     */
    private val classifyResultLiveData = MutableLiveData<Pair<Long?, ServerImageModel>>()

    /**
     * 删除单个平铺照片
     */
    private val deleteImageLiveData: MutableLiveData<ServerImageModel> = MutableLiveData<ServerImageModel>()

    /**
     * 删除单个节点照片
     */
    private val deletePhotoItemLiveData: MutableLiveData<Pair<PhotoItem, ServerImageModel>> = MutableLiveData<Pair<PhotoItem, ServerImageModel>>()

    /**
     * These getters hand out the mutable LiveData objects themselves, so view-layer observers
     * receive every postValue made below. loadLiveData carries orderMode after each refreshUI.
     */
    fun getLoadLiveData(): MutableLiveData<Int> = loadLiveData

    fun getNumLiveData(): MutableLiveData<Int> = numLiveData

    fun getSmartLiveData(): MutableLiveData<SmartKind> = smartLiveData

    fun getClassifyLiveData(): MutableLiveData<Bundle> = classifyLiveData

    fun getSmartCameraLiveData(): MutableLiveData<Pair<Int, ServerImageModel?>> = smartCameraLiveData

    fun getUploadResultLiveData(): MutableLiveData<Unit> = uploadResultLiveData

    fun getClassifyResultLiveData(): MutableLiveData<Pair<Long?, ServerImageModel>> = classifyResultLiveData

    /**
     * deleteImage and deletePhotoItem return these shared instances, so an observer sees the
     * results of every deletion, not only those of its own call.
     */
    fun getDeleteImageLiveData() = deleteImageLiveData

    fun getDeletePhotoItemLiveData() = deletePhotoItemLiveData

    /**
     * 上传binder
     */
    private var mBinder: UploadImageService.UploadBinder? = null

    /**
     * Created lazily with the no-argument constructor, so it binds to the looper of the thread
     * that first reads it. The upload callbacks use it to retry themselves every 400 ms while
     * isInitRequesting is true.
     */
    private val mHandler: Handler by lazy { Handler() }

    /**
     * 初始化数据结束之后，才允许其它线程接触图片分类数据结构
     */
    private var isInitRequesting = false

    /**
     * 旋转请求进行中
     */
    private var isRequesting = false

    /**
     * 实时获取上拉框位置
     */
    fun findAdapterPosition(any: Any): Int? {
        // index counts rows in display order: uncategorized images first, then for each first kind
        // its own row, each second kind's row and that second kind's leaves. With two
        // uncategorized images, the first first kind is at 2, its first second kind at 3 and that
        // kind's first leaf at 4.
        var index = -1
        unCategorizedList.forEach {
            index++
            if (any == it) {
                return index
            }
        }
        mTemplate.forEach { first ->
            index++
            if (any == first) {
                return index
            }
            first.secondLevelList.forEach { second ->
                index++
                if (any == second) {
                    return index
                }

                // A checked optional second kind (mustProvide "0") shows no leaf rows, so its
                // leaves are neither searched nor counted.
                if ("0" == second.mustProvide && second.checked) {
                    return@forEach
                }

                second.leafList.forEach { leaf ->
                    index++
                    if (any == leaf) {
                        return index
                    }
                }
            }
        }
        // Null means the object matches no displayed row.
        return null
    }

    /**
     * 查找照片节点所属的二级分类
     */
    fun findParent(photoItem: PhotoItem): PhotoSecondKind? {
        mTemplate.forEach { first ->
            first.secondLevelList.forEach { second ->
                if (second.leafList.contains(photoItem)) {
                    return second
                }
            }
        }
        return null
    }

    /**
     * 实时获取最近未拍摄节点
     */
    fun findFirstUnTakeItem(): PhotoItem? {
        // Walks the template in display order and returns the first required leaf (necessary "1")
        // without a photo. It skips second kinds without leaves and checked optional ones, the
        // same exclusions computeTotalUnTakePhotos uses.
        mTemplate.forEach { first ->
            val secondList = first.secondLevelList ?: return@forEach

            secondList.forEach { second ->
                if (second.leafList.isNullOrEmpty()) {
                    return@forEach
                }

                if ("0" == second.mustProvide && second.checked) {
                    return@forEach
                }

                second.leafList.forEach { leaf ->
                    if ("1" == leaf.necessary && !leaf.isPhotoTaken()) {
                        return leaf
                    }
                }
            }
        }

        return null
    }

    fun getUILiveData() = mStateLiveData

    /**
     * Maps the task's operation to a title resource: 2 gives damage, 3 injury, 4, 6 or 7 loss, 9
     * or 10 media, and anything else the survey title.
     */
    fun getPageTitle(): String {
        val codeId = when {
            mTask.proOrderOperation == 2 -> R.string.damage_title
            mTask.proOrderOperation == 3 -> R.string.injure_title
            mTask.proOrderOperation == 4 || mTask.proOrderOperation == 6 || mTask.proOrderOperation == 7 -> R.string.loss_title
            mTask.proOrderOperation == 9 || mTask.proOrderOperation == 10 -> R.string.media_title
            else -> R.string.survy_title
        }
        return ConfigAccess.getContext().getString(codeId)
    }

    fun isInjuryOrDamage(): Boolean {
        return proOperationTwoOrThree(mTask)
    }

    fun setBinder(binder: UploadImageService.UploadBinder) {
        mBinder = binder
    }

    /**
     * Listeners are registered only when setBinder has already run; with no binder the call does
     * nothing.
     */
    fun addBindListener(l: UploadImageService.UploadListener) {
        mBinder?.addListener(l)
    }

    fun clearBinderListener() {
        mBinder?.clearListeners()
    }

    /**
     * Drops the binder and empties the template and the uncategorized list in place, so any
     * reference obtained from the getters also becomes empty. smartKindList and smartListMap are
     * left as they are.
     */
    fun release() {
        mBinder = null
        mTemplate.apply { clear() }
        unCategorizedList.apply { clear() }
    }

    fun completed() = todoNum == 0

    /**
     * Synchronized on the view model, like the smart-image methods that also change the shared
     * image structures.
     */
    @Synchronized
    private fun computeTotalUnTakePhotos() {
        // total counts required leaves still without a photo and exactTotal counts all required
        // leaves. Second kinds without leaves and checked optional second kinds are skipped.
        var total = 0
        var exactTotal = 0
        mTemplate.forEach { first ->
            val secondList = first.secondLevelList
            if (secondList.isNullOrEmpty()) {
                return@forEach
            }
            first.secondLevelList.forEach { second ->
                if (second.leafList.isNullOrEmpty()) {
                    return@forEach
                }
                if ("0" == second.mustProvide && second.checked) {
                    return@forEach
                }
                second.leafList.forEach {
                    val necessary = it.necessary
                    if ("1" == necessary) {
                        exactTotal++

                        val isExist = it.isPhotoTaken()
                        if (!isExist) {
                            total++
                        }
                    }
                }
            }
        }

        // 兼职查勘待拍照片不超过一半时，提交下一步
        if (isPartTimeTask() && mTask.proOrderOperation == 0 && !isReport && total * 1.0f / exactTotal <= 0.5f) {
            // Applies only to a part-time task with operation 0. With exactTotal 10, a total of 5
            // gives 0.5 and triggers the step, while 6 does not. With exactTotal 0 the ratio is
            // NaN or infinite and the test fails. The flag is set before the request, so later
            // recounts never send it again, whatever the request's outcome.
            isReport = true
            partTimeNextStep()
        }

        todoNum = total
        getNumLiveData().postValue(total)
    }

    /**
     * getUploadingImg is read once, while the zip is being built. Images that a binder set later
     * reports as uploading are therefore not marked as uploading in this load.
     */
    fun initData() {
        showLoadingUI()

        var flowable = requestTemplate()

        // Injury and damage tasks also fetch the info progress, which flags unfilled items.
        // Operations 9 and 10 get an extra video first kind appended to the template.
        if (isInjuryOrDamage()) {
            flowable = zipTemplateAndProgress(flowable)
        } else if (proOperationNine(mTask) || proOperationTen(mTask)) {
            flowable = flowable.map { appendVideoTemplate(it) }
        }

        // zip waits for all three sources and calls mergeTemplateData once with the template, the
        // server's completed images and the local history. An error from any one source fails the
        // whole load.
        Observable.zip(
            flowable,
            // 这里返回的是 TemplateValueModel
            TaskPhotoHelper.queryCompleteImages(mTask.taskId, null, proOperationTen(mTask) || proOperationNine(mTask)).subscribeOn(BackgroundScheduler.get()),
            // 返回的是 List<ServerImageModel>
            (getHistoryImg(getUploadingImg())),
            Function3<MutableList<PhotoFirstKind>, TemplateValueModel, List<ServerImageModel>, MutableList<PhotoFirstKind>> { t1, t2, t3 ->
                mergeTemplateData(t1, t2, t3)
            }
        )
            .observeOn(MainThreadScheduler.get())
            .subscribe(object : SimpleObserver<List<PhotoFirstKind>>() {
                // isInitRequesting stays true from subscription until completion or error.
                // Meanwhile the upload callbacks keep reposting themselves, so they never change
                // lists that mergeTemplateData is rebuilding.
                override fun onStart() {
                    super.onStart()
                    isInitRequesting = true
                }

                // refreshUI runs only after the merge, so the count and the mode reflect the
                // merged template.
                override fun onComplete() {
                    super.onComplete()
                    refreshUI()
                    hideLoadingUI()
                    isInitRequesting = false
                }

                override fun onError(throwable: Throwable) {
                    showFailUI(throwable.message.toString())
                    isInitRequesting = false
                }
            })
    }


    /**
     * 读取本地缓存照片：已上传的保持3，上传中的标记1，其余标记2
     */
    private fun getHistoryImg(list: List<ServerImageModel>): Observable<List<ServerImageModel>> {
        // Reads the cache on the background scheduler. list holds the images the binder reported
        // as uploading when initData started.
        return Observable.create<List<ServerImageModel>> {
            emitHistory(list, it)
        }.subscribeOn(BackgroundScheduler.get())
    }

    /**
     * 获取上传中的照片
     */
    private fun getUploadingImg(): MutableList<ServerImageModel> {
        return mBinder?.getUploadingImages() ?: mutableListOf()
    }

    /**
     * Marks each cached image: status 3 stays 3, an id found in the uploading list becomes 1, and
     * anything else becomes 2. For example, cached ids 5 (status 3), 6 and 7 with uploading [6]
     * end as 3, 1 and 2. A null cache result is emitted as an empty list.
     */
    private fun emitHistory(result: List<ServerImageModel>, it: ObservableEmitter<List<ServerImageModel>>) {
        val inDb = SurvayPhotoCacheDao.getHistory(mTask.taskId) ?: mutableListOf()

        val temp = result.map { it.id }

        inDb.forEach {
            it.uploadStatus = when {
                it.uploadStatus == 3 -> 3
                temp.contains(it.id) -> 1
                else -> 2
            }
        }

        it.onNext(inDb)
        it.onComplete()
    }

    /**
     * 拉取模版数据
     */
    private fun requestTemplate(): Observable<MutableList<PhotoFirstKind>> {
        // Loss operations 4, 6 and 7 use the loss template endpoint with no template type.
        // Operations 2 and 3 request the damage or injury type. Other operations send the task's
        // order type code, or the survey code when that is empty. Only operations 9 and 10 send
        // pageIndex 2.
        val requestUrl = when (mTask.proOrderOperation) {
            4, 6, 7 -> "/web-ss/app/loss/image/template"
            else -> "/web-ss/app/task/image/template"
        }
        var templateType: String? = null
        templateType = when (mTask.proOrderOperation) {
            2 -> TemplateTypes.damage().code
            3 -> TemplateTypes.injury().code
            4, 6, 7 -> null
            else -> {
                if (mTask.orderTypeCode.isNullOrEmpty()) OrderTypes.survey().code else mTask.orderTypeCode
            }
        }

        val pageIndex = if (mTask.proOrderOperation == 9 || mTask.proOrderOperation == 10) 2 else null
        return RxRestClient.create()
            .url(requestUrl)
            .params("taskId", mTask.taskId)
            .params("templateType", templateType)
            .params("pageIndex", pageIndex)
            .build()
            .postCias(TemplateModel::class.java).observeOn(BackgroundScheduler.get()).map {
            // orderMode is set as a side effect of every template request: 2 when
            // isPendingOperation holds, 1 when the template is marked multiple, otherwise 0.
            // refreshUI later turns 2 into 3 once any photo exists.
            orderMode = when {
                isPendingOperation(mTask) -> 2
                it.isMultiple == "1" -> 1
                else -> 0
            }
            // prepareTemplate runs before the list is emitted, so every consumer receives an
            // already prepared template.
            prepareTemplate(it.firstLevelList)

            return@map it.firstLevelList
        }

    }

    /**
     * Returns the ids listed under infoUnfilled, taken from the damage section for operation 2 and
     * from the injured section otherwise. A missing section or malformed JSON is caught, and the
     * result is whatever ids were read before that point, possibly none.
     */
    private fun queryInfoProgress(): Observable<List<Long>> {
        return RxRestClient.create()
            .url("/web-ss/app/task/check/progress")
            .params("taskId", mTask.taskId)
            .build()
            .postCias(String::class.java).map {
            val list = mutableListOf<Long>()
            try {
                val json = JSONObject(it)
                val lit = if (mTask.proOrderOperation == 2) "damage" else "injured"
                val o = json.optJSONObject(lit).optJSONArray("infoUnfilled")
                val n = o.length()
                for (i in 0 until n) {
                    list.add(o.optLong(i))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return@map list
        }
    }

    /**
     * Sets infoCompleted to 1 on each first kind, then back to 0 when its damage id (operation 2)
     * or injury id is among the unfilled ids. With unfilled [11] and kinds with ids 11 and 12, the
     * first kind gets 0 and the second gets 1. The list is changed in place and emitted again.
     */
    private fun zipTemplateAndProgress(flowable: Observable<MutableList<PhotoFirstKind>>): Observable<MutableList<PhotoFirstKind>> {
        return Observable.zip(
            flowable,
            queryInfoProgress()
        ) { first, progress ->
            first.forEach {
                it.infoCompleted = 1

                progress.forEach fidFor2@{ uid ->
                    val id: Long? = if (mTask.proOrderOperation == 2) {
                        it.damageId
                    } else {
                        it.injureId
                    }

                    if (id == null || uid != id) {
                        return@fidFor2
                    }

                    it.infoCompleted = 0
                }
            }
            return@zip first
        }
    }

    /**
     * The video kind is appended at the end, so it is displayed after all template kinds.
     */
    private fun appendVideoTemplate(firstLevelList: MutableList<PhotoFirstKind>): MutableList<PhotoFirstKind> {
        val createVideoPhotoKind = TaskPhotoHelper.createVideoPhotoKind(proOperationNine(mTask))
        firstLevelList.add(createVideoPhotoKind)
        return firstLevelList
    }


    /**
     * 合并模版、服务端照片及本地缓存照片
     */
    private fun mergeTemplateData(templates: MutableList<PhotoFirstKind>, remotePhotos: TemplateValueModel, historyList: List<ServerImageModel>): MutableList<PhotoFirstKind> {
        // The server image list is reversed in place before anything else, which sets the order in
        // which images are attached.
        remotePhotos.listCompleteImage.reverse()

        // The order matters: after the clear, initSmart fills unCategorizedList with smart photos
        // and cached smart images. The removeAll below then strips those same entries, by
        // equality, from the server list as well.
        unCategorizedList.clear()
        initSmart(templates)

        remotePhotos.listCompleteImage.forEach {
            // Server images reported as unclassified get kind 2 and join the uncategorized list.
            if (it.isUnclassified()) {
                it.kind = 2
                unCategorizedList.add(it) //未分类
            }
        }

        //服务器上获取的照片去除未分类的照片
        remotePhotos.listCompleteImage.removeAll(unCategorizedList)

        // Cached images of kind 2 are uncategorized too. Every other cached image goes into
        // partList and is appended to the server list, so attachImagesToTemplate places it just
        // like a server image.
        historyList.forEach {
            if (it.kind == 2) {
                unCategorizedList.add(it)
            }
        }

        //本地缓存中已分类的照片
        val partList = mutableListOf<ServerImageModel>()
        partList.addAll(historyList)
        partList.removeAll(unCategorizedList)

        remotePhotos.listCompleteImage.addAll(partList)

        //将照片数据挂到模版上，再放到mTemplate中
        attachImagesToTemplate(templates, remotePhotos)

        // mTemplate keeps its list object and is refilled in place, so references handed out
        // earlier stay valid.
        mTemplate.apply {
            clear()
            addAll(templates)
        }

        return templates
    }

    /**
     * Reuses the current mTemplate, recomputes infoCompleted for each first kind in place and
     * refreshes the UI. Any other task type returns without a request.
     */
    fun refreshInjuryOrDamage() {
        if (!isInjuryOrDamage()) {
            return
        }

        val flowable = Observable.just(mTemplate)
        zipTemplateAndProgress(flowable).subscribeOn(BackgroundScheduler.get())
            .observeOn(MainThreadScheduler.get())
            .subscribe(object : Observer<MutableList<PhotoFirstKind>> {
                override fun onSubscribe(d: Disposable) {
                    showLoading()
                }

                override fun onNext(t: MutableList<PhotoFirstKind>) {
                    refreshUI()
                }

                override fun onComplete() {
                    dismissLoading()
                }

                override fun onError(e: Throwable) {
                    ToastUtils.show(R.string.query_progress_fail, e.message.toString())
                    dismissLoading()
                }

            })
    }

    /**
     * 刷新智能分类照片列表
     */
    fun refreshSmart(smartKind: SmartKind, cover: ServerImageModel?) {
        // Collects the car's smart images plus taken leaves with operationType "6" from related
        // first kinds, then posts the count and a cover. getSmartList requires smartListMap to
        // hold the car id; a car that initSmart did not register throws.
        var selected = cover
        val smartList = getSmartList(smartKind.carId)
        val smartAll = mutableListOf<ServerImageModel>()
        smartAll.addAll(smartList.toList())

        val related = mutableListOf<PhotoFirstKind>()

        mTemplate.forEach {
            // A first kind is related when it has the car's id. For the target car it is also
            // related when its code is "00", or when its code is "01" or "03" and its relationId
            // equals the car id.
            var valid = it.carId == smartKind.carId

            if (smartKind.isTarget) {
                valid = valid || it.code == "00"
                        || (it.code == "01" && smartKind.carId == it.relationId)
                        || (it.code == "03" && smartKind.carId == it.relationId)
            }

            if (!valid) {
                return@forEach
            }

            related.add(it)
        }

        val normalImg = mutableListOf<List<PhotoItem>>()
        related.forEach {
            val everyNormalImg = mutableListOf<PhotoItem>()

            it.secondLevelList.forEach {
                everyNormalImg.addAll(it.leafList)
            }
            normalImg.add(everyNormalImg)
        }

        val realNormalImg = mutableListOf<MutableList<ServerImageModel>>()
        normalImg.forEach { list ->
            val img = mutableListOf<ServerImageModel>()
            list.forEach {
                if (it.isPhotoTaken() && "6" == it.serverImageModel.operationType) {
                    img.add(it.serverImageModel)
                }
            }

            realNormalImg.add(img)
        }

        realNormalImg.forEach {
            smartAll.addAll(it)
        }

        // The given cover is kept only if it is still among the collected images. Otherwise the
        // last collected image is used, or null when nothing was collected. For example, 3 smart
        // images plus 2 matching leaves post (5, the last leaf's image).
        if (selected == null || !smartAll.contains(selected)) {
            selected = smartAll.lastOrNull()
        }

        getSmartCameraLiveData().postValue(smartAll.size to selected)
    }

    fun isUploading(): Boolean {
        return mBinder?.getUploadingImages()?.isNotEmpty() == true
    }

    /**
     * 刷新ui状态
     */
    fun refreshUI() {
        // The count is recomputed first, so completed() is already current when observers react to
        // the posted mode.
        computeTotalUnTakePhotos()

        // Mode 2 moves to 3 once any photo exists, whether uncategorized or on a leaf; nothing
        // here moves it back.
        if (orderMode == 2) {
            if (hasAnyPhoto()) {
                orderMode = 3
            }
        }
        getLoadLiveData().postValue(orderMode)
    }

    private fun hasAnyPhoto(): Boolean {
        if (unCategorizedList.isNotEmpty()) {
            return true
        }

        mTemplate.forEach { first ->
            if (first.secondLevelList.any { it.leafList.any { item -> item.isPhotoTaken() } }) {
                return true
            }
        }

        return false
    }

    fun hasUnCate(): Boolean {
        return unCategorizedList.isNotEmpty()
    }

    /**
     * 将firstKind转换成显示的集合
     */
    fun getEditData(first: PhotoFirstKind?): MutableLiveData<List<Any>> {
        val live = MutableLiveData<List<Any>>()
        live.postValue(TaskPhotoHelper.buildDisplayList(first, unCategorizedList))
        return live
    }

    /**
     * 获取未分类照片及已拍摄的非视频照片
     */
    fun getClassifyData(): MutableList<ServerImageModel> {
        // Uncategorized images come first, then taken non-video leaf images in template order. The
        // list itself is new, but it holds the same model objects.
        val activeImages = mutableListOf<ServerImageModel>()
        activeImages.addAll(unCategorizedList)

        mTemplate.forEach { first ->
            first.secondLevelList.forEach { second ->
                activeImages.addAll(second.leafList.filter { it.isPhotoTaken() && "1" != it.isVideo }.map { it.serverImageModel }.toMutableList())
            }
        }

        return activeImages
    }

    /**
     * 查询第一个上传中的照片
     */
    private fun findFirstUploadingImage(): ServerImageModel? {
        // Returns the first model with status 1, searching uncategorized images first and then
        // taken non-video leaves.
        unCategorizedList.forEach {
            if (it.uploadStatus == 1) {
                return it
            }
        }

        mTemplate.forEach { first ->
            first.secondLevelList.forEach { second ->
                second.leafList.forEach leaf@{ item ->
                    if (!item.isPhotoTaken()) {
                        return@leaf
                    }

                    if (item.serverImageModel.uploadStatus == 1 && "1" != item.isVideo) {
                        return item.serverImageModel
                    }
                }
            }
        }

        return null
    }

    /**
     * 切换模式
     */
    fun switchMode() {
        // Only mode 2 switches; in any other mode the call has no effect.
        if (orderMode == 2) {
            orderMode = 3
            refreshUI()
        }
    }

    /**
     * 启动智能分类页面，未指定时使用第一辆车
     */
    fun startSmartCamera(smartKind: SmartKind?) {
        // A null argument selects the first car, which requires smartKindList to be non-empty.
        val kind = smartKind ?: smartKindList[0]
        getSmartLiveData().postValue(kind)
    }

    /**
     * 启动分类页面
     */
    fun startClassifyFragment(selected: ServerImageModel?) {
        // While any image is uploading the classify page is not opened. This check runs before the
        // null check, so the toast shows even when nothing is selected.
        val count = findFirstUploadingImage()
        if (count != null) {
            ToastUtils.show("照片正在上传中，请稍后再试")
            return
        }
        selected ?: return

        val bundle = Bundle()
        bundle.putParcelable("selected", selected)
        getClassifyLiveData().postValue(bundle)
    }

    /**
     * 上传分类照片成功
     */
    fun onClassifySuccess(classify: ClassifyResultModel, image: ServerImageModel) {
        // Postponed in 400 ms steps while initData is loading, so the result is applied to the
        // merged template rather than to lists that are about to be rebuilt.
        if (isInitRequesting) {
            mHandler.postDelayed({ onClassifySuccess(classify, image) }, 400)
            return
        }

        // The pair captures the id before it is replaced by classify.id below, so observers
        // receive the image's previous id.
        val result = Pair(image.id, image)

        //待分类
        removeSmartImage(image)

        // The first kind must match the result's first-level code and, when the kind has a car id,
        // also the result's relation id.
        val firstKind: PhotoFirstKind? = mTemplate.firstOrNull {
            var valid = it.code == classify.firstLevelCode
            if (it.carId != null) {
                //存在分类车辆信息
                valid = valid && it.carId == classify.relationId
            }
            valid
        }

        var targetList: MutableList<PhotoItem>? = null
        if (firstKind != null) {
            // The second kind must match the second-level code, and its first leaf must carry the
            // image-level code.
            val second = firstKind.secondLevelList?.firstOrNull { it.code == classify.secondLevelCode && classify.imageLevelCode == it.leafList[0].code }
            targetList = second?.leafList
        }

        // An empty leaf is filled first. When every leaf is taken, a copy of the first leaf gets
        // the image and is appended, and the list is re-sorted. With no matching kind, targetLeaf
        // stays null and only the image fields change.
        var targetLeaf = targetList?.firstOrNull { !it.isPhotoTaken() }
        if (targetLeaf == null) {
            targetLeaf = targetList?.get(0)?.copy()
        }

        // kind 0 and status 3 mark the image as classified and uploaded, under the server-assigned
        // id.
        image.id = classify.id
        image.kind = 0
        image.uploadStatus = 3
        image.imageCode = targetLeaf?.code

        targetLeaf?.serverImageModel = image
        if (targetLeaf != null && targetList != null && !targetList.contains(targetLeaf)) {
            targetList.add(targetLeaf)
            sortImages(targetList)
        }

        getClassifyResultLiveData().postValue(result)
    }

    /**
     * 上传分类照片失败
     */
    private fun onClassifyFailed(id: Long?, targetImage: ServerImageModel) {
        // Returns the failed smart image to status 2, both in the template's smart photos and in
        // the uncategorized list, copying paths and ids from the callback's model. It then
        // recomputes classifying for each first kind.
        if (isInitRequesting) {
            //至少在初始化结束后才允许变更
            mHandler.postDelayed({ onClassifyFailed(id, targetImage) }, 400)
            return
        }

        val result = Pair(targetImage.id, targetImage)

        mTemplate.forEach { first ->
            val find = first.smartPhotos.firstOrNull { image -> image.id == targetImage.id } ?: return@forEach

            if (id != null) {
                find.id = id
            }
            find.uploadStatus = 2
            find.localPath = targetImage.localPath
            find.uri = targetImage.uri
            find.imageId = targetImage.imageId
        }

        val targetSmart = unCategorizedList.firstOrNull { it.id == targetImage.id }
        if (targetSmart != null) {
            targetSmart.id = id
            targetSmart.uploadStatus = 2
            targetSmart.localPath = targetImage.localPath
            targetSmart.uri = targetImage.uri
            targetSmart.imageId = targetImage.imageId
        }

        // A first kind stays classifying (1) while any of its smart photos still has status 1.
        mTemplate.forEach { first ->
            val find = first.smartPhotos.firstOrNull { it.uploadStatus == 1 }
            first.classifying = if (find == null) 0 else 1
        }

        getClassifyResultLiveData().postValue(result)
    }

    /**
     * 上传连续拍照片成功
     */
    fun onUploadContinuousSuccess(id: Long?, image: ServerImageModel) {
        if (isInitRequesting) {
            //至少在初始化结束后才允许变更
            mHandler.postDelayed({ onUploadContinuousSuccess(id, image) }, 400)
            return
        }

        // Only an image already in the uncategorized list is updated; otherwise the callback is
        // dropped without a post.
        val find = unCategorizedList.firstOrNull { image.id == it.id } ?: return

        find.localPath = image.localPath
        find.imageId = image.imageId
        find.uri = image.uri

        find.id = id
        find.uploadStatus = image.uploadStatus

        getUploadResultLiveData().postValue(Unit)
    }

    /**
     * 上传状态变更
     */
    fun onUploadStatusChanged(id: Long?, image: ServerImageModel) {
        if (isInitRequesting) {
            //至少在初始化结束后才允许变更
            mHandler.postDelayed({ onUploadStatusChanged(id, image) }, 400)
            return
        }

        // Dispatches on kind: 1 is a smart image whose classification failed, 2 is an
        // uncategorized image, and anything else is searched for among the template leaves.
        if (image.kind == 1) {
            //智能分类失败
            onClassifyFailed(id, image)
            return
        }

        if (image.kind == 2) {
            // 更新未分类列表中对应照片的状态
            unCategorizedList.forEach {
                if (image.id != it.id) {
                    return@forEach
                }

                it.localPath = image.localPath
                it.imageId = image.imageId
                it.uri = image.uri

                it.uploadStatus = 2

                getUploadResultLiveData().postValue(Unit)
            }

            return
        }

        var find: PhotoItem? = null
        // Stops at the first leaf whose image id matches. It copies the new id, status, paths and
        // image id into that leaf's own model and returns from the whole method.
        mTemplate.forEach { first ->
            first.secondLevelList.forEach { second ->
                find = second.leafList.firstOrNull { item -> image.id == item.serverImageModel?.id }
                if (find == null) {
                    return@forEach
                }

                find!!.serverImageModel.also {
                    it.id = id
                    it.uploadStatus = image.uploadStatus

                    it.localPath = image.localPath
                    it.uri = image.uri
                    it.imageId = image.imageId
                }

                getUploadResultLiveData().postValue(Unit)
                return
            }
        }
    }

    /**
     * 新增定损/人伤项目
     */
    fun addInjuryDamage(): MutableLiveData<PhotoFirstKind> {
        // Creates a damage item for operation 2 or an injury item otherwise, then reloads the
        // template and emits the first kind whose id equals the returned objectId. The reload is
        // not merged into mTemplate, but it does reset orderMode through requestTemplate.
        val live = MutableLiveData<PhotoFirstKind>()

        val url = if (mTask.proOrderOperation == 2)
            "/web-ss/app/task/damage/save"
        else
            "/web-ss/app/task/injured/save"

        RxRestClient.create()
            .url(url)
            .params("taskId", mTask.taskId)
            .build()
            .postCias(PhotoKindAddModel::class.java).subscribeOn(BackgroundScheduler.get()).observeOn(BackgroundScheduler.get()).flatMap { result ->
                requestTemplate().subscribeOn(BackgroundScheduler.get()).observeOn(BackgroundScheduler.get()).map {
                    var repeat: PhotoFirstKind? = null
                    // The last kind is tried first, and an empty list leaves lastValue null. If
                    // reading the last kind's id throws, the last kind is taken anyway.
                    val lastValue = try {
                        it[it.size - 1]
                    } catch (e: Exception) {
                        null
                    }
                    if (lastValue != null) {
                        repeat = try {
                            val lastId = if (mTask.proOrderOperation == 2) lastValue.damageId else lastValue.injureId
                            if (lastId == result.objectId) lastValue else null
                        } catch (e: Exception) {
                            lastValue
                        }
                    }

                    // Otherwise the whole list is searched. If nothing matches, repeat!! throws
                    // and onError shows the message as a toast.
                    if (repeat == null) {
                        it.forEach { fKind ->
                            val objectId: Long = if (mTask.proOrderOperation == 2) fKind.damageId else fKind.injureId
                            if (result.objectId != null && objectId == result.objectId) {
                                return@map fKind
                            }
                        }
                    }

                    return@map repeat!!
                }
            }.subscribeOn(BackgroundScheduler.get()).observeOn(MainThreadScheduler.get()).subscribe(object : Observer<PhotoFirstKind> {
                override fun onNext(item: PhotoFirstKind) {
                    live.postValue(item)
                }

                override fun onSubscribe(d: Disposable) {
                    showLoading()
                }

                override fun onError(e: Throwable) {
                    ToastUtils.show(e.message.toString())
                    dismissLoading()
                }

                override fun onComplete() {
                    dismissLoading()
                }
            })

        return live
    }

    fun requestCheckChange(secondKinds: List<PhotoSecondKind>, check: Boolean) {
        // The checked flags change locally only after the server accepts. refreshUI then recounts,
        // because checked optional second kinds drop out of the to-do count.
        TaskPhotoHelper.checkImages(mTask.taskId, secondKinds, check).subscribe(object : DisposableObserver<String>() {
            override fun onStart() {
                super.onStart()
                showLoading()
            }

            override fun onNext(t: String) {
                secondKinds.forEach { it.checked = check }

                refreshUI()
                dismissLoading()
            }

            override fun onError(throwable: Throwable) {
                ToastUtils.show(throwable.message.toString())
                dismissLoading()
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * 将单张照片改为指定二级分类
     */
    fun changeCate(secondKind: PhotoSecondKind, selectedImage: ServerImageModel): MutableLiveData<ServerImageModel> {
        val live = MutableLiveData<ServerImageModel>()
        val list = mutableListOf(selectedImage)

        // Status 2 means the image is not yet uploaded: it is retargeted at the second kind's
        // first leaf, uploaded, and then placed by onCateUploaded. Any other status rebinds the
        // existing image on the server through bindImagesToTask.
        val observable: Observable<out Any> = if (selectedImage.uploadStatus == 2) {
            selectedImage.operationType = "0"
            selectedImage.relationType = secondKind.relationType
            selectedImage.relationId = secondKind.relationId
            // leafList[0] requires the second kind to have at least one leaf; both branches rely
            // on it.
            selectedImage.imageCode = secondKind.leafList[0].code
            selectedImage.imageName = secondKind.leafList[0].imageName
            selectedImage.kind = 0
            UploadImageService.buildUploadObservable(selectedImage).flatMap { onCateUploaded(selectedImage, it) }
        } else {
            TaskPhotoHelper.bindImagesToTask(mTask.taskId, unCategorizedList, mTemplate, list, secondKind.relationType,
                secondKind.relationId, secondKind.leafList[0].code, secondKind.leafList[0].imageName)
        }

        observable.subscribe(object : SimpleObserver<Any>() {
            override fun onStart() {
                super.onStart()
                showLoading()
            }

            override fun onNext(o: Any) {
                super.onNext(o)
                // After success the local file, if a path is set and the file exists, is deleted
                // before the image is posted.
                var find: File? = null
                val path = selectedImage.localPath
                if (!path.isNullOrEmpty()) {
                    find = File(selectedImage.localPath)
                }

                if (find != null && find.exists()) {
                    find.delete()
                }
                live.postValue(selectedImage)
                dismissLoading()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                ToastUtils.show(e.message)
                dismissLoading()
            }
        })

        return live
    }

    /**
     * 上传成功后把照片放入模版
     */
    private fun onCateUploaded(selectedImage: ServerImageModel, response: String): Observable<Any> {
        // An imageId that does not parse as a number leaves the previous id in place. Either way
        // the image is marked uploaded and classified, taken out of the smart lists and placed in
        // the template.
        val result = Gson().fromJson(response, ClassifyResultModel::class.java)
        try {
            selectedImage.id = result.imageId.toLong()
        } catch (e: Exception) {
        }
        selectedImage.uploadStatus = 3
        selectedImage.kind = 0
        removeSmartImage(selectedImage)
        TaskPhotoHelper.placePhoto(mTemplate, unCategorizedList, selectedImage)
        return Observable.just(Any())
    }

    /**
     * 批量修改照片分类
     */
    fun changeCate(selectedImages: List<ServerImageModel>, category: String?, relation: Long?, imageCode: String?): MutableLiveData<Unit> {
        val live = MutableLiveData<Unit>()

        // Binds all selected images in one call. The LiveData is posted once, on completion, not
        // once per image.
        TaskPhotoHelper.bindImagesToTask(mTask.taskId, unCategorizedList, mTemplate, selectedImages, category, relation, imageCode, null).subscribe(object : SimpleObserver<Any>() {
            override fun onStart() {
                super.onStart()
                showLoading()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                ToastUtils.show(e.message.toString())
                dismissLoading()
            }

            override fun onComplete() {
                super.onComplete()
                live.postValue(Unit)
                dismissLoading()
            }
        })

        return live
    }

    /**
     * 删除照片
     */
    fun deleteImage(image: ServerImageModel): MutableLiveData<ServerImageModel> {
        // Status 3 deletes on the server. Status 2 only clears the local node and file. Any other
        // status, such as 1 while uploading, fails with an error and nothing is removed.
        val observable: Observable<String> = when (image.uploadStatus) {
            3 -> TaskPhotoHelper.deleteImage(mTask.taskId, image.id)
            2 -> Observable.just("").map { deleteImageSync(this, image, it) }
            else -> Observable.error(Exception("图片正在上传"))
        }

        // After either path succeeds, deleteImageFinish drops the image from the uncategorized and
        // smart lists and calls its delete().
        observable.map { deleteImageFinish(this, image, it) }
            .subscribe(object : SimpleObserver<String>() {
                override fun onStart() {
                    super.onStart()
                    showLoading()
                }

                override fun onNext(t: String) {
                    super.onNext(t)
                    getDeleteImageLiveData().postValue(image)
                    dismissLoading()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtils.show(e.message.toString())
                    dismissLoading()
                }
            })

        return getDeleteImageLiveData()
    }

    /**
     * 清理未上传照片所在节点并删除本地文件
     */
    private fun deleteImageSync(presenter: PhotoViewModel, target: ServerImageModel, info: String): String {
        // Finds the leaf holding the image, lets clearItemAndRefill clear it within its second
        // kind, and then removes the local file when a path exists.
        val item = presenter.findPhotoItem(target)
        if (item != null) {
            val second = presenter.findSecond(item.serverImageModel)
            if (second != null) {
                TaskPhotoHelper.clearItemAndRefill(second, item)
            }
        }

        var find: File? = null
        val path = target.localPath
        if (!path.isNullOrEmpty()) {
            find = File(target.localPath)
        }

        if (find != null && find.exists()) {
            find.delete()
        }
        return info
    }

    private fun deleteImageFinish(presenter: PhotoViewModel, target: ServerImageModel, it: String): String {
        presenter.unCategorizedList.remove(target)
        presenter.removeSmartImage(target)
        target.delete()
        return it
    }

    /**
     * 删除节点照片，未指定二级分类时按节点查找
     */
    fun deletePhotoItem(secondKind: PhotoSecondKind? = null, photoItem: PhotoItem): MutableLiveData<Pair<PhotoItem, ServerImageModel>> {
        // Read before the request, so the posted pair carries the image that was on the leaf.
        val deleteImage = photoItem.serverImageModel
        var second = secondKind
        // Without a second kind the template is searched. photoItem must belong to one, because
        // second!! throws otherwise.
        if (second == null) {
            for (first in mTemplate) {
                second = first.secondLevelList.firstOrNull { it.leafList.contains(photoItem) }
                if (second != null) {
                    break
                }
            }
        }

        TaskPhotoHelper.deletePhotoItem(mTask.taskId, second!!, photoItem)
            .subscribe(object : SimpleObserver<String>() {
                override fun onStart() {
                    super.onStart()
                    showLoading()
                }

                override fun onNext(t: String) {
                    super.onNext(t)
                    getDeletePhotoItemLiveData().postValue(Pair(photoItem, deleteImage))
                    dismissLoading()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtils.show(e.message.toString())
                    dismissLoading()
                }
            })

        return getDeletePhotoItemLiveData()
    }

    /**
     * Reports the position with code "09" and fires a shot-save request for operation 6. It then
     * posts false for loss tasks; otherwise it submits professionally when orderType is 1, or as
     * part-time.
     */
    fun onSureClick(): MutableLiveData<Boolean> {
        val live = MutableLiveData<Boolean>()

        CollectionUtil.uploadPosition(mTask.taskId.toString(), mTask.orderNo, "09")

        // These save requests run on their own; their outcome does not affect what is posted.
        if (6 == mTask.proOrderOperation) {
            if (mTask.orderType == 1) {
                professionalShotSave()
            } else {
                partTimeShotSave()
            }
        }
        if (isLossTask()) {
            live.postValue(false)
        } else if (mTask.orderType == 1) {
            submitProfessional(live)
        } else {
            submitPartTime(live)
        }
        return live
    }

    private fun submitPartTime(live: MutableLiveData<Boolean>) {
        // Posts true when the submit completes; a failure only shows a toast and leaves the
        // LiveData unset.
        RxRestClient.create()
            .url("/web-ss/app/task/image/parttimeSurveyTakePhotoSubmit")
            .params("taskId", mTask.taskId)
            .build()
            .postCias(Any::class.java)
            .subscribe(object : SimpleObserver<Any>() {
                override fun onStart() {
                    super.onStart()
                    showLoading()
                }

                override fun onComplete() {
                    super.onComplete()
                    live.postValue(true)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    ToastUtils.show(throwable.message.toString())
                    dismissLoading()
                }
            })

    }

    private fun submitProfessional(live: MutableLiveData<Boolean>) {
        // Operation 1 posts true without a request. Otherwise the next-step request posts false
        // when it completes.
        if (mTask.proOrderOperation == 1) {
            live.postValue(true)
            return
        }

        RxRestClient.create()
            .url("/web-ss/app/task/image/professionalNextStep")
            .params("taskId", mTask.taskId)
            .build()
            .postCias(Any::class.java)
            .subscribe(object : SimpleObserver<Any>() {
                override fun onStart() {
                    super.onStart()
                    showLoading()
                }

                override fun onComplete() {
                    super.onComplete()
                    live.postValue(false)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    ToastUtils.show(throwable.message.toString())
                    dismissLoading()
                }
            })
    }

    private fun partTimeNextStep() {
        RxRestClient
            .create()
            .url("/web-ss/app/task/image/parttimeNextStep")
            .params("taskId", mTask.taskId)
            .build()
            .postCias(Any::class.java)
            .subscribe(SimpleObserver<Any>())
    }

    /**
     * Set once the part-time next step has been reported, so computeTotalUnTakePhotos never sends
     * it again for this view model.
     */
    private var isReport = false

    private fun partTimeShotSave() {
        RxRestClient
            .create()
            .url("/web-ss/app/loss/partTimeShotSave")
            .params("taskId", mTask.taskId)
            .build()
            .postCias(Any::class.java)
            .subscribe(SimpleObserver<Any>())
    }

    private fun professionalShotSave() {
        RxRestClient
            .create()
            .url("/web-ss/app/loss/professionalShotSave")
            .params("taskId", mTask.taskId)
            .build()
            .postCias(Any::class.java)
            .subscribe(SimpleObserver<Any>())
    }

    fun isPartTimeTask(): Boolean {
        return isNewOrderType(mTask)
    }

    fun isLossTask(): Boolean {
        return isLossWorkType(mTask)
    }

    /**
     * Changes the URI string and clears the Glide disk cache entry for the base URI. A marker
     * segment from a previous rotation is stripped after the last slash, and a new one with the
     * current time in milliseconds is appended. For example, "x/y" becomes "x/y/1234" plus the
     * time, and the next rotation starts again from "x/y".
     */
    private fun refreshRotatedUri(image: ServerImageModel): Observable<ServerImageModel> {
        var key = image.uri
        //去掉上次旋转追加的后缀
        if (key.contains("/1234")) {
            val index = key.lastIndexOf("/")
            key = key.substring(0, index)
        }
        image.uri = key + "/1234" + System.currentTimeMillis()

        GlideExtendUtil.clearDiskCacheEntry(key)

        return Observable.just(image)
    }

    /**
     * 点击旋转按钮
     */
    fun rotateImage(image: ServerImageModel, degree: Int): MutableLiveData<ServerImageModel> {
        val live = MutableLiveData<ServerImageModel>()

        // While a rotation is running, the call returns a LiveData that never receives a value.
        if (isRequesting) {
            return live
        }

        if (degree == 0) {
            live.postValue(image)
            return live
        }

        var flowable: Observable<ServerImageModel>? = null
        // An uploading image only shows a toast, and flowable stays null so nothing is posted. An
        // image with a URI is rotated on the server. An image without one is recompressed locally
        // with 90, gets its new path and size, and is saved.
        if (image.uploadStatus == 1) {
            ToastUtils.show("照片上传中，请稍后")
        } else if (!TextUtils.isEmpty(image.uri)) {
            flowable = RxRestClient.create().url("/web-ss/app/task/image/rotate").params("taskId", mTask.taskId).params("imageId", image.imageId)
                .params("operation", "rotate/$degree").params("orderNo", mTask.orderNo)
                .params("imageUrl", image.uri).params("id", image.id).build().postCias(String::class.java).observeOn(BackgroundScheduler.get())
                .flatMap { refreshRotatedUri(image) }
        } else {
            flowable = ImageCompressor.compressAsync(image.localPath, 90).map {
                image.localPath = if (it.isCompressed) it.compressPath else it.path
                image.width = it.width
                image.height = it.height

                image.save()
                return@map image
            }
        }

        flowable?.observeOn(MainThreadScheduler.get())?.subscribe(object : SimpleObserver<ServerImageModel>() {
            override fun onStart() {
                super.onStart()
                isRequesting = true
                ToastUtils.show("保存中...")
            }

            override fun onNext(t: ServerImageModel) {
                super.onNext(t)
                isRequesting = false
                live.postValue(t)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                ToastUtils.show(e.message.toString())

                isRequesting = false
            }

        })

        return live
    }

    /**
     * 重新编辑平铺控件已选择照片
     */
    fun getSmartEditData(smartKind: SmartKind): MutableLiveData<List<Any>> {
        // Builds a flat list: a header string with the car's smart images, then each related first
        // kind (same car id, or code "00" for the target car) that has taken "6" leaves, followed
        // by its second-kind headers and leaves. A second-kind header is added only when its
        // name's prefix before "-" differs from the last header's prefix. For example, "A-1",
        // "A-2", "B-1" give headers for A-1 and B-1 only.
        val data = MutableLiveData<List<Any>>()
        val editList = mutableListOf<Any>()

        //已选智能图片
        val smartList = getSmartList(smartKind.carId)
        if (smartList.isNotEmpty()) {
            editList.add("智能识别分类")
            editList.addAll(smartList)
        }

        //上次添加的二级节点
        var third: PhotoSecondKind? = null
        //所有关联模板
        val relatedFirst = mutableListOf<PhotoFirstKind>()
        mTemplate.forEach {
            var valid = it.carId == smartKind.carId
            if (smartKind.isTarget) {
                valid = valid || it.code == "00"
            }

            if (!valid) {
                return@forEach
            }

            relatedFirst.add(it)
        }

        relatedFirst.forEach first@{ first ->
            first.secondLevelList.forEach second@{ second ->
                val album = mutableListOf<Any>()

                second.leafList.forEach leaf@{ leaf ->
                    if (!leaf.isPhotoTaken() || "6" != leaf.serverImageModel.operationType) {
                        return@leaf
                    }

                    album.add(leaf)
                }

                if (album.isEmpty()) {
                    return@second
                }

                if (!editList.contains(first)) {
                    editList.add(first)
                }

                if (third != null) {
                    val gen = third!!.name.split("-")[0]
                    val cur = second.name.split("-")[0]

                    if (gen != cur) {
                        editList.add(second)
                        third = second
                    }
                } else {
                    editList.add(second)
                    third = second
                }

                editList.addAll(album)
            }
        }

        data.postValue(editList)

        return data
    }

    /**
     * Adds the image to the first kind's smart photos, marks the kind classifying and inserts the
     * image at the front of unCategorizedList.
     */
    private fun addFirstSmart(first: PhotoFirstKind, image: ServerImageModel) {
        first.smartPhotos.add(image)

        first.classifying = 1

        unCategorizedList.add(0, image)
    }

    @Synchronized
    private fun addSmartImage(image: ServerImageModel, smartKind: SmartKind) {
        // A car id missing from smartListMap leaves the image only in unCategorizedList.
        val smartList = smartListMap[smartKind.carId]
        smartList?.add(image)

        // After appending, the list is re-sorted: smart images (kind 1) go last, newest first by
        // passBackSort, and images of the same other kind are ordered oldest first. For example,
        // [kind 1 "2000", kind 2 "3000", kind 1 "5000"] becomes [kind 2 "3000", kind 1 "5000",
        // kind 1 "2000"].
        unCategorizedList.add(image)
        // 智能分类照片排在最后并按时间倒序，其余照片按时间正序
        unCategorizedList.sortWith(Comparator { o1, o2 ->
            if (o1.kind == 1 && o2.kind == 1) {
                o2.passBackSort.compareTo(o1.passBackSort)
            } else if (o1.kind == o2.kind) {
                o1.passBackSort.compareTo(o2.passBackSort)
            } else if (o1.kind == 1) {
                1
            } else {
                -1
            }
        })
    }

    /**
     * 从智能分类中移除照片
     */
    @Synchronized
    private fun removeSmartImage(image: ServerImageModel) {
        // Matches by id, not by identity. The image is removed from the first car list that holds
        // it and from unCategorizedList, then from every first kind's smart photos. Each first
        // kind's classifying flag is then recomputed from its remaining photos with status 1.
        val find = smartListMap.values.firstOrNull {
            it.any { candidate -> candidate.id == image.id }
        }?.firstOrNull { it.id == image.id }
        if (find != null) {
            smartListMap.values.firstOrNull {
                it.any { candidate -> candidate.id == image.id }
            }?.remove(find)
            unCategorizedList.remove(find)
        }

        mTemplate.forEach { first ->
            val find = first.smartPhotos.firstOrNull { it.id == image.id }
            if (first.smartPhotos.remove(find)) {
                unCategorizedList.remove(find)
            }

            first.classifying = if (first.smartPhotos.firstOrNull { it.uploadStatus == 1 } == null) 0 else 1
        }
    }


    fun getSmartKindList(): MutableList<SmartKind> {
        return smartKindList
    }

    /**
     * 初始化智能分类车辆及照片
     */
    @Synchronized
    private fun initSmart(firsts: List<PhotoFirstKind>) {
        // Builds one SmartKind per distinct relationId among the first kinds, named target or
        // other according to targetCar. It also copies every first kind's smart photos into
        // unCategorizedList. smartKindList is appended to, not cleared.
        val carIds = HashSet<Long?>()
        firsts.forEach {
            if (it.relationId != null && !carIds.contains(it.relationId)) {
                val smartKind = SmartKind()
                smartKind.carNo = it.carNo
                smartKind.carId = it.relationId
                val id = if (it.targetCar == "1") {
                    smartKind.isTarget = true
                    R.string.smart_name_target
                } else {
                    smartKind.isTarget = false
                    R.string.smart_name_other
                }
                smartKind.name = ConfigAccess.getContext().getString(id)

                smartKindList.add(smartKind)
                carIds.add(it.relationId)
            }

            unCategorizedList.addAll(it.smartPhotos)
        }

        // For each car, cached images with operationType "6" and that car's relation id are marked
        // 1 if the binder reports them uploading, otherwise 2. They are then stored in the car's
        // list and added to unCategorizedList. The cache is queried once per car.
        val smartMap = LinkedHashMap<Long, MutableList<ServerImageModel>>()
        smartKindList.forEach {
            val carId = it.carId
            smartMap[carId] = mutableListOf()
            val totals = SurvayPhotoCacheDao.getDataByTaskId(mTask.taskId) ?: mutableListOf()

            val smartImages = mutableListOf<ServerImageModel>()
            totals.forEach { t ->
                if ("6" == t.operationType && it.carId == t.relationId) {
                    smartImages.add(t)
                }
            }

            //上传中的照片
            val uploading = getUploadingImg().map { any -> any.id }

            //添加本地标记
            smartImages.forEach { any ->
                if (uploading.contains(any.id)) {
                    any.uploadStatus = 1
                } else {
                    any.uploadStatus = 2
                }
            }

            val smartList = smartMap[it.carId]
            smartList?.addAll(smartImages)
            unCategorizedList.addAll(smartImages.toList())
        }

        // smartListMap only becomes readable here; getSmartList and the smart-image methods need
        // initSmart to have run first.
        smartListMap = smartMap
    }

    /**
     * !! requires the car id to be a key; initSmart creates exactly one key per registered car.
     */
    private fun getSmartList(smartCarId: Long): MutableList<ServerImageModel> {
        return smartListMap[smartCarId]!!
    }

    /**
     * A null id selects the target car; otherwise the car with that id is returned, or null if
     * there is none.
     */
    fun getSmartKind(id: Long?): SmartKind? {
        return if (id == null) {
            smartKindList.firstOrNull { it.isTarget }
        } else {
            smartKindList.firstOrNull { it.carId == id }
        }
    }

    fun getMTemplate(): MutableList<PhotoFirstKind> {
        return mTemplate
    }

    /**
     * Replacing the list object means references obtained earlier from getMTemplate no longer
     * follow the view model's template.
     */
    fun setMTemplate(value: MutableList<PhotoFirstKind>) {
        mTemplate = value
    }

    fun getOrderMode(): Int {
        return orderMode
    }

    fun setOrderMode(value: Int) {
        orderMode = value
    }

    fun getUnCategorizedList(): MutableList<ServerImageModel> {
        return unCategorizedList
    }

    fun setUnCategorizedList(value: MutableList<ServerImageModel>) {
        unCategorizedList = value
    }

    /**
     * 按imageId查找未分类照片
     */
    fun findUnCate(serverImageModel: ServerImageModel): ServerImageModel? {
        // Matches on imageId, not on id.
        return unCategorizedList.firstOrNull { it.imageId == serverImageModel.imageId }
    }

    /**
     * 查找二级分类所属的一级分类
     */
    fun findParent(secondKind: PhotoSecondKind): PhotoFirstKind? {
        mTemplate.forEach {
            if (it.secondLevelList.contains(secondKind)) {
                return it
            }
        }

        return null
    }

    /**
     * True when any leaf's image id is among the ids the binder reports as uploading. With no
     * binder, the set is empty and the result is false.
     */
    fun isUploading(photoSecondKind: PhotoSecondKind): Boolean {
        val succImg = mutableSetOf<Long?>()
        succImg.addAll(getUploadingImg().map { it.id })
        photoSecondKind.leafList.forEach {
            val find = it.serverImageModel
            if (find == null || !succImg.contains(find.id)) {
                return@forEach
            }

            return true
        }

        return false
    }

    /**
     * 查找照片所属的一级分类
     */
    fun findFirst(image: ServerImageModel): PhotoFirstKind? {
        // A first kind owns the image when the image is among its smart photos or on a taken leaf
        // of any of its second kinds, matched by id.
        mTemplate.forEach { first ->
            if (first.smartPhotos.any { image.id == it.id }) {
                return first
            }

            first.secondLevelList.forEach { second ->
                val find = second.leafList.firstOrNull { it.isPhotoTaken() && it.serverImageModel.id == image.id }
                if (find == null) {
                    return@forEach
                }

                return first
            }
        }

        return null
    }

    private fun findSecond(target: ServerImageModel): PhotoSecondKind? {
        mTemplate.forEach { first ->
            first.secondLevelList.forEach { second ->
                val find = second.leafList.firstOrNull { it.isPhotoTaken() && it.serverImageModel.id == target.id }
                if (find == null) {
                    return@forEach
                }

                return second
            }
        }

        return null
    }

    fun findPhotoItem(image: ServerImageModel): PhotoItem? {
        val second = findSecond(image) ?: return null

        second.leafList.forEach {
            if (!it.isPhotoTaken() || it.serverImageModel.id != image.id) {
                return@forEach
            }

            return it
        }

        return null
    }

    /**
     * Produces a flat album: each first kind that has at least one taken leaf, followed by those
     * leaves, each tagged with its second kind's name as parentName. First kinds without photos
     * are left out.
     */
    fun getAlbumData(): MutableList<PhotoTemplateBaseModel> {
        val data = mutableListOf<PhotoTemplateBaseModel>()

        val group = mutableListOf<PhotoItem>()
        mTemplate.forEach { first ->
            first.secondLevelList.forEach { second ->
                second.leafList.forEach {
                    if (it.isPhotoTaken()) {
                        it.parentName = second.name
                        group.add(it)
                    }
                }
            }

            if (group.isNotEmpty()) {
                data.add(first)
                data.addAll(group)
                group.clear()
            }
        }

        return data
    }
}

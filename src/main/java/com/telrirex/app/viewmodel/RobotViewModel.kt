/*
 * Runs a chat-style robot conversation in which every prompt, user input and server result becomes
 * a RobotRecordModel. Each record is appended to the in-memory items list, written through
 * RobotRecordCacheDao on a background scheduler, and posted to a LiveData that the caller
 * observes. Records are grouped by currentTransId. The entry points msgOrder, searchBill and
 * sendMeTheBill first end any non-idle transaction, then open one of their own and queue the next
 * prompt on the Handler. Free text goes through sendMsg and reply, which route it to a case search
 * or an order confirmation depending on the last prompt and the transaction kind. getHistory has
 * to deliver its first result before addMsg or sendMsg can add anything, because items stays null
 * until then.
 */
package com.telrirex.app.viewmodel

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telrirex.app.dao.RobotRecordCacheDao
import com.telrirex.app.model.RobotOrderListModel
import com.telrirex.app.model.RobotOrderModel
import com.telrirex.app.model.RobotRecordModel
import com.telrirex.core.net.rx.RxRestClient
import com.telrirex.core.net.rx.SimpleObserver
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import library.BackgroundScheduler
import library.MainThreadScheduler
import library.ToastUtils
import java.util.LinkedList

class RobotViewModel : ViewModel() {

    companion object {
        /**
         * STR_INPUT_MSG and the two case-number prompts that follow are compared by needReply
         * against the last item, so changing their text changes which user input gets routed.
         */
        const val STR_INPUT_MSG = "请输入您的下单内容"
        const val STR_INPUT_CASE_NO = "请输入报案号"
        const val STR_INPUT_CASE_NO_AGAIN = "系统查不到该报案号，请检查后重新输入"
        /**
         * These kinds, together with TRANS_NONE, are passed to
         * RobotRecordModel.createTransactionId and isTransactionOf to label and test
         * currentTransId.
         */
        const val TRANS_SEND_ORDER = 1L
        const val TRANS_SEARCH_ORDER = 2L
        const val TRANS_MSG_ORDER = 3L
        /**
         * Milliseconds, as Handler.postDelayed takes them. LiveData.postValue keeps only the
         * latest undelivered value, so spacing posts by this delay lets the observer receive each
         * record instead of only the last one.
         */
        const val DELAY = 100L
        /**
         * Passed to RobotRecordCacheDao.getHistory as the page size, with the current item count
         * as the offset.
         */
        const val PAGE_SIZE = 1000000
        /**
         * 5 * 60 * 1000 = 300000 ms, the age after which isTimeOut reports a record as expired.
         */
        const val TRANSACTION_TIME_OUT = 5 * 60 * 1000
        const val TRANS_NONE = -1L
    }

    /**
     * Holds the conversation in display order. It stays null until the first getHistory result
     * arrives, and addMsg and reply dereference it with !!.
     */
    private var items: LinkedList<RobotRecordModel>? = null

    private val gson by lazy { Gson() }
    /**
     * The no-argument Handler binds to the looper of the constructing thread. Every delayed
     * follow-up runs there, and cancelBefore drops all of them at once.
     */
    private val handler = Handler()
    /**
     * Tagged onto every new record. Handlers compare an operation item's transactionId against it
     * to reject taps on records from an earlier flow.
     */
    internal var currentTransId: Long = TRANS_NONE

    /**
     * The in-memory list is updated immediately, while the database write completes later on the
     * background scheduler.
     */
    internal fun addMsg(msg: RobotRecordModel) {
        items!!.add(msg)
        insertDb(msg)
    }

    private fun cancelBefore() {
        // Passing null removes every pending runnable, so a delayed reply, greeting or prompt from
        // the previous flow cannot land inside the new one.
        handler.removeCallbacksAndMessages(null)
        // Only a live subscription is disposed. A null or already-disposed one is skipped.
        if (disposable?.isDisposed == false) {
            disposable!!.dispose()
        }
    }

    /**
     * Records the user's order text as a type-6 item under the current transaction.
     */
    private fun confirmMsgOrder(msg: String, liveData: MutableLiveData<RobotRecordModel>) {
        //确认下单信息
        val confirmMsg = RobotRecordModel(6, msg, currentTransId)
        addMsg(confirmMsg)
        liveData.postValue(confirmMsg)
    }

    /**
     * Builds the type-3 greeting with TRANS_NONE and resets currentTransId to it, so the next
     * entry point sees the idle state and starts directly. needStartTransaction never restarts
     * after a type-3 last item.
     */
    private fun createGreetings(): RobotRecordModel {
        val greetings = RobotRecordModel(3, "您好，您可进行自助服务，请点击对应功能进行操作即可。", TRANS_NONE)
        currentTransId = greetings.transactionId
        return greetings
    }

    /**
     * dataStr briefly holds the serialized payload for the DAO. A String is stored as-is, other
     * non-null data is converted to JSON by Gson, and null leaves dataStr unset. The insert result
     * goes to an observer that does nothing with it.
     */
    private fun insertDb(model: RobotRecordModel) {
        Observable.create<Boolean> {
            if (model.data is String) {
                model.dataStr = model.data as String
            } else if (model.data != null) {
                model.dataStr = (gson.toJson(model.data))
            }
            val result = RobotRecordCacheDao.insert(model)
            // Cleared after the write so the in-memory record carries only data. getHistory and
            // updateItem follow the same convention.
            model.dataStr = null
            it.onNext(result)
            it.onComplete()
        }.subscribeOn(BackgroundScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(object : SimpleObserver<Boolean>() {

                })
    }

    /**
     * Used by the restart path of all three entry points, between the end-of-flow notice and the
     * re-invoked entry point.
     */
    private fun msgOrderGreeting(liveData: MutableLiveData<RobotRecordModel>) {
        //开场白
        val greetings = createGreetings()
        addMsg(greetings)
        liveData.postValue(greetings)
    }

    /**
     * Returns true only when the last item is type 2 and its data equals one of the three prompt
     * constants. For example, after searchBill posts STR_INPUT_CASE_NO, the next typed text is
     * treated as a case number. A null or empty list yields false.
     */
    private fun needReply(): Boolean {
        items?.let {
            if (it.isEmpty()) {
                return false
            }
            if (it.last().itemType == 2) {
                val data = it.last().data
                if (data == STR_INPUT_CASE_NO
                        || data == STR_INPUT_CASE_NO_AGAIN
                        || data == STR_INPUT_MSG) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns true for an empty list, or when the last item is not type 3 and is more than 300000
     * ms old. It returns false while items is null, so it only makes a decision after history has
     * loaded.
     */
    private fun needStartTransaction(): Boolean {
        items?.let {
            if (it.isEmpty()) {
                return true
            }
            if (it.last().itemType != 3 && isTimeOut()) {
                return true
            }
        }
        return false
    }

    /**
     * Picks exactly one response, and the order of the checks decides which one wins. First an
     * unexpected input, then session expiry, then a request still in flight, then a last item of
     * type 1, 4, 5 or 6, and finally routing by transaction kind. If no kind matches, nothing is
     * added.
     */
    private fun reply(isReply: Boolean, msg: String, lastItemType: Int?, liveData: MutableLiveData<RobotRecordModel>) {
        if (!isReply) {
            //不需要情况下无答复状态
            val reply = RobotRecordModel(2, "请根据上方指示进行操作", currentTransId)
            addMsg(reply)
            liveData.postValue(reply)
        } else if (items!!.size > 1 && isTimeOut(items!![items!!.size - 2])) {
            //会话过期状态
            val reply = RobotRecordModel(2, "会话已失效，请重新开始", currentTransId)
            addMsg(reply)
            liveData.postValue(reply)
            handler.postDelayed({
                val greetings = createGreetings()
                addMsg(greetings)
                liveData.postValue(greetings)
            }, DELAY)
        } else if (disposable?.isDisposed == false) {
            val reply = RobotRecordModel(2, "请根据上方指示进行操作", currentTransId)
            addMsg(reply)
            liveData.postValue(reply)
        } else {
            // lastItemType was captured in sendMsg before the user's text was appended, so it is
            // the type of the item the user was answering.
            if (lastItemType != null && lastItemType == 1) {
                //无法进行输入状态
                val reply = RobotRecordModel(2, "请根据上方指示进行操作", currentTransId)
                addMsg(reply)
                liveData.postValue(reply)
            } else if (lastItemType != null && lastItemType == 4) {
                //无法进行输入状态
                val reply = RobotRecordModel(2, "请根据上方指示进行操作", currentTransId)
                addMsg(reply)
                liveData.postValue(reply)
            } else if (lastItemType != null && lastItemType == 5) {
                //无法进行输入状态
                val reply = RobotRecordModel(2, "请根据上方指示进行操作", currentTransId)
                addMsg(reply)
                liveData.postValue(reply)
            } else if (lastItemType != null && lastItemType == 6) {
                //无法进行输入状态
                val reply = RobotRecordModel(2, "请根据上方指示进行操作", currentTransId)
                addMsg(reply)
                liveData.postValue(reply)
            } else if (RobotRecordModel.isTransactionOf(currentTransId, TRANS_SEND_ORDER)
                    || RobotRecordModel.isTransactionOf(currentTransId, TRANS_SEARCH_ORDER)) {
                //查找订单
                searchOrder(msg, liveData)
            } else if (RobotRecordModel.isTransactionOf(currentTransId, TRANS_MSG_ORDER)) {
                //确认下单信息
                confirmMsgOrder(msg, liveData)
            }
        }
    }

    /**
     * The latest network subscription. searchOrder disposes it and sets it to null when the
     * request ends, which lets reply stop treating the conversation as busy.
     */
    internal var disposable: Disposable? = null

    fun isTimeOut(item: RobotRecordModel = items!!.last()): Boolean {
        // The age is measured from the item's time, the last item's by default. Example: an item
        // 300001 ms old is timed out, and one exactly 300000 ms old is not.
        return System.currentTimeMillis() - item.time > TRANSACTION_TIME_OUT
    }

    /**
     * When the transaction is not idle, it posts an end notice and schedules a greeting after
     * DELAY, then re-invokes itself after another DELAY. Because the greeting resets
     * currentTransId to TRANS_NONE, that second call takes the normal path. The normal path opens
     * a TRANS_MSG_ORDER transaction, echoes the label as type 1, and then posts STR_INPUT_MSG,
     * which needReply recognizes.
     */
    fun msgOrder(liveData: MutableLiveData<RobotRecordModel>?   = null): MutableLiveData<RobotRecordModel> {
        cancelBefore()
        //检查流程
        if (!RobotRecordModel.isTransactionOf(currentTransId, TRANS_NONE)) {
            currentTransId = RobotRecordModel.createTransactionId(TRANS_NONE)
            // The caller's LiveData is reused when given, so the recursive call posts the whole
            // sequence to the same observer.
            val realLiveData = liveData ?: MutableLiveData<RobotRecordModel>()
            val item = RobotRecordModel(2, "当前流程结束，开始新流程", currentTransId)
            addMsg(item)
            realLiveData.postValue(item)
            handler.postDelayed({
                msgOrderGreeting(realLiveData)
                //重新发起短信下单
                handler.postDelayed({ msgOrder(realLiveData) }, DELAY)
            }, DELAY)
            return realLiveData
        }

        //更新事务状态
        currentTransId = RobotRecordModel.createTransactionId(TRANS_MSG_ORDER)
        val realLiveData = sendMsgInner(liveData, RobotRecordModel(1, "短信下单", currentTransId))
        handler.postDelayed({
            //引导输入下单内容
            val item = RobotRecordModel(2, STR_INPUT_MSG, currentTransId)
            addMsg(item)
            realLiveData.postValue(item)
        }, DELAY)
        return realLiveData
    }

    /**
     * Same two-phase flow as msgOrder, but it opens a TRANS_SEARCH_ORDER transaction and posts the
     * STR_INPUT_CASE_NO prompt after 500 ms rather than after DELAY.
     */
    fun searchBill(liveData: MutableLiveData<RobotRecordModel>?  = null): MutableLiveData<RobotRecordModel> {
        cancelBefore()
        //检查流程
        if (!RobotRecordModel.isTransactionOf(currentTransId, TRANS_NONE)) {
            currentTransId = RobotRecordModel.createTransactionId(TRANS_NONE)
            val realLiveData = liveData ?: MutableLiveData<RobotRecordModel>()
            val item = RobotRecordModel(2, "当前流程结束，开始新流程", currentTransId)
            addMsg(item)
            realLiveData.postValue(item)
            handler.postDelayed({
                msgOrderGreeting(realLiveData)
                //发起查询案件
                handler.postDelayed({ searchBill(realLiveData) }, DELAY)
            }, DELAY)
            return realLiveData
        }

        //更新事务状态
        currentTransId = RobotRecordModel.createTransactionId(TRANS_SEARCH_ORDER)
        val realLiveData = sendMsgInner(liveData, RobotRecordModel(1, "查询案件", currentTransId))
        handler.postDelayed({
            //没有报案号情况下引导输入报案号状态
            val item = RobotRecordModel(2, STR_INPUT_CASE_NO, currentTransId)
            addMsg(item)
            realLiveData.postValue(item)
        }, 500L)
        return realLiveData
    }

    /**
     * Posts the typed text as caseNo. map copies the response's caseNo onto every order so later
     * records carry it. A non-empty list becomes a type-4 item, while an empty one posts
     * STR_INPUT_CASE_NO_AGAIN, which needReply accepts so the next text is searched again.
     */
    private fun searchOrder(msg: String, liveData: MutableLiveData<RobotRecordModel>) {
        // Set to false by any onNext that carries orders. onComplete uses it so a stream that
        // delivers no orders, including one that emits no value, still ends with the retry prompt.
        var isOrderListEmpty = true
        disposable = RxRestClient.create()
                .url("/web-ss/app/robot/getCase")
                .params("caseNo", msg)
                .build()
                .postCias(RobotOrderListModel::class.java)
                .map { model ->
                    model.orderList.forEach {
                        it.caseNo = model.caseNo
                    }
                    return@map model
                }
                .subscribeWith(object : SimpleObserver<RobotOrderListModel>() {
                    override fun onNext(t: RobotOrderListModel) {
                        super.onNext(t)
                        val msgItem: RobotRecordModel
                        if (t.orderList.isEmpty().not()) {
                            isOrderListEmpty = false
                            msgItem = RobotRecordModel(4, t.orderList, currentTransId)
                        } else {
                            msgItem = RobotRecordModel(2, STR_INPUT_CASE_NO_AGAIN, currentTransId)
                        }
                        //接单
                        addMsg(msgItem)
                        liveData.postValue(msgItem)
                    }

                    // The error message is posted as type-2 text, and the disposable is cleared so
                    // reply no longer sees a request in flight.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        //报错
                        val msg = RobotRecordModel(2, e.message, currentTransId)
                        addMsg(msg)
                        liveData.postValue(msg)
                        disposable!!.dispose()
                        disposable = null
                    }

                    override fun onComplete() {
                        super.onComplete()
                        if (isOrderListEmpty) {
                            val msgItem = RobotRecordModel(2, STR_INPUT_CASE_NO_AGAIN, currentTransId)
                            addMsg(msgItem)
                            liveData.postValue(msgItem)
                        }
                        disposable!!.dispose()
                        disposable = null
                    }
                })
    }

    /**
     * A mismatched transaction means the tapped item belongs to an earlier flow. In that case it
     * posts a notice and then a greeting, which resets to TRANS_NONE, and sends nothing. Otherwise
     * it posts the text as createCaseSms, and a successful response body is ignored in favour of a
     * fixed confirmation.
     */
    private fun sendCreateCaseMsgReal(liveData: MutableLiveData<RobotRecordModel>, msg: String, item: RobotRecordModel): MutableLiveData<RobotRecordModel> {
        if (item.transactionId != currentTransId) {
            val item = RobotRecordModel(2, "原先流程已结束，请重新开始操作", currentTransId)
            addMsg(item)
            liveData.postValue(item)
            handler.postDelayed({
                val greetings = createGreetings()
                addMsg(greetings)
                liveData.postValue(greetings)
            }, DELAY)
            return liveData
        }
        disposable = RxRestClient.create()
                .url("/web-ss/app/robot/sendCreateCaseMsg")
                .params("createCaseSms", msg)
                .build()
                .postCias(String::class.java)
                .subscribeWith(object : SimpleObserver<String>() {
                    override fun onNext(t: String) {
                        val item = RobotRecordModel(2, "已收到您的下单信息，下单成功将会在消息中心通知您", currentTransId)
                        addMsg(item)
                        liveData.postValue(item)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        //报错
                        val item = RobotRecordModel(2, e.message, currentTransId)
                        addMsg(item)
                        liveData.postValue(item)
                    }
                })
        return liveData
    }

    /**
     * Uses the same stale-transaction check as sendCreateCaseMsgReal. The request carries the case
     * number and the order's orderNo, which is null when no order is given. The success text joins
     * msg with the order's orderTypeText, or a fixed fallback when order is null.
     */
    private fun sendMeOrderReal(liveData: MutableLiveData<RobotRecordModel>, msg: String, order: RobotOrderModel?, item: RobotRecordModel): MutableLiveData<RobotRecordModel> {
        if (item.transactionId != currentTransId) {
            val item = RobotRecordModel(2, "原先流程已结束，请重新开始操作", currentTransId)
            addMsg(item)
            liveData.postValue(item)
            handler.postDelayed({
                val greetings = createGreetings()
                addMsg(greetings)
                liveData.postValue(greetings)
            }, DELAY)
            return liveData
        }
        disposable = RxRestClient.create()
                .url("/web-ss/app/robot/takeOrder")
                .params("caseNo", msg)
                .params("orderNo", order?.orderNo)
                .build()
                .postCias(String::class.java)
                .subscribeWith(object : SimpleObserver<String>() {
                    override fun onNext(t: String) {
                        super.onNext(t)
                        //接单
                        val orderNo = order?.orderTypeText ?: "整案"
                        val item = RobotRecordModel(2, "$msg${orderNo}已改派给您，请到工作台查看。", currentTransId)
                        addMsg(item)
                        liveData.postValue(item)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        //报错
                        val item = RobotRecordModel(2, e.message, currentTransId)
                        addMsg(item)
                        liveData.postValue(item)
                    }
                })
        return liveData
    }

    /**
     * Posts a greeting only when needStartTransaction allows it. Otherwise the returned LiveData
     * never receives a value.
     */
    fun checkNeedStartTransaction(liveData: MutableLiveData<RobotRecordModel>? = null): LiveData<RobotRecordModel> {
        val finalData = liveData ?: MutableLiveData()
        if (needStartTransaction()) {
            //开场白
            val item = createGreetings()
            addMsg(item)
            finalData.postValue(item)
        }
        return finalData
    }

    /**
     * Clearing rather than nulling makes the offset 0, so the whole history is re-read. The list
     * stays non-null, so getHistory takes its append branch and skips the greeting check.
     */
    fun firstLoadHistory(): LiveData<List<RobotRecordModel>>{
        items?.clear()
        return getHistory()
    }

    /**
     * Reads from offset items.size (0 when items is null) and rebuilds each payload from dataStr
     * using the stored class name. Class.forName yields only a raw List, so lists are parsed
     * through a TypeToken to get RobotOrderModel elements. An unknown class name throws inside
     * create and ends in onError, which shows a toast.
     */
    fun getHistory(): LiveData<List<RobotRecordModel>> {
        val liveData = MutableLiveData<List<RobotRecordModel>>()
        Observable.create<List<RobotRecordModel>> {
            val result = RobotRecordCacheDao.getHistory(items?.size ?: 0, PAGE_SIZE).map { model ->
                //按记录的类型还原数据
                val itemType = Class.forName(model.clazz)
                if (itemType == String::class.java) {
                    model.data = model.dataStr
                } else if (itemType == List::class.java || itemType == ArrayList::class.java) {
                    model.data = gson.fromJson<List<RobotOrderModel>>(model.dataStr, object : TypeToken<List<RobotOrderModel>>() {}.type)
                } else {
                    model.data = gson.fromJson(model.dataStr, itemType)
                }
                model.dataStr = null
                return@map model
            }
            it.onNext(result)
            it.onComplete()
        }.subscribeOn(BackgroundScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(object : SimpleObserver<List<RobotRecordModel>>() {
                    override fun onNext(t: List<RobotRecordModel>) {
                        super.onNext(t)
                        // On the first load it builds items and then either appends a greeting or
                        // resumes the stored transaction. Example: if the history ends with an
                        // hour-old type-3 greeting, no new greeting is made and currentTransId
                        // takes that record's id. needStartTransaction returns true for an empty
                        // list, so last() here always has an element.
                        if (items == null) {
                            items = LinkedList()
                            items!!.addAll(t)
                            if (needStartTransaction()) {
                                //开场白
                                val item = createGreetings()
                                (t as MutableList).add(item)
                                addMsg(item)
                            } else {
                                currentTransId = items!!.last().transactionId
                            }
                        } else {
                            // Later pages are appended after the records already held, matching
                            // the offset used for the read.
                            items!!.addAll(t)
                        }
                        liveData.postValue(t)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        ToastUtils.show(e.message)
                    }
                })
        return liveData
    }

    /**
     * A stale operation item gets a notice and a greeting on a fresh LiveData. Otherwise the text
     * is echoed as type 1, and after DELAY data is posted as type 5 when the operation item is a
     * TRANS_SEND_ORDER record, or as type 7 otherwise.
     */
    fun selectBill(text: String, data: Any, operationItem: RobotRecordModel): LiveData<RobotRecordModel> {
        if (operationItem.transactionId != currentTransId) {
            val liveData = MutableLiveData<RobotRecordModel>()
            val item = RobotRecordModel(2, "原先流程已结束，请重新开始操作", currentTransId)
            addMsg(item)
            liveData.postValue(item)
            handler.postDelayed({
                val greetings = createGreetings()
                addMsg(greetings)
                liveData.postValue(greetings)
            }, DELAY)
            return liveData
        }
        val realLiveData = sendMsgInner(null, RobotRecordModel(1, text, currentTransId))
        val itemType = if (operationItem.isTransactionOf(TRANS_SEND_ORDER)) 5 else 7
        handler.postDelayed({
            val item = RobotRecordModel(itemType, data, currentTransId)
            addMsg(item)
            realLiveData.postValue(item)
        }, DELAY)
        return realLiveData
    }

    /**
     * Posts the type-2 waiting notice immediately and starts the request after DELAY on the same
     * LiveData. The stale-transaction check happens inside sendCreateCaseMsgReal.
     */
    fun sendCreateCaseMsg(text: String, operationItem: RobotRecordModel): MutableLiveData<RobotRecordModel> {
        val realLiveData = sendMsgInner(null, RobotRecordModel(2, "请稍等，正在处理", currentTransId))
        handler.postDelayed({
            sendCreateCaseMsgReal(realLiveData, text, operationItem)
        }, DELAY)
        return realLiveData
    }

    /**
     * Has the same shape as sendCreateCaseMsg, but the delayed step is sendMeOrderReal with the
     * case number and the optional order.
     */
    fun sendMeOrder(caseNo: String, order: RobotOrderModel?, operationItem: RobotRecordModel)
            : MutableLiveData<RobotRecordModel> {
        val realLiveData = sendMsgInner(null, RobotRecordModel(2, "请稍等，正在处理", currentTransId))
        handler.postDelayed({
            sendMeOrderReal(realLiveData, caseNo, order, operationItem)
        }, DELAY)
        return realLiveData
    }

    /**
     * Same two-phase flow as msgOrder, but it opens a TRANS_SEND_ORDER transaction and prompts
     * with STR_INPUT_CASE_NO after DELAY.
     */
    fun sendMeTheBill(liveData: MutableLiveData<RobotRecordModel>? = null): LiveData<RobotRecordModel> {
        cancelBefore()
        //检查流程
        if (!RobotRecordModel.isTransactionOf(currentTransId, TRANS_NONE)) {
            currentTransId = RobotRecordModel.createTransactionId(TRANS_NONE)
            val realLiveData = liveData ?: MutableLiveData<RobotRecordModel>()
            val item = RobotRecordModel(2, "当前流程结束，开始新流程", currentTransId)
            addMsg(item)
            realLiveData.postValue(item)
            handler.postDelayed({
                msgOrderGreeting(realLiveData)
                //重新发起派单给我
                handler.postDelayed({ sendMeTheBill(realLiveData) }, DELAY)
            }, DELAY)
            return realLiveData
        }

        //更新事务状态
        currentTransId = RobotRecordModel.createTransactionId(TRANS_SEND_ORDER)
        val realLiveData = sendMsgInner(liveData, RobotRecordModel(1, "派单给我", currentTransId))
        handler.postDelayed({
            //没有报案号情况下引导输入报案号状态
            val item = RobotRecordModel(2, STR_INPUT_CASE_NO, currentTransId)
            addMsg(item)
            realLiveData.postValue(item)
        }, DELAY)
        return realLiveData
    }

    /**
     * Returns null until history has loaded. isReply and lastItemType are computed before the
     * user's text is appended. Example: while the last item is the case-number prompt of a search
     * flow, isReply is true and lastItemType is 2, so after DELAY reply routes the text to
     * searchOrder.
     */
    fun sendMsg(text: String): MutableLiveData<RobotRecordModel>? {
        items?.let {
            val isReply = needReply()
            val lastItemType = it.last().itemType
            //发送消息
            val liveData = sendMsgInner(null, RobotRecordModel(1, text, currentTransId))
            handler.postDelayed({
                reply(isReply, text, lastItemType, liveData)
            }, DELAY)
            return liveData
        }
        return null
    }

    /**
     * Every outgoing record passes through here, so memory, the database and the observer receive
     * it in the same step. A new LiveData is created when the caller supplies none.
     */
    private fun sendMsgInner(liveData: MutableLiveData<RobotRecordModel>?
                             , sendMsg: RobotRecordModel): MutableLiveData<RobotRecordModel> {
        addMsg(sendMsg)
        //更新ui
        val realLiveData = liveData ?: MutableLiveData()
        realLiveData.postValue(sendMsg)
        return realLiveData
    }

    //手动改派给我
    fun turnSendMeOrder(data: Any): MutableLiveData<RobotRecordModel> {
        val realLiveData = sendMsgInner(null, RobotRecordModel(1, "派单给我", currentTransId))
        handler.postDelayed({
            val item = RobotRecordModel(5, data, currentTransId)
            addMsg(item)
            realLiveData.postValue(item)
        }, DELAY)
        return realLiveData
    }

    /**
     * Serializes and updates the record off the main thread. A DAO result of 0 or more is reported
     * as true, and a negative result as false.
     */
    fun updateItem(model: RobotRecordModel)
            : LiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        Observable.create<Int> {
            // Stored as insertDb stores it: strings as-is, other payloads as JSON.
            model.dataStr = if (model.data is String) model.data as String else gson.toJson(model.data)
            val result = RobotRecordCacheDao.update(model)
            model.dataStr = null
            it.onNext(result)
            it.onComplete()
        }.subscribeOn(BackgroundScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(object : SimpleObserver<Int>() {
                    override fun onNext(t: Int) {
                        super.onNext(t)
                        liveData.postValue(t >= 0)
                    }
                })
        return liveData
    }
}

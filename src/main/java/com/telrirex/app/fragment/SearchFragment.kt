/*
 * Runs a task search screen: the user types a keyword or picks one from the history list, and a
 * paged POST search fills a pull-to-refresh list of tasks. Every search path sets currentPage and
 * keyword and then calls requestData2. That method's observer replaces or extends taskList, which
 * is the same list the adapter draws, and moves currentPage on. Task actions from the adapter go
 * to claim, grab or transfer endpoints chosen by the task's flags, and a success reloads page 1.
 * EventBus message events switch unread markers on matching tasks.
 */
package com.telrirex.app.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.telrirex.app.AppConstants
import com.telrirex.app.adapter.HomeTaskAdapter
import com.telrirex.app.model.AdoptResultModel
import com.telrirex.app.model.CheckAdoptStatusModel
import com.telrirex.app.model.ListWrapperModel
import com.telrirex.app.model.MessageReceiverModel
import com.telrirex.app.model.MessageReceiverModel2
import com.telrirex.app.model.TaskModel
import com.telrirex.app.utils.Tools
import com.telrirex.app.utils.UMengEvent
import com.telrirex.app.widgets.MyListView
import com.telrirex.core.BaseActivity
import com.telrirex.core.net.rx.BaseProgressObserver
import com.telrirex.core.net.rx.SimpleObserver
import com.telrirex.core.net.rx.RxRestClient
import com.telrirex.survey.R
import com.gyf.immersionbar.ImmersionBar
import io.reactivex.observers.DisposableObserver
import kotlinx.android.synthetic.main.search_order_fragment.*
import library.ConfirmDialog
import library.InsuranceTypes
import library.OrderTypes
import library.ToastUtils
import library.VoicePlayer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.google.gson.reflect.TypeToken

/**
 * Acts as the list's refresh and load-more listener and as the adapter's action listener, so list
 * gestures and row buttons both come back into this class.
 */
class SearchFragment : BaseFragment(), MyListView.XListViewListener, HomeTaskAdapter.TaskActionListener {

    private var adapter: HomeTaskAdapter? = null
    private lateinit var searchText: EditText
    /**
     * This is the same instance handed to the adapter. Changes to it show up once
     * notifyDataSetChanged is called.
     */
    private val taskList: MutableList<TaskModel> = ArrayList()
    /**
     * Holds the next page to request. It starts at 1 and advances only after a non-empty page
     * arrives.
     */
    private var currentPage = 1
    private var keyword = ""

    override fun getLayoutId(): Int {
        return R.layout.search_order_fragment
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        disableImmersion()
        super.onActivityCreated(savedInstanceState)
        // Registering here lets the two @Subscribe methods at the end receive message events on
        // the main thread.
        EventBus.getDefault().register(this)
        immersionBar = ImmersionBar.with(this).apply {
            titleBar(titleBar)
            statusBarDarkFont(true)
            init()
        }

        titleBar.run {
            setBackgroundResource(R.color.page_bg)
            setCustomView(LayoutInflater.from(mContext).inflate(R.layout.seach_head_plus, titleBar, false))
            setBackgroundColor(Color.WHITE)
        }

        searchText = findView(R.id.editText) as EditText

        // The clicked history entry carries its keyword in its tag. The search restarts from page
        // 1 with the cursor placed at the end of the filled-in text.
        historyView.setOnItemClickListener { textView ->
            currentPage = 1
            keyword = textView.tag.toString()
            searchText.setText(keyword)
            searchText.setSelection(keyword.length)
            requestData2(false)
        }
        // Tapping the field puts the screen back into history mode, and requestData2 undoes each
        // of these changes.
        searchText.setOnClickListener {
            historyView.visibility = View.VISIBLE
            searchText.setBackgroundResource(R.drawable.search_bg)
            titleBar.setBackgroundColor(Color.WHITE)
            loadingView.hide()
        }
        // Only the keyboard's search action is handled and consumed. Other actions return false so
        // their default handling still runs.
        searchText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The trim drops spaces and control characters (anything at or below ' '). An
                // input made only of spaces therefore searches with an empty keyword.
                val str = searchText.text.toString().trim { it <= ' ' }
                KeyboardUtils.hideSoftInput(mContext)
                currentPage = 1
                keyword = str
                requestData2(false)
                return@setOnEditorActionListener true
            }
            false
        }
        (findView(R.id.cancel) as TextView).setOnClickListener {
            mContext.onBackPressed()
        }
        listView.hideFooter()
        adapter = HomeTaskAdapter(mContext, taskList, true)
        adapter!!.listener = this
        listView.adapter = adapter
        listView.setXListViewListener(this)
        listView.setPullLoadEnable(true)
        listView.setPullRefreshEnable(true)
        // Retrying from the loading view's error or empty state restarts at page 1.
        loadingView.setOnRefreshListener {
            currentPage = 1
            requestData2(false)
        }
        mContext.showKeyboardAtView(searchText)
    }

    /**
     * Passing true keeps the full-screen loading view hidden, because the list's own refresh
     * header shows progress.
     */
    override fun onRefresh() {
        currentPage = 1
        requestData2(true)
    }

    /**
     * The page is not reset here, so this asks for the page after the last non-empty one received.
     */
    override fun onLoadMore() {
        requestData2(false)
    }

    override fun onTimeout() {
        currentPage = 1
        requestData2(false)
    }

    /**
     * fromPullRefresh together with currentPage == 1 decides whether progress, errors and empty
     * results use the full-screen loading view or stay inside the list. Each call also adds the
     * keyword to the history.
     */
    private fun requestData2(fromPullRefresh: Boolean) {
        historyView.visibility = View.GONE
        historyView.addHistory(keyword)
        searchText.setBackgroundResource(R.drawable.search_bg_default)
        titleBar.setBackgroundColor(Color.TRANSPARENT)
        if (!fromPullRefresh && currentPage == 1) {
            loadingView.showLoading()
        }
        val event = UMengEvent.create("SearchRequest")
        event.putString("key", "test")
        event.send()
        // Pages hold 10 items and are numbered from 1.
        val rxHttp = RxRestClient.create()
                .url("/web-ss/app/task/searchAllTask")
                .params("keyword", keyword)
                .params("pageNum", currentPage)
                .params("pageSize", 10)
                .build()
        // The anonymous TypeToken keeps the generic ListWrapperModel<TaskModel> type for parsing,
        // which a plain class literal would lose.
        rxHttp.postCias<ListWrapperModel<TaskModel>>(object : TypeToken<ListWrapperModel<TaskModel>>() {}.type)
                .subscribeWith(object : DisposableObserver<ListWrapperModel<TaskModel>>() {
                    override fun onComplete() {
                        listView.stopRefresh()
                        listView.stopLoadMore()
                        // Pairs with the addDisposable after subscribeWith, so finished requests
                        // do not stay tracked.
                        removeDisposable(this)
                    }

                    override fun onError(e: Throwable) {
                        // A failed first load without pull-refresh replaces the screen with the
                        // no-network view. Any other failure only shows a toast and keeps the
                        // current list.
                        if (!fromPullRefresh && currentPage == 1) {
                            loadingView.showNoNetwork(e.message)
                        } else {
                            ToastUtils.show(e.message)
                        }
                        listView.stopRefresh()
                        listView.stopLoadMore()
                        removeDisposable(this)
                    }

                    override fun onNext(t: ListWrapperModel<TaskModel>) {
                        // Each task is stamped with the monotonic elapsedRealtime clock at
                        // arrival, which changes to the wall clock do not affect.
                        for (task in t.taskList) {
                            task.countTime = SystemClock.elapsedRealtime()
                        }

                        // Page 1 replaces the list and later pages append. For example, page 1
                        // returns 10 items and currentPage becomes 2. Load-more then returns 3,
                        // the list holds 13 and currentPage becomes 3. An empty page after that
                        // leaves currentPage at 3.
                        if (currentPage == 1) {
                            taskList.clear()
                        }
                        taskList.addAll(t.taskList)
                        adapter!!.notifyDataSetChanged()
                        // The empty placeholder appears only for a first-page load that was not a
                        // pull-refresh. A pull-refresh that comes back empty just shows the empty
                        // list.
                        if (!fromPullRefresh && currentPage == 1) {
                            if (taskList.isEmpty()) {
                                loadingView.showEmptyDefault()
                            } else {
                                loadingView.hide()
                            }
                        } else {
                            loadingView.hide()
                        }
                        // Because an empty page does not advance the counter, load-more on a
                        // finished result asks for the same page again.
                        if (t.taskList.isNotEmpty()) {
                            currentPage++
                        }
                    }
                }).also {
                    addDisposable(it)
                }
    }

    /**
     * Confirming dials the support number that came with the status result.
     */
    private fun showRejectDialog(checkAdoptStatusModel: CheckAdoptStatusModel) {
        val dialog = ConfirmDialog.Builder(mContext)
        dialog.setTitle(getString(R.string.tips))
        dialog.setMessage(checkAdoptStatusModel.rejectReason)
        dialog.setConfirmText(getString(R.string.call_claim_butler))
        dialog.setOnConfirmListener {
            Tools.callPhone(mContext, checkAdoptStatusModel.supportMobile)
        }
        dialog.create().show()
    }

    /**
     * This dialog cannot be dismissed by back or an outside touch and sets no confirm action, so
     * it only acknowledges the message.
     */
    private fun showTipsDialog(content: String) {
        val dialog = ConfirmDialog.Builder(mContext)
        dialog.setTitle(getString(R.string.tips))
        dialog.setMessage(content)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setConfirmText(getString(R.string.i_know))
        dialog.create().show()
    }

    /**
     * The worker's name is formatted into the message. Confirming still submits the claim.
     */
    private fun showDealingTaskDialog(taskModel: TaskModel, name: String) {
        val dialog = ConfirmDialog.Builder(mContext)
        dialog.setMessage(String.format(getString(R.string.dealing_task), name))
        dialog.setConfirmText(getString(R.string.continue_claim))
        dialog.setOnConfirmListener { submitAdopt(taskModel) }
        dialog.create().show()
    }

    private fun showClaimDialog(taskModel: TaskModel) {
        val dialog = ConfirmDialog.Builder(mContext)
        dialog.setTitle(taskModel.carNo)
        dialog.setMessage(getString(R.string.claim_task_tips))
        dialog.setConfirmText(getString(R.string.want_claim))
        dialog.setOnConfirmListener { submitAdopt(taskModel) }
        dialog.create().show()
    }

    /**
     * An adoptResult of "1" counts as success and reloads page 1. Any other value only shows a
     * failure toast.
     */
    private fun submitAdopt(taskModel: TaskModel) {
        RxRestClient.create()
                .url("/web-ss/app/adopt/submitAdopt")
                .params("orderNo", taskModel.orderNo)
                .params("taskId", taskModel.taskId.toString())
                .build()
                .postCias(AdoptResultModel::class.java)
                .subscribe(object : BaseProgressObserver<AdoptResultModel>(mContext) {
                    override fun onNext(result: AdoptResultModel) {
                        if ("1" == result.adoptResult) {
                            currentPage = 1
                            requestData2(false)
                        } else {
                            ToastUtils.show(R.string.adopt_fail)
                        }
                    }
                })
    }

    private fun checkAdoptStatus(taskModel: TaskModel) {
        RxRestClient.create()
                .url("/web-ss/app/adopt/checkAdoptStatus")
                .params("orderNo", taskModel.orderNo)
                .build()
                .postCias(CheckAdoptStatusModel::class.java)
                .subscribe(object : BaseProgressObserver<CheckAdoptStatusModel>(mContext) {
                    override fun onNext(result: CheckAdoptStatusModel) {
                        // Status "1" offers a claim, "2" warns that a named worker is handling the
                        // task, and "3" shows the reject reason with a call option. Any other
                        // value shows rejectReason in a plain tips dialog.
                        when (result.adoptStatus) {
                            "1" -> showClaimDialog(taskModel)
                            "2" -> showDealingTaskDialog(taskModel, result.taskWorkerName + "(" + result.taskWorkerMobile + ")")
                            "3" -> showRejectDialog(result)
                            else -> showTipsDialog(result.rejectReason)
                        }
                    }
                })
    }

    /**
     * Loss-garage tasks always go through the status check and ignore accept. Otherwise taskFlag
     * "0" grabs the order and "1" answers a transferred task. Any other taskFlag does nothing.
     */
    override fun onTaskAction(taskModel: TaskModel, accept: Boolean) {
        if (taskModel.isLossGarage()) {
            checkAdoptStatus(taskModel)
            return
        }

        if ("0" == taskModel.taskFlag) {
            val observable = RxRestClient.create()
                    .url("/web-ss/app/task/grabOrder")
                    .params("orderNo", taskModel.orderNo)
                    .params("address", AppConstants.locationInfo.address)
                    .params("longitude", AppConstants.locationInfo.longitude.toDouble())
                    .params("latitude", AppConstants.locationInfo.latitude.toDouble())
                    .params("isAccept", if (accept) "1" else "0")
                    .build()
                    .postCias(Any::class.java)
            // GrabOrderObserver handles the voice prompts, the reload and the delayed location
            // report. It is tracked here and removes itself when it finishes.
            observable.subscribeWith(GrabOrderObserver(accept, taskModel, this@SearchFragment, mContext)).also {
                addDisposable(it)
            }
        } else if ("1" == taskModel.taskFlag) {
            // An empty coordinate string is sent as 0.0 instead of being parsed.
            val lat = if (TextUtils.isEmpty(AppConstants.locationInfo.latitude)) {
                0.0
            } else {
                AppConstants.locationInfo.latitude.toDouble()
            }
            val lng = if (TextUtils.isEmpty(AppConstants.locationInfo.longitude)) {
                0.0
            } else {
                AppConstants.locationInfo.longitude.toDouble()
            }
            val observable = RxRestClient.create()
                    .url("/web-ss/app/task/handleTransformTask")
                    .params("taskId", taskModel.taskId)
                    .params("orderNo", taskModel.orderNo)
                    .params("isAccept", if (accept) "1" else "0")
                    .params("latitude", lat)
                    .params("longitude", lng)
                    .build()
                    .postCias(Any::class.java)
            // On success a toast is shown and the list reloads from page 1. In either outcome the
            // observer drops its own disposable.
            observable.subscribeWith(object : BaseProgressObserver<Any>(mContext) {
                override fun onComplete() {
                    super.onComplete()
                    ToastUtils.show("操作成功")
                    currentPage = 1
                    requestData2(false)
                    removeDisposable(this)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    removeDisposable(this)
                }
            }).also {
                addDisposable(it)
            }
        }
    }


    /**
     * The reload runs only when results are already shown. Returning to the screen before any
     * search sends no request.
     */
    override fun onResume() {
        super.onResume()
        if (!taskList.isEmpty()) {
            currentPage = 1
            requestData2(false)
        }
    }

    /**
     * A nested class that reaches the fragment through an explicit reference to reset paging,
     * reload and release the disposable. It also plays voice prompts when an accepted grab
     * succeeds.
     */
    class GrabOrderObserver(private val accept: Boolean, private val taskModel: TaskModel, private val fragment: SearchFragment, activity: BaseActivity) : BaseProgressObserver<Any>(activity) {
        override fun onComplete() {
            super.onComplete()
            if (accept) {
                // Loss orders get their own prompt. Car-insurance orders that are neither of the
                // two silent order types get the general prompt, and every other accepted order
                // plays nothing.
                if (OrderTypes.lossOrder().code == taskModel.orderTypeCode) {
                    VoicePlayer.getInstance().speakTextWithOptions(fragment.getString(R.string.voice_grap_loss_order), 0, 0)
                } else if (InsuranceTypes.carInsurance().code == taskModel.insuranceType
                        && OrderTypes.silentType().code != taskModel.orderTypeCode
                        && OrderTypes.otherSilentType().code != taskModel.orderTypeCode) {
                    VoicePlayer.getInstance().speakTextWithOptions(fragment.getString(R.string.voice_grap_order), 0, 1)
                }
            }
            fragment.currentPage = 1
            fragment.requestData2(false)
            if (accept) {
                // The report is posted on the calling thread's looper 6000 ms after success, and
                // only for accepted grabs.
                Handler().postDelayed({
                    reportGrabData(taskModel)
                }, 6000)
            }
            fragment.removeDisposable(this)
        }

        /**
         * The failure prompt plays only for an accepted grab. A declined grab that fails gets only
         * the base observer's handling.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            if (accept) {
                VoicePlayer.getInstance().speakText("接单失败")
            }
            fragment.removeDisposable(this)
        }

        /**
         * The location is read when this runs, 6 seconds after the grab, not at grab time. The
         * request goes to a SimpleObserver and is not tracked as a disposable.
         */
        private fun reportGrabData(taskModel: TaskModel) {
            RxRestClient.create()
                    .url("/web-ss/app/task/reportData")
                    .params("orderNo", taskModel.orderNo)
                    .params("grabLongitude", AppConstants.locationInfo.longitude.toDouble()) //接单时经度
                    .params("grabLatitude", AppConstants.locationInfo.latitude.toDouble()) //接单时纬度
                    .params("grabAddr", AppConstants.locationInfo.address) //接单时地址
                    .build()
                    .postCias(Any::class.java)
                    .subscribe(SimpleObserver<Any>())

        }
    }

    /**
     * Marks the first task whose id matches, after converting the event id to a string, as having
     * an unread message. The list is redrawn at most once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMessage(messageReceiverModel: MessageReceiverModel) {
        for (taskModel in taskList) {
            if (messageReceiverModel.taskId.toString() == taskModel.taskId) {
                taskModel.isUnreadMsg = "1"
                adapter!!.notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * Clears the unread marker on the first matching task, mirroring refreshMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMessage2(model: MessageReceiverModel2) {
        for (taskModel in taskList) {
            if (model.taskId.toString() == taskModel.taskId) {
                taskModel.isUnreadMsg = "0"
                adapter!!.notifyDataSetChanged()
                break
            }
        }
    }
}

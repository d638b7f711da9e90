/*
 * Runs the home task list screen: each load fetches the employee profile and the recent task list
 * together, may also fetch an exam result depending on the user's tags, and then stores every
 * returned task in allTasks. The adapter shows filteredTasks, which applyFilters rebuilds in place
 * from allTasks using the insurance, order type, status and date filters, so changing a filter
 * needs no network call. Task row actions go through onTaskAction into grab, transfer or claim
 * requests, and each success reloads page 1. EventBus events, visibility changes and
 * pull-to-refresh also trigger reloads or update the unread flags and the prompt banner.
 * hasDispatchTag and neverWorked are reset at the start of every load and read by applyFilters to
 * pick the empty-state view.
 */
package com.telrirex.app.fragment

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.telrirex.app.AppConstants
import com.telrirex.app.MainActivity
import com.telrirex.app.SurveyApplication
import com.telrirex.app.activity.PageWebViewActivity
import com.telrirex.app.activity.ScanClaimActivity
import com.telrirex.app.adapter.HomeTaskAdapter
import com.telrirex.app.dialog.DialogQueueManager
import com.telrirex.app.dialog.FilterOption
import com.telrirex.app.dialog.HomeHeadOptionDialog
import com.telrirex.app.live.floating.SimpleFloatingManager
import com.telrirex.app.model.AdoptResultModel
import com.telrirex.app.model.CheckAdoptStatusModel
import com.telrirex.app.model.ExamResultModel
import com.telrirex.app.model.HomeListModel
import com.telrirex.app.model.InsuranceModel
import com.telrirex.app.model.MessageReceiverModel
import com.telrirex.app.model.MessageReceiverModel2
import com.telrirex.app.model.OrderStatusModel
import com.telrirex.app.model.OrderTypeModel
import com.telrirex.app.model.PersonInfoModel
import com.telrirex.app.model.TaskModel
import com.telrirex.app.model.event.WorkStatusEvent
import com.telrirex.app.service.KeepAliveHelper
import com.telrirex.app.utils.GpsHelper
import com.telrirex.app.utils.MyPreference
import com.telrirex.app.utils.Tools
import com.telrirex.app.utils.UMengEvent
import com.telrirex.app.widgets.MyListView
import com.telrirex.app.widgets.OrderFilterView
import com.telrirex.core.BaseActivity
import com.telrirex.core.config.ConfigAccess
import com.telrirex.core.config.ConfigKeys
import com.telrirex.core.net.rx.BaseProgressObserver
import com.telrirex.core.net.rx.RxRestClient
import com.telrirex.core.net.rx.SimpleObserver
import com.telrirex.survey.R
import com.gyf.immersionbar.ImmersionBar
import com.permissionx.guolindev.PermissionX
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.observers.DisposableObserver
import library.AdoptSuccessEvent
import library.BackgroundScheduler
import library.ConfirmDialog
import library.InsuranceTypes
import library.MainThreadScheduler
import library.MessageReadEvent
import library.OrderStatuses
import library.OrderTaskEvent
import library.OrderTypes
import library.TaskUtils
import library.ToastUtils
import library.VoicePlayer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Serves as the list's pull-refresh listener and as the adapter's task-action listener, so row
 * buttons call back into onTaskAction here.
 */
class HomeFragment : BaseFragment(), MyListView.XListViewListener, HomeTaskAdapter.TaskActionListener {
    /**
     * Set during a load when the user's tag set is empty or holds only the dispatch or coordinator
     * tags; applyFilters then shows the exam state ahead of any tasks.
     */
    private var hasDispatchTag = false
    /**
     * True only when the exam result says the user has never worked; together with an empty
     * allTasks it selects the simulation state.
     */
    private var neverWorked = false
    private lateinit var adapter: HomeTaskAdapter
    /**
     * startTime and endTime hold the date range from the FilterOption; the date filter applies
     * only when both are non-empty.
     */
    private var startTime: String? = null
    private var endTime: String? = null
    private var floatingWindow: SimpleFloatingManager? = null
    /**
     * Holds every task from the latest load; page 1 replaces it, and later pages would append to
     * it.
     */
    private val allTasks = ArrayList<TaskModel>()
    /**
     * The adapter keeps this exact list instance, so applyFilters must clear and refill it rather
     * than assign a new list.
     */
    private val filteredTasks = ArrayList<TaskModel>()
    private var pageNum = 1
    private var needRefresh = true
    private var promptView: View? = null
    /**
     * Each filter starts at its "all" value, and applyFilters skips a filter while it still equals
     * that value.
     */
    private var insuranceFilter = InsuranceTypes.all()
    private var orderTypeFilter = OrderTypes.all()
    private var orderStatusFilter = OrderStatuses.all()
    /**
     * Lazy because the activity is not attached at construction; the cast requires the host to be
     * MainActivity.
     */
    private val dialogManager: DialogQueueManager by lazy {
        (activity as MainActivity).mDialogManager
    }

    /**
     * Looked up again on every access; the cast throws if the fragment has no view yet or any
     * longer.
     */
    private val mListView: MyListView
        get() = view?.findViewById<View>(R.id.mListView) as MyListView

    /**
     * Built once on first access, which happens in onActivityCreated through setCustomView.
     */
    private val headView: LinearLayout by lazy {
        // titleBar is passed only for layout params. The header is attached later through
        // setCustomView.
        val linearLayout = LayoutInflater.from(mContext).inflate(R.layout.home_head_new, titleBar, false) as LinearLayout
        linearLayout.findViewById<View>(R.id.search_icon).setOnClickListener {
            logUmengEvent("SearchClick")
            mContext.pushFragmentToBackStack(SearchFragment::class.java, null)
        }
        linearLayout.findViewById<View>(R.id.add_icon).setOnClickListener {
            // The dialog is told the current adapter style so it can offer the switch; the
            // callback ignores its first argument and branches only on the action string.
            val dialog = HomeHeadOptionDialog.create(mContext, adapter.isNewStyle()) { _, action ->
                if ("change_action" == action) {
                    adapter.toggleStyle()
                    // Persists "1" for the new style and "2" for the other one, which initHomeMode
                    // reads on the next start.
                    MyPreference.putString("home_mode", if (adapter.isNewStyle()) "1" else "2")
                    logUmengEvent(if (adapter.isNewStyle()) "SimpleListEvent" else "MultiListEvent")
                } else if ("scan_action" == action) {
                    requestCameraPermission()
                } else {
                    // Any action other than the switch or scan opens the create-order page, built
                    // from the configured API host plus a relative path.
                    val url = ConfigAccess.get(ConfigKeys.API_HOST) as String? + "h5/survey/createOrder.html"
                    PageWebViewActivity.startActivity(linearLayout.context, url)
                }
            }
            dialog.showAtAnchor((mContext as MainActivity).mContainer, it)
        }
        linearLayout
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registered first so that events arriving during setup reach the subscribers below;
        // onDestroy unregisters.
        EventBus.getDefault().register(this)
        val immersionBar = ImmersionBar.with(this)
        immersionBar.titleBar(titleBar)
        immersionBar.statusBarDarkFont(true)
        immersionBar.init()
        this.immersionBar = immersionBar
        titleBar.setCustomView(headView)
        // The adapter must exist before initHomeMode and loadTaskList, since both touch it.
        adapter = HomeTaskAdapter(mContext, filteredTasks)
        adapter.listener = this
        mListView.setAdapter(adapter)
        mListView.setXListViewListener(this)
        mListView.setPullLoadEnable(true)
        mListView.setPullRefreshEnable(true)
        // The later setPullLoadEnable(false) wins, so only pull-to-refresh stays active and the
        // footer is hidden.
        mListView.setPullLoadEnable(false)
        mListView.setGoneFooter(true)
        // The loading view gets 60dp top and bottom margins so that its states sit inside those
        // bounds.
        val layoutParams = loadingView.layoutParams as FrameLayout.LayoutParams
        layoutParams.apply {
            topMargin = resources.getDimensionPixelSize(R.dimen.dp_60)
            bottomMargin = resources.getDimensionPixelSize(R.dimen.dp_60)
        }
        // A retry from the loading view reloads page 1 in the foreground, so the loading state is
        // shown again.
        loadingView.setOnRefreshListener {
            pageNum = 1
            loadTaskList(false)
        }
        // Runs before the first load so that the adapter already has its final style when rows
        // appear.
        initHomeMode()
        initFilterView()
        loadTaskList(false)
        GpsHelper.ensureLocationEnabled(requireContext())
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        val floatingController = floatingWindow
        // The floating window is removed and detached only if one was created; with a null
        // reference both calls are skipped.
        floatingController?.removeView()
        floatingController?.detachFrom(contentLayout)
        ImmersionBar.destroy(this)
    }

    override fun onLoadMore() {
    }

    /**
     * Passes true so that the full-screen loading state is not shown on top of the pull-to-refresh
     * header.
     */
    override fun onRefresh() {
        pageNum = 1
        loadTaskList(true)
    }

    /**
     * Shows the same success string both as speech and as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun adoptSuccess(event: AdoptSuccessEvent) {
        VoicePlayer.getInstance().speakTextWithOptions(getString(R.string.adopt_success), 0, 0)
        ToastUtils.show(R.string.adopt_success)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMessage(messageReceiverModel: MessageReceiverModel) {
        // filteredTasks holds the same TaskModel objects, so setting the flag here also updates
        // the visible row. The search stops at the first task whose id matches as a string.
        for (task in allTasks) {
            if (messageReceiverModel.taskId.toString() == task.taskId) {
                task.isUnreadMsg = "1"
                adapter.notifyDataSetChanged()
                return
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMessage2(messageReceiverModel: MessageReceiverModel2) {
        // Mirror of refreshMessage: clears the unread flag ("0") on the first matching task only.
        for (task in allTasks) {
            if (messageReceiverModel.taskId.toString() == task.taskId) {
                task.isUnreadMsg = "0"
                adapter.notifyDataSetChanged()
                return
            }
        }
    }

    /**
     * Any order-task event reloads page 1 with the loading state shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshOrderTask(orderTaskEvent: OrderTaskEvent) {
        pageNum = 1
        loadTaskList(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changePromptView(event: WorkStatusEvent) {
        // The broadcast banner is fetched only while working; otherwise the fixed rest prompt
        // replaces it.
        if (event.mIsWorkStatus) {
            fetchBroadcastMessage()
        } else {
            showPromptView(getString(R.string.rest_prompt))
        }
    }

    /**
     * An opened message board (its row already shows read) cancels exactly one reload.
     * onInvisible skips that reload and then re-arms the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyRefreshEvent(event: MessageReadEvent) {
        needRefresh = false
    }

    override fun onInvisible() {
        super.onInvisible()
        if (needRefresh) {
            pageNum = 1
            // This reload runs in the background, so the list keeps its content while it
            // refreshes.
            loadTaskList(true)
        }
        needRefresh = true
    }

    override fun getLayoutId(): Int {
        return R.layout.home_layout
    }

    /**
     * Mode "0" means no choice has been stored yet: it becomes "1" and the adapter keeps its
     * default style. Mode "2" flips the adapter once, and "1" leaves it as it is.
     */
    private fun initHomeMode() {
        val mode = MyPreference.getString("home_mode", "0")
        if ("0" == mode) {
            MyPreference.putString("home_mode", "1")
            logUmengEvent("DefaultListEvent")
        } else if ("2" == mode) {
            adapter.toggleStyle()
        }
    }

    /**
     * The result may carry any mix of filter models; each known type replaces its own filter, and
     * other types are ignored. The list is then filtered again locally.
     */
    private fun initFilterView() {
        (view?.findViewById<View>(R.id.filterView) as OrderFilterView).setFilterClickListener { _, result ->
            result.forEach {
                when (it) {
                    is InsuranceModel -> insuranceFilter = it
                    is OrderTypeModel -> orderTypeFilter = it
                    is FilterOption -> {
                        val optionRange = it.child
                        // A date option with no range clears both bounds, which turns the date
                        // filter off.
                        if (optionRange == null) {
                            endTime = null
                            startTime = endTime
                        } else {
                            startTime = optionRange.start
                            endTime = optionRange.end
                        }
                    }
                    is OrderStatusModel -> orderStatusFilter = it
                }
            }
            applyFilters()
        }
    }

    /**
     * Tests each task in turn against insurance, order type, status and date range, and keeps it
     * only if all checks pass. It then picks the overlay state.
     */
    private fun applyFilters() {
        filteredTasks.clear()
        allTasks.forEach { task ->
            if (insuranceFilter != InsuranceTypes.all() && task.insuranceType != insuranceFilter.code) return@forEach
            if (orderTypeFilter != OrderTypes.all() && task.orderTypeCode != orderTypeFilter.code) return@forEach

            // The status filter is chosen by its position in OrderStatuses.options(); position 0,
            // or -1 when the filter is not found, keeps every task.
            val matchesStatus = when (OrderStatuses.options().indexOf(orderStatusFilter)) {
                1 -> TaskUtils.isWaitingAccept(task)
                2 -> TaskUtils.isInProgress(task)
                // Simplifies to: the task is returned, or it is submitted and not finished.
                3 -> !((TaskUtils.isFinished(task) || !TaskUtils.isSubmitted(task)) && !TaskUtils.isReturned(task))
                4 -> TaskUtils.isFinished(task)
                else -> true
            }
            if (!matchesStatus) return@forEach

            val filterStart = startTime
            // Both bounds must be non-empty for the date check to run; once it runs, tasks without
            // an orderTime are dropped.
            if (!filterStart.isNullOrEmpty()) {
                val filterEnd = endTime
                if (!filterEnd.isNullOrEmpty()) {
                    val orderTime = task.orderTime
                    if (orderTime.isNullOrEmpty()) return@forEach
                    // orderTime is cut to the length of the start bound and compared as text. For
                    // example, a 19-character time checked against a 10-character start keeps only
                    // its first 10 characters for both comparisons, including the one against the
                    // end bound.
                    val normalized = if (orderTime.length > filterStart.length) {
                        orderTime.substring(0, filterStart.length)
                    } else {
                        orderTime
                    }
                    if (normalized < filterStart) return@forEach
                    if (normalized > filterEnd) return@forEach
                }
            }
            filteredTasks.add(task)
        }
        adapter.notifyDataSetChanged()
        // Order of precedence: the dispatch-tag state wins even when tasks exist. Simulation needs
        // allTasks itself to be empty, not just the filtered list. The empty view covers a filter
        // that matched nothing.
        when {
            hasDispatchTag -> loadingView.showExam()
            neverWorked && allTasks.isEmpty() -> loadingView.showSimulation()
            filteredTasks.isEmpty() -> loadingView.showEmptyDefault()
            else -> loadingView.hide()
        }
    }

    /**
     * The confirm button dials the support number from the status response.
     */
    private fun showAdoptRejectedDialog(model: CheckAdoptStatusModel) {
        val builder = ConfirmDialog.Builder(mContext)
        builder.setTitle(getString(R.string.tips))
        builder.setMessage(model.rejectReason)
        builder.setConfirmText(getString(R.string.call_claim_butler))
        builder.setOnConfirmListener { Tools.callPhone(mContext, model.supportMobile) }
        builder.create().show()
    }

    /**
     * Branches on adoptStatus: "1" offers the claim, "2" names the worker who already holds it as
     * name(mobile), "3" shows the rejection, and any other value shows rejectReason as an error.
     */
    private fun checkAdoptStatus(task: TaskModel) {
        val request = RxRestClient.create().url("/web-ss/app/adopt/checkAdoptStatus").params("orderNo", task.orderNo).build()
            .postCias(CheckAdoptStatusModel::class.java)
        request.subscribe(object : BaseProgressObserver<CheckAdoptStatusModel>(mContext) {
            override fun onNext(t: CheckAdoptStatusModel) {
                when (t.adoptStatus) {
                    "1" -> {
                        showClaimDialog(task)
                    }
                    "2" -> {
                        showDealingDialog(task, t.taskWorkerName + "(" + t.taskWorkerMobile + ")")
                    }
                    "3" -> {
                        showAdoptRejectedDialog(t)
                    }
                    else -> {
                        showErrorDialog(t.rejectReason)
                    }
                }
            }
        })
    }

    /**
     * Cannot be cancelled by back or by an outside touch; only the confirm button closes it.
     */
    private fun showErrorDialog(errorMessage: String?) {
        val builder = ConfirmDialog.Builder(mContext)
        builder.setTitle(getString(R.string.tips))
        builder.setMessage(errorMessage)
        builder.setCancelable(false)
        builder.setCanceledOnTouchOutside(false)
        builder.setConfirmText(getString(R.string.i_know))
        builder.create().show()
    }

    /**
     * Even though another worker is handling the task, confirming still submits the adopt request.
     */
    private fun showDealingDialog(task: TaskModel, claimerName: String?) {
        val builder = ConfirmDialog.Builder(mContext)
        val message = String.format(getString(R.string.dealing_task), claimerName)
        builder.setMessage(message)
        builder.setConfirmText(getString(R.string.continue_claim))
        builder.setOnConfirmListener { submitAdopt(task) }
        builder.create().show()
    }

    /**
     * The banner view is inflated once and inserted as child 1 of homeRoot; later calls only make
     * it visible again and replace its text.
     */
    private fun showPromptView(message: String) {
        if (promptView != null) {
            promptView?.visibility = View.VISIBLE
        } else {
            promptView = LayoutInflater.from(mContext).inflate(R.layout.home_prompt, view?.findViewById<View>(R.id.homeRoot) as ViewGroup?, false)
            (view?.findViewById<View>(R.id.homeRoot) as LinearLayout).addView(promptView, 1)
        }
        promptView!!.findViewById<TextView>(R.id.text).apply {
            text = message
            isSelected = true
        }
    }

    /**
     * Before the first showPromptView there is no view, and this call does nothing.
     */
    private fun hidePromptView() {
        promptView?.visibility = View.GONE
    }

    private fun showClaimDialog(task: TaskModel) {
        val builder = ConfirmDialog.Builder(mContext)
        builder.setTitle(task.carNo)
        builder.setMessage(getString(R.string.claim_task_tips))
        builder.setConfirmText(getString(R.string.want_claim))
        builder.setOnConfirmListener { submitAdopt(task) }
        builder.create().show()
    }

    /**
     * The reason dialog is shown before the system prompt whenever a permission is still denied.
     * The scanner opens only if the camera permission is granted; a refusal does nothing.
     */
    private fun requestCameraPermission() {
        val permissions = ArrayList<String>()
        permissions.add(Manifest.permission.CAMERA)
        val request = PermissionX.init(this).permissions(permissions)
        request.explainReasonBeforeRequest()
        request.onExplainRequestReason { scope, deniedList ->
            if (deniedList.isNotEmpty()) {
                scope.showRequestReasonDialog(deniedList, "尊敬的用户，现在需要扫一扫二维码需要求相机权限。", "我已明白")
            }
        }
        request.request { allGranted, _, _ ->
            if (allGranted) {
                mContext.startActivity(Intent(mContext, ScanClaimActivity::class.java))
            }
        }
    }

    /**
     * Sends the order number and task id. adoptResult "1" reloads page 1; any other value only
     * shows a failure toast.
     */
    private fun submitAdopt(task: TaskModel) {
        val request = RxRestClient.create().url("/web-ss/app/adopt/submitAdopt").params("orderNo", task.orderNo)
            .params("taskId", task.taskId.toString()).build().postCias(AdoptResultModel::class.java)
        request.subscribe(object : BaseProgressObserver<AdoptResultModel>(mContext) {
            override fun onNext(t: AdoptResultModel) {
                if ("1" == t.adoptResult) {
                    pageNum = 1
                    loadTaskList(false)
                } else {
                    ToastUtils.show(R.string.adopt_fail)
                }
            }
        })
    }

    /**
     * Loss-garage tasks always go through the adopt status check, whatever isAccept says.
     * Otherwise taskFlag "0" is a grab request and "1" is a transfer-task request, and other flags
     * do nothing.
     */
    override fun onTaskAction(task: TaskModel, isAccept: Boolean) {
        if (task.isLossGarage) {
            checkAdoptStatus(task)
            return
        }
        val taskType = task.taskFlag
        if ("0" == taskType) {
            // The grab request sends the current address and coordinates from
            // AppConstants.locationInfo, plus isAccept as "1" or "0".
            val request = RxRestClient.create().url("/web-ss/app/task/grabOrder").params("orderNo", task.orderNo)
                .params("address", AppConstants.locationInfo.address)
                .params("longitude", AppConstants.locationInfo.longitude.toDouble())
                .params("latitude", AppConstants.locationInfo.latitude.toDouble())
                .params("isAccept", if (isAccept) "1" else "0").build()
                .postCias(Any::class.java)
            // The observer is a nested class that holds the fragment, so it can reload the list
            // and remove itself from the disposables.
            val observer = AcceptTaskObserver(isAccept, task, this, mContext)
            addDisposable(request.subscribeWith(observer))
        } else if ("1" == task.taskFlag) {
            // Empty coordinate strings are sent as 0.0 instead of being parsed.
            val latitude = if (TextUtils.isEmpty(AppConstants.locationInfo.latitude)) 0.0 else AppConstants.locationInfo.latitude.toDouble()
            val longitude = if (TextUtils.isEmpty(AppConstants.locationInfo.longitude)) 0.0 else AppConstants.locationInfo.longitude.toDouble()
            val request = RxRestClient.create().url("/web-ss/app/task/handleTransformTask").params("taskId", task.taskId).params("orderNo", task.orderNo)
                .params("isAccept", if (isAccept) "1" else "0").params("latitude", latitude)
                .params("longitude", longitude).build().postCias(Any::class.java)
            addDisposable(request.subscribeWith(object : BaseProgressObserver<Any>(mContext) {
                override fun onComplete() {
                    super.onComplete()
                    ToastUtils.show("操作成功")
                    pageNum = 1
                    loadTaskList(false)
                    // The observer removes itself from the disposables on both completion and
                    // error, so finished requests are not kept.
                    removeDisposable(this)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    removeDisposable(this)
                }
            }))
        }
    }

    /**
     * Collects the ids of tasks whose status is "accepted" and reports them in one request. No
     * request is sent when there are no tasks or none are accepted, and the response is ignored.
     */
    private fun markAcceptedTasksRead() {
        if (allTasks.isEmpty()) return
        val taskIds = ArrayList<Any>()
        allTasks.forEach {
            if ("accepted" == it.taskStatus) {
                taskIds.add(it.taskId)
            }
        }
        if (taskIds.isEmpty()) return
        RxRestClient.create().url("/web-ss/app/task/readTask")
            .params("taskIdList", taskIds)
            .params("latitude", if (TextUtils.isEmpty(AppConstants.locationInfo.latitude)) 0.0 else AppConstants.locationInfo.latitude.toDouble())
            .params("longitude", if (TextUtils.isEmpty(AppConstants.locationInfo.longitude)) 0.0 else AppConstants.locationInfo.longitude.toDouble())
            .build().postCias(Any::class.java).subscribe(NoOpObserver())
    }

    /**
     * Shows the first message's content when enable is "1" and the messages array is non-empty;
     * otherwise the banner is hidden.
     */
    private fun fetchBroadcastMessage() {
        RxRestClient.create().url("/web-ss/app/common/broadcast/message").build()
            .postCias(String::class.java).subscribe(object : SimpleObserver<String>() {
                override fun onNext(t: String) {
                    super.onNext(t)
                    try {
                        val jsonObject = JSONObject(t)
                        val enable = jsonObject.optString("enable")
                        val messageArray = jsonObject.optJSONArray("messages")
                        if ("1" == enable && messageArray != null && messageArray.length() > 0) {
                            val messageContent = messageArray.optJSONObject(0)?.optString("content")
                            // optString returns an empty string for a missing content key, so only
                            // a first element that is not an object leads to hiding the banner.
                            if (messageContent != null) {
                                showPromptView(messageContent)
                                return
                            }
                        }
                        hidePromptView()
                    } catch (ignore: Exception) {
                    }
                }
            })
    }

    /**
     * Reloads page 1 with the loading state shown.
     */
    override fun onTimeout() {
        pageNum = 1
        loadTaskList(false)
    }

    private fun logUmengEvent(eventId: String) {
        val event = UMengEvent.create(eventId)
        // Every event carries the same fixed key and value pair.
        event.putString("key", "test")
        event.send()
    }

    /**
     * Drops every callback, errors included, so a failed read report has no visible effect.
     */
    class NoOpObserver : Observer<Any> {
        override fun onSubscribe(disposable: Disposable) {
        }

        override fun onNext(t: Any) {
        }

        override fun onComplete() {
        }

        override fun onError(throwable: Throwable) {
        }
    }

    /**
     * On completion, an accepted grab plays a voice prompt, then the list reloads, and an accepted
     * grab also schedules the grab report.
     */
    class AcceptTaskObserver(private val accept: Boolean, private val task: TaskModel, private val fragment: HomeFragment, activity: BaseActivity) : BaseProgressObserver<Any>(activity) {
        override fun onComplete() {
            super.onComplete()
            if (accept) {
                // Loss orders get their own prompt. Car-insurance orders of the two silent order
                // types get no prompt. Other orders get none either.
                if (OrderTypes.lossOrder().code == task.orderTypeCode) {
                    VoicePlayer.getInstance().speakTextWithOptions(fragment.getString(R.string.voice_grap_loss_order), 0, 0)
                } else if (InsuranceTypes.carInsurance().code == task.insuranceType && OrderTypes.silentType().code != task.orderTypeCode && OrderTypes.otherSilentType().code != task.orderTypeCode) {
                    VoicePlayer.getInstance().speakTextWithOptions(fragment.getString(R.string.voice_grap_order), 0, 1)
                }
            }
            fragment.pageNum = 1
            fragment.loadTaskList(false)
            if (accept) {
                // The report runs 6000 ms later, and it reads the location at that moment, not at
                // the time of the accept.
                Handler().postDelayed({ reportGrabData(task) }, 6000L)
            }
            fragment.removeDisposable(this)
        }

        private fun reportGrabData(task: TaskModel) {
            RxRestClient.create().url("/web-ss/app/task/reportData").params("orderNo", task.orderNo)
                .params("grabLongitude", AppConstants.locationInfo.longitude.toDouble())
                .params("grabLatitude", AppConstants.locationInfo.latitude.toDouble())
                .params("grabAddr", AppConstants.locationInfo.address)
                .build().postCias(Any::class.java).subscribe(SimpleObserver<Any>())
        }

        /**
         * Only a failed accept is spoken; a failed reject is silent apart from the base observer's
         * handling.
         */
        override fun onError(throwable: Throwable) {
            super.onError(throwable)
            if (accept) {
                VoicePlayer.getInstance().speakText("接单失败")
            }
            fragment.removeDisposable(this)
        }
    }

    /**
     * Resets both state flags before the request so that a stale value from the previous load
     * cannot pick the overlay. The loading state appears only for a foreground load of page 1.
     */
    private fun loadTaskList(isBackground: Boolean) {
        hasDispatchTag = false
        neverWorked = false
        if (!isBackground && pageNum == 1) {
            loadingView.showLoading()
        }
        // A single page of up to 500 tasks.
        val taskListRequest = RxRestClient.create().url("/web-ss/app/task/recentTask")
            .params("pageNum", pageNum)
            .params("pageSize", 500)
            .params("latitude", if (TextUtils.isEmpty(AppConstants.locationInfo.latitude)) 0.0 else AppConstants.locationInfo.latitude.toDouble())
            .params("longtitude", if (TextUtils.isEmpty(AppConstants.locationInfo.longitude)) 0.0 else AppConstants.locationInfo.longitude.toDouble())
            .build().postCias(HomeListModel::class.java).map {
                // Each task is stamped with the monotonic elapsedRealtime clock when the list
                // arrives.
                it.list.forEach { task -> task.countTime = SystemClock.elapsedRealtime() }
                it
            }
        // zip waits for both requests, and either failure fails the load. Only the list is passed
        // on, since fetchPersonInfo has already stored the profile that the next step reads.
        val disposable = Observable.zip(fetchPersonInfo(), taskListRequest, BiFunction { _: PersonInfoModel, home: HomeListModel -> home })
            .flatMap {
                val tags = SurveyApplication.getInstance().userInfo.tagNames
                // An empty tag set, or one holding only the dispatch tag, only the coordinator
                // tag, or exactly those two, sets hasDispatchTag. Any other set fetches the exam
                // result only when it is exactly {兼业查勘} or {兼业查勘, 可调度}; for example {兼业查勘, 可调度}
                // has size 2 but is not the excluded pair, so the exam is fetched.
                if (!tags.isEmpty() && !(tags.size == 1 && tags.contains("可调度")) && !(tags.size == 1 && tags.contains("协调人")) && !(tags.size == 2 && tags.contains("可调度") && tags.contains("协调人"))) {
                    if ((tags.size == 1 && tags.contains("兼业查勘")) || (tags.size == 2 && tags.contains("兼业查勘") && tags.contains("可调度"))) {
                        return@flatMap fetchExamResult(it)
                    }
                }
                else {
                    hasDispatchTag = true
                }
                Observable.just(it)
            }
            .subscribeOn(BackgroundScheduler.get())
            .observeOn(MainThreadScheduler.get())
            .subscribeWith(object : DisposableObserver<HomeListModel>() {
                override fun onNext(data: HomeListModel) {
                    if ((mContext as MainActivity).isNewLogin && !TextUtils.isEmpty(SurveyApplication.getInstance().userInfo.pwdExpireTips)) {
                        (mContext as MainActivity).isNewLogin = false
                        activity
                    }
                    // workStatus "0" shows the broadcast banner; any other value shows the rest
                    // prompt.
                    if ("0" == SurveyApplication.getInstance().userInfo.workStatus) {
                        fetchBroadcastMessage()
                    } else {
                        showPromptView(getString(R.string.rest_prompt))
                    }
                    // Page 1 replaces the stored tasks, and other pages are appended.
                    if (pageNum == 1) {
                        allTasks.clear()
                    }
                    allTasks.addAll(data.list)
                    // Uses the full task list before filtering, so accepted tasks hidden by a
                    // filter are still reported as read.
                    markAcceptedTasksRead()
                    applyFilters()
                }

                override fun onComplete() {
                    mListView.stopRefresh()
                    mListView.stopLoadMore()
                    // The keep-alive settings are refreshed after every successful load.
                    prepareRecordUpload()
                    removeDisposable(this)
                }

                override fun onError(throwable: Throwable) {
                    // Only a foreground load of page 1 replaces the list with the no-network
                    // state; other failures show a toast and keep the current rows.
                    if (!isBackground && pageNum == 1) {
                        loadingView.showNoNetwork(throwable.message)
                    } else {
                        ToastUtils.show(throwable.message)
                    }
                    mListView.stopRefresh()
                    mListView.stopLoadMore()
                    removeDisposable(this)
                }
            })
        addDisposable(disposable)
    }

    /**
     * Stores the profile in the application as it arrives, which is what the tag check in
     * loadTaskList reads.
     */
    private fun fetchPersonInfo(): Observable<PersonInfoModel> {
        return RxRestClient.create().url("/web-ss/common/user/employee/info").build()
            .postCias(PersonInfoModel::class.java).flatMap {
                SurveyApplication.getInstance().userInfo = it
                Observable.just(it)
            }
    }

    private fun fetchExamResult(data: HomeListModel): Observable<HomeListModel> {
        return RxRestClient.create().url("/web-ss/app/exam/getExamResult").build()
            .postCias(ExamResultModel::class.java).flatMap {
                val application = SurveyApplication.getInstance()
                application.setExamResult(it)
                // Any everWorked value other than "1" counts as never worked.
                neverWorked = "1" != it.everWorked
                Observable.just(data)
            }
    }

    /**
     * Counts tasks whose isReceive is "1". The result is "1" if there is any such task and "0" if
     * not.
     */
    private fun prepareRecordUpload() {
        val mainTasks = ArrayList<TaskModel>()
        allTasks.forEach {
            if ("1" == it.isReceive) {
                mainTasks.add(it)
            }
        }
        val result = if (mainTasks.isEmpty()) "0" else "1"
        // A cold Observable, so nothing runs until the dialog manager subscribes. The settings are
        // saved on the background scheduler, then the keep-alive refresh runs on the main thread.
        val handler = Observable.create<Any> {
            val intervalMinutes = SurveyApplication.getInstance().userInfo.uploadTimeInterval.toString()
            val uploadStatus = if (TaskUtils.hasUploadTask(mainTasks)) "1" else "0"
            KeepAliveHelper.saveSettings(intervalMinutes, result, uploadStatus)
            it.onNext(result)
            it.onComplete()
        }.subscribeOn(BackgroundScheduler.get()).observeOn(MainThreadScheduler.get()).map {
            KeepAliveHelper.refreshKeepAlive(mContext)
            it
        }
        dialogManager.addDialog(handler)
    }
}

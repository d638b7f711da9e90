/*
 * Collects top-level helpers that render a TaskModel in the task list and act on it. Display
 * helpers turn the task's insurance code, order type code and status strings into titles, colours
 * and tag text, using findInsuranceModel and getOrderTypeName as shared lookups. Taps go through
 * openTask, or through showOrderOptions, whose popup hands an action string to handleOrderAction.
 * That function opens web pages, dials numbers, copies text built by copyTaskInfo, or calls the
 * server, which can post an OrderTaskEvent. Server results arrive through RxJava observers, so
 * loading indicators and dialogs are driven from those callbacks.
 */
@file:JvmName("TaskActionUtils")

package com.telrirex.app.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.telrirex.app.MainActivity
import com.telrirex.app.activity.PageWebViewActivity
import com.telrirex.app.dialog.OrderClosingDialog
import com.telrirex.app.dialog.OrderOptionPopup
import com.telrirex.app.dialog.OrderRecordDialog
import com.telrirex.app.AppConstants
import com.telrirex.app.model.InsuranceModel
import com.telrirex.app.model.StartLossResultModel
import com.telrirex.app.model.TaskModel
import com.telrirex.app.ExamApi
import com.telrirex.app.live.LiveInfoManager
import com.telrirex.app.utils.TagSpan
import com.telrirex.app.utils.Tools
import com.telrirex.app.widgets.MyChronometer
import com.telrirex.core.BaseActivity
import com.telrirex.core.config.ConfigAccess
import com.telrirex.core.net.rx.BaseProgressObserver
import com.telrirex.core.net.rx.RxRestClient
import com.telrirex.survey.R

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import library.ConfirmDialog
import library.InsuranceTypes
import library.OrderTypes
import library.TaskUtils
import library.OrderTaskEvent
import library.ToastUtils

import org.greenrobot.eventbus.EventBus

/*
 * 任务处理工具方法
 */

/**
 * 显示提示对话框
 * @param context 上下文
 * @param msg 提示信息
 */
fun showTipDialog(context: Context, msg: String?) {
    // Lets callers outside this file reach the private showAlertDialog, which shows a titled
    // confirm dialog with a single i_know button.
    showAlertDialog(context, msg)
}

/**
 * 撤销任务申请
 * @param context 上下文
 * @param taskId 任务ID
 */
private fun cancelTaskApply(context: Context, taskId: String) {
    // The safe cast leaves activity null when context is not a BaseActivity; every loading call
    // below uses ?. so the request still runs, just without a spinner.
    val activity = context as? BaseActivity

    // Posts the taskId to the cancel-apply endpoint and reads the reply as Any, because only
    // success or failure is acted on here.
    RxRestClient.create()
        .url("/web-ss/app/task/cancelApply")
        .params("taskId", taskId)
        .build()
        .postCias(Any::class.java)
        .subscribe(object : Observer<Any> {
            override fun onSubscribe(d: Disposable) {
                activity?.showLoading("")
            }

            override fun onNext(response: Any) {
                // 空实现
            }

            // Loading is hidden on both error and completion. OrderTaskEvent is posted only on
            // completion.
            override fun onError(error: Throwable) {
                ToastUtils.show(error.message)
                activity?.hideLoading()
            }

            override fun onComplete() {
                ToastUtils.show(R.string.close_canceled)
                EventBus.getDefault().post(OrderTaskEvent())
                activity?.hideLoading()
            }
        })
}

/**
 * 复制任务信息到剪贴板
 * @param task 任务
 */
fun copyTaskInfo(task: TaskModel) {
    // This isLoss only checks whether the insurance code is car insurance; it is separate from
    // task.isLoss, which later picks the contact label.
    val isLoss = task.insuranceType == InsuranceTypes.carInsurance().code
    
    val info = StringBuilder()
    
    // 获取保险类型名称和订单类型名称
    val insuranceName = findInsuranceModel(task.insuranceType)?.name
    val orderTypeName = getOrderTypeName(task.orderTypeCode)
    
    // 构建类型信息（保险类型-订单类型）
    if (!insuranceName.isNullOrEmpty() && orderTypeName.isNotEmpty()) {
        // Example: insurance name "A" and order type "B" give "A-B"; when one is empty only the
        // other is written, and when both are empty the first line holds at most the transfer
        // mark.
        info.append("$insuranceName-$orderTypeName")
    } else if (!insuranceName.isNullOrEmpty()) {
        info.append(insuranceName)
    } else if (orderTypeName.isNotEmpty()) {
        info.append(orderTypeName)
    }
    
    // 如果是转单，添加标记
    if ("1" == task.taskFlag) {
        info.append("(转单)")
    }
    info.append("\n")
    
    // 添加任务地址
    info.append(task.workAddress)
    info.append("\n")
    
    // 添加维修点名称
    if (!TextUtils.isEmpty(task.workName) && "null" != task.workName) {
        // A workName holding the literal text "null" is treated like an empty one, so the
        // repair-point line is left out.
        info.append("维修点：${task.workName}\n")
    }
    
    // 添加保单号或报案号
    if (!task.policyNo.isNullOrEmpty() && "null" != task.policyNo) {
        // The same "null" text check applies to policyNo; when it fails, the case number line is
        // written in its place.
        info.append("保单号：${task.policyNo}\n")
    } else {
        info.append("报案号：${task.caseNo}\n")
    }
    
    info.append("订单号：${task.orderNo}\n")
    
    // 添加报案时间
    info.append("报案时间：${
        ConfigAccess.getContext().getString(
            R.string.combine_string,
            task.reportTime,
            getSceneCaseLabel(task)
        )
    }\n")
    
    // 添加委托公司
    info.append("委托公司：${Tools.nullToEmpty(task.insuranceCompanyName)}\n")
    
    // 根据不同情况添加不同的人员信息
    if (!isLoss) { // 非车险
        // One of three person lines is written: non-car tasks name the insured person, car tasks
        // with either injury order type name the injured person, and other car tasks name the
        // reporter with car number.
        info.append("出险人：${Tools.nullToEmpty(task.name)}")
    } else if (task.orderTypeCode == OrderTypes.injuryPrimary().code || task.orderTypeCode == OrderTypes.injurySecondary().code) { // 伤者信息
        info.append("伤者：${Tools.nullToEmpty(task.name)}")
    } else { // 车险其他类型
        // 报案人信息
        val reporterName = Tools.nullToEmpty(task.reporterName)
        val carNo = Tools.nullToEmpty(task.carNo)
        
        // 根据是否为定损获取不同的联络人标签
        val contactLabel = if (task.isLoss) 
            ConfigAccess.getContext().getString(R.string.contact_person)
        else 
            ConfigAccess.getContext().getString(R.string.informant)
        
        info.append(contactLabel)
        
        // 构建最终显示的报案人信息
        val targetLabel = if (task.isTarget) "（标的）" else "（三者）"
        
        // 如果不是已处理完成的任务，或不是兼职任务，则显示完整信息
        if (!task.isEnd || !task.isPartTimeTask) {
            // Reporter, car number and target/third-party label are all copied unless the task is
            // both ended and part-time, in which case only the reporter name is copied.
            info.append(ConfigAccess.getContext().getString(R.string.s_ss, 
                reporterName, carNo, targetLabel))
        } else {
            info.append(reporterName)
        }
    }
    
    // 调用通用工具类复制到剪贴板
    Tools.copyToClipboard(info.toString())
}

/**
 * 查找保险类型模型
 * @param code 保险类型代码
 * @return 保险类型模型
 */
fun findInsuranceModel(code: String?): InsuranceModel? {
    // Linear scan over all insurance types; the first model with an equal code decides the result.
    for (model in InsuranceTypes.allInsurances()) {
        if (code == model.code) {
            // The catch-all entry from InsuranceTypes.all() is never returned, so a code matching
            // it yields null just like an unknown code.
            return if (model == InsuranceTypes.all()) null else model
        }
    }
    return null
}

/**
 * 构建标签文本
 * @param content 内容文本
 * @param isPartTimeTask 是否在文本前添加标签
 * @param startColor 传给标签的参数
 * @return 构建好的标签文本
 */
fun buildTagText(content: String?, isPartTimeTask: Boolean, startColor: Int): CharSequence {
    val info = content ?: ""
    // Null content and the literal text "null" both become an empty string.
    var tag: CharSequence = if ("null" == info) "" else info
    
    if (isPartTimeTask) {
        // The two-character "t " prefix gives TagSpan a character to cover; the span runs from
        // index 0 to 1 only, so content "abc" becomes "t abc" with the span on the t alone.
        val builder = SpannableStringBuilder("t ")
        builder.append(tag)
        builder.setSpan(TagSpan(ConfigAccess.getContext(), startColor), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tag = builder
    }
    
    return tag
}

/**
 * 获取订单类型名称
 * @param orderTypeCode 订单类型编码
 * @return 订单类型名称
 */
fun getOrderTypeName(orderTypeCode: String?): String {
    if (orderTypeCode == null) {
        return ""
    }
    
    // Takes the name of the first order type with a matching code; an unknown code, like a null
    // one, yields an empty string.
    val orderType = OrderTypes.allOrderTypes().find { it.code == orderTypeCode }
    
    return orderType?.name ?: ""
}

/**
 * 获取现场/非现场标签
 * @param task 任务
 * @return 现场/非现场标签
 */
fun getSceneCaseLabel(task: TaskModel): String {
    return when {
        // Only sceneCase "1" counts as on site; any other non-empty value is labelled off site.
        TextUtils.isEmpty(task.sceneCase) -> ""
        "1" == task.sceneCase -> "（现场）"
        else -> "（非现场）"
    }
}

/**
 * 判断是否为关闭申请中状态
 */
private fun isCloseApplying(taskStatus: String?): Boolean {
    return "close_applying" == taskStatus
}

/**
 * 判断任务是否可转单
 * @param task 任务
 * @return 是否可转单
 */
private fun isTransformable(task: TaskModel): Boolean {
    // All four conditions must hold: the status is not closed, the status is not work_completed,
    // the server flag isCanTransform is "1", and TaskUtils.isOperable accepts the status.
    return "closed" != task.taskStatus && 
           "work_completed" != task.taskStatus && 
           "1" == task.isCanTransform && 
           TaskUtils.isOperable(task.taskStatus)
}

/**
 * 判断是否为模拟任务
 * @param task 任务
 * @return 是否为模拟任务
 */
fun isFakeTask(task: TaskModel): Boolean {
    return "fake" == task.testFlag
}

/**
 * 打开任务页面
 * @param context 上下文
 * @param task 任务
 */
fun openTask(context: Context, task: TaskModel) {
    // Branches are tested top to bottom and only the first match runs. Closed, close-applying and
    // transform-applying tasks are blocked even when they are garage loss tasks, and the audit
    // check is reached only by tasks that are not unfinished garage loss tasks.
    when {
        "closed" == task.taskStatus -> {
            ToastUtils.show(R.string.order_closed)
        }
        
        "close_applying" == task.taskStatus -> {
            OrderClosingDialog(context, 1).show()
        }
        
        "transform_applying" == task.taskStatus -> {
            ToastUtils.show(R.string.transform_waiting)
        }
        
        // Unfinished garage loss tasks go through the start-loss request before any page opens.
        task.isLossGarage && !task.isEnd -> {
            startLossWork(context, task)
        }
        
        "pending_first_audit" == task.taskStatus && 
            OrderTypes.auditBypassPrimaryType().code != task.orderTypeCode && 
            OrderTypes.auditBypassSecondaryType().code != task.orderTypeCode -> {
            // Tasks awaiting first audit are blocked unless their order type is one of the two
            // audit-bypass types; those fall through to the detail page.
            ToastUtils.show("资料审核中，请等候")
        }
        
        else -> {
            // 获取直播信息
            LiveInfoManager.getInstance().fetchLiveInfo().subscribe()
            
            // 打开详情页面
            val intent = Intent(context, PageWebViewActivity::class.java)
            // The live-info fetch above is fired with an empty subscribe, so nothing here waits
            // for or reads its result. The detail page gets its URL under AppConstants.urlKey and
            // the order number under "orderNo".
            intent.putExtra(AppConstants.urlKey, task.detailH5Url)
            intent.putExtra("orderNo", task.orderNo)
            context.startActivity(intent)
        }
    }
}

/**
 * 设置任务状态文本
 * @param taskStatus 任务状态
 * @param textView 文本视图
 * @param statusText 状态文本
 * @param isRedText 是否使用第二套配色
 */
fun setStatusText(taskStatus: String?, textView: TextView, statusText: String, isRedText: Boolean) {
    // 根据任务状态设置文本颜色
    val colorRes = when (taskStatus) {
        "pending_first_audit" -> if (isRedText) R.color.flag_text_audit2 else R.color.flag_text_audit
        "first_audit_passed" -> if (isRedText) R.color.flag_text_passed2 else R.color.flag_text_passed
        "audit_failed" -> if (isRedText) R.color.flag_text_audit_failed2 else R.color.flag_text_audit_failed
        "work_completed" -> if (isRedText) R.color.flag_text_work_completed2 else R.color.flag_text_work_completed
        "close_applying" -> if (isRedText) R.color.flag_text_close_applying2 else R.color.flag_text_close_applying
        "transform_applying" -> if (isRedText) R.color.flag_text_transform_applying2 else R.color.flag_text_transform_applying
        "working" -> if (isRedText) R.color.flag_text_working2 else R.color.flag_text_working
        "closed" -> if (isRedText) R.color.flag_text_closed2 else R.color.flag_text_closed
        else -> if (isRedText) R.color.gray_99 else R.color.flag_text_working
    }
    
    // 设置文本视图
    textView.visibility = View.VISIBLE
    // Unknown or null statuses fall back to gray_99 in the second palette and flag_text_working in
    // the first. Colours are resolved through the ConfigAccess context, not the view's own.
    textView.setTextColor(ContextCompat.getColor(ConfigAccess.getContext(), colorRes))
    textView.text = if (TextUtils.isEmpty(statusText)) "" else statusText
}

/**
 * 设置任务标题背景和文本颜色
 * @param textView 文本视图
 * @param task 任务
 */
fun bindTaskTitle(textView: TextView, task: TaskModel) {
    val insuranceModel = findInsuranceModel(task.insuranceType)
    val insuranceName = insuranceModel?.name ?: ""
    val orderTypeName = getOrderTypeName(task.orderTypeCode)
    
    val bgResId: Int
    val textColor: Int
    var titleText = insuranceName
    
    // Case order decides the title. A fake task with a non-null orderType wins over everything.
    // Car insurance is then split into survey, loss and other, ahead of the green, purple and
    // default groups.
    when {
        // 模拟任务 - 灰色背景
        task.orderType != null && isFakeTask(task) -> {
            bgResId = R.drawable.home_title_grey
            textColor = Color.parseColor("#888888")
            titleText = "$insuranceName-$orderTypeName(模拟)"
        }
        
        // 车险查勘 - 蓝色背景
        insuranceModel == InsuranceTypes.carInsurance() && task.isSurvey -> {
            bgResId = R.drawable.home_title_blue
            textColor = Color.parseColor("#5DA8FA")
            
            // With sceneCase empty the title has no scene suffix; otherwise isSceneCase picks
            // between "(现场)" and "(非现场)", e.g. "A-B(非现场)".
            titleText = if (task.sceneCase.isNullOrEmpty()) {
                "$insuranceName-$orderTypeName"
            } else {
                val prefix = if (task.isSceneCase) "" else "非"
                "$insuranceName-$orderTypeName(${prefix}现场)"
            }
        }
        
        // 车险定损 - 红色背景
        insuranceModel == InsuranceTypes.carInsurance() && task.isLoss -> {
            bgResId = R.drawable.home_title_red
            textColor = Color.parseColor("#F48876")
            
            // Loss titles put 标的 or 三者 before the order type only when targetCar is set, e.g.
            // "A-标的B"; otherwise the title is plain "A-B".
            titleText = if (task.targetCar.isNullOrEmpty()) {
                "$insuranceName-$orderTypeName"
            } else {
                val targetType = if (task.isTarget) "标的" else "三者"
                "$insuranceName-$targetType$orderTypeName"
            }
        }
        
        // 车险其他 - 橙色背景
        insuranceModel == InsuranceTypes.carInsurance() -> {
            bgResId = R.drawable.home_title_orange
            textColor = Color.parseColor("#F5891D")
            titleText = "$insuranceName-$orderTypeName"
        }
        
        // 绿色背景的险种
        insuranceModel == InsuranceTypes.greenTitleFirst() || insuranceModel == InsuranceTypes.greenTitleSecond() || 
        insuranceModel == InsuranceTypes.greenTitleThird() || insuranceModel == InsuranceTypes.greenTitleFourth() -> {
            bgResId = R.drawable.home_title_green
            textColor = Color.parseColor("#4BC9B8")
            titleText = "$insuranceName-$orderTypeName"
        }
        
        // 紫色背景的险种
        insuranceModel == InsuranceTypes.purpleTitleInsurance() -> {
            bgResId = R.drawable.home_title_purple
            textColor = Color.parseColor("#9878EC")
            titleText = "$insuranceName-$orderTypeName"
        }
        
        // 其他险种 - 蓝色背景（默认）
        else -> {
            bgResId = R.drawable.home_title_blue
            textColor = Color.parseColor("#5DA8FA")
            
            // Both names give "A-B". A missing insurance name falls back to the order type, or to
            // "-" when that is empty too. A present insurance name with no order type keeps the
            // insurance name alone, as set before the when.
            if (insuranceName.isNotEmpty() && orderTypeName.isNotEmpty()) {
                titleText = "$insuranceName-$orderTypeName"
            } else if (insuranceName.isEmpty()) {
                titleText = orderTypeName.takeIf { it.isNotEmpty() } ?: "-"
            }
        }
    }
    
    textView.setBackgroundResource(bgResId)
    textView.setTextColor(textColor)
    textView.text = titleText
}

/**
 * 扩展函数，用于设置视图可见性
 */
fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * 显示提示对话框
 */
private fun showAlertDialog(context: Context, content: String?) {
    val builder = ConfirmDialog.Builder(context)
    builder.setTitle(context.getString(R.string.tips))
    builder.setMessage(content)
    builder.setCancelable(false)
    builder.setCanceledOnTouchOutside(false)
    builder.setConfirmText(context.getString(R.string.i_know))
    builder.create().show()
}

/**
 * 显示订单操作菜单
 * @param view 锚点视图
 */
fun showOrderOptions(view: View, task: TaskModel) {
    val context = view.context
    // isLossOrder is true for every task except car insurance with a non-injury order type, so car
    // injury tasks and all non-car tasks count as true. handleOrderAction uses it to pick which
    // number to dial.
    val isLossOrder = !(task.insuranceType == InsuranceTypes.carInsurance().code && 
                       task.orderTypeCode != OrderTypes.injuryPrimary().code &&
                       task.orderTypeCode != OrderTypes.injurySecondary().code)

    // 检查转单权限
    val showTransferOption = isTransformable(task)
    
    // 检查申请关闭权限  
    val showCloseOption = TaskUtils.isOperable(task.taskStatus) && "1"
            .equals(task.isCanClose)
    
    val showStrategyOption = false
    val closeApplying = isCloseApplying(task.taskStatus)
    val isLossGarage = task.isLossGarage
    // Same rule as copyTaskInfo: full contact details are hidden only when the task is both ended
    // and part-time.
    val showFullContact = !task.isEnd || !task.isPartTimeTask

    // The call-label and contact-action flags are both the inverse of isLossOrder, so only car
    // tasks with a non-injury order type get them.
    val useCallLabel = !isLossOrder
    val contactAction = !isLossOrder

    // The popup is anchored through MainActivity.mContainer, so the view's context must be a
    // MainActivity; otherwise the cast throws ClassCastException.
    OrderOptionPopup.create(context, showTransferOption, showCloseOption, showStrategyOption,
            closeApplying, isLossGarage, showFullContact, useCallLabel, contactAction) { popupDialog, actionType ->
        handleOrderAction(context, task, isLossOrder, popupDialog, actionType)
    }.showAtAnchor((context as MainActivity).mContainer, view)
}

/**
 * 处理订单操作事件
 */
private fun handleOrderAction(
    context: Context, 
    task: TaskModel, 
    isLossOrder: Boolean,
    dialog: OrderOptionPopup, 
    actionType: String
) {
    // actionType must equal one of these strings; an unmatched string falls through the when and
    // leaves the popup open.
    when (actionType) {
        "transform_action" -> {
            // 转单操作
            dialog.dismiss()
            PageWebViewActivity.startActivity(context, task.transformH5Url)
        }
        
        "close_task_action" -> {
            // 申请关闭
            dialog.dismiss()
            PageWebViewActivity.startActivity(context, task.closeH5Url)
        }
        
        "contact_action" -> {
            // 呼叫或联系
            if (isLossOrder) {
                // When isLossOrder is true, reporterMobile is dialled, otherwise supportMobile;
                // the popup is dismissed only after Tools.callPhone returns.
                Tools.callPhone(context, task.reporterMobile)
            } else {
                Tools.callPhone(context, task.supportMobile)
            }
            
            dialog.dismiss()
        }
        
        "copy_action" -> {
            // 复制信息
            dialog.dismiss()
            copyTaskInfo(task)
        }
        
        "view_record_action" -> {
            // 查看记录
            OrderRecordDialog(context, task.orderNo).show()
            dialog.dismiss()
        }
        
        "recall_transform_action" -> {
            // 撤回转单
            dialog.dismiss()
        }
        
        "recall_close_action" -> {
            // 撤回关闭
            cancelTaskApply(context, task.taskId)
            // cancelTaskApply runs asynchronously, so the popup is dismissed at once, not when the
            // server replies.
            dialog.dismiss()
        }
    }
}

/**
 * 设置任务计时器
 * @param task 任务
 * @param topTimeText 计时器文本视图
 */
fun setupTaskTimer(task: TaskModel, topTimeText: MyChronometer) {
    // A null seconds hides the timer. Otherwise the tick listener is attached before the timer
    // starts, so the colour rule applies from the first tick.
    if (task.seconds != null) {
        topTimeText.visibility = View.VISIBLE
        
        // 设置计时器监听器
        topTimeText.setOnChronometerTickListener { chronometer ->
            updateTimerColor(topTimeText, chronometer)
        }
        
        // 设置计时器初始时间并启动
        try {
            // base is countTime minus the elapsed seconds in milliseconds, e.g. countTime 500000
            // and seconds 30 give 470000. An exception here is caught and dropped, leaving the
            // view visible with its listener attached.
            topTimeText.base = task.countTime - task.seconds!! * 1000
            topTimeText.startTimer()
        } catch (e: Exception) {
            // 忽略可能的异常
        }
    } else {
        topTimeText.visibility = View.GONE
    }
}

/**
 * 更新计时器颜色
 * @param topTimeText 计时器文本视图
 * @param chronometer 计时器
 */
private fun updateTimerColor(topTimeText: MyChronometer, chronometer: MyChronometer) {
    // 当时间超过15分钟时，显示红色
    val isOvertime = SystemClock.elapsedRealtime() - chronometer.base > 15 * 60 * 1000L
    // Overtime means more than 15 * 60 * 1000 = 900000 ms between base and elapsedRealtime. With
    // base 470000, the text turns red once elapsedRealtime passes 1370000.
    val color = ContextCompat.getColor(
        ConfigAccess.getContext(),
        if (isOvertime) R.color.red_error else R.color.gray_38
    )
    
    topTimeText.setTextColor(color)
}

/**
 * 开始定损作业
 * @param context 上下文
 * @param task 任务
 */
private fun startLossWork(context: Context, task: TaskModel) {
    // Starts loss work on the server for taskId; the result decides whether the working page
    // opens.
    ExamApi.startLoss(task.taskId)
        .subscribe(object : BaseProgressObserver<StartLossResultModel>(context) {
            override fun onNext(data: StartLossResultModel) {
                // An empty msg in the reply is taken as the go-ahead to open the working page with
                // the detail URL and order number. Any non-empty msg is shown in the tip dialog
                // instead, and no page opens.
                if (TextUtils.isEmpty(data.msg)) {
                    PageWebViewActivity.startWorking(
                        context,
                        task.detailH5Url,
                        task.orderNo
                    )
                } else {
                    showTipDialog(context, data.msg)
                }
            }
        })
}

/*
 * Builds each row of the home task list from a TaskModel, in either the new or the old layout.
 * Each clickable part is wired to a one-second throttled RxView click stream whose observer opens
 * a screen, dials, copies, or calls back through listener. getView recycles the row and its Holder
 * through the view tag, derives its flags once, and uses them to pick visibility and labels. The
 * right-button countdown can remove a task from the shared list when it expires and then calls
 * onTimeout. toggleStyle flips the layout and rebinds every row.
 */
package com.telrirex.app.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.telrirex.app.model.TaskModel
import com.telrirex.app.utils.Tools
import com.telrirex.app.widgets.MyChronometer
import com.telrirex.core.BaseActivity
import com.telrirex.core.net.rx.SimpleObserver
import com.telrirex.survey.R

import library.DateUtils
import library.InsuranceTypes
import library.OrderTypes
import library.SendType
import com.jakewharton.rxbinding2.view.RxView

import java.util.concurrent.TimeUnit

/**
 * 首页任务列表适配器
 */
class HomeTaskAdapter(
    internal val mContext: BaseActivity,
    private val mDataList: MutableList<TaskModel>,
    // 是否使用新样式
    private var isNewStyle: Boolean = true
) : BaseAdapter() {

    /**
     * Receives grab taps (action true), left-button taps on pending non-garage tasks (action
     * false) and countdown timeouts. While it is null, those taps and timeouts go nowhere.
     */
    var listener: TaskActionListener? = null

    /**
     * Created on the first getView call, from the activity context.
     */
    private val mInflater: LayoutInflater by lazy { LayoutInflater.from(mContext) }

    /**
     * Two view types keep a row inflated from one layout from being recycled into getView while
     * the other style is active.
     */
    override fun getViewTypeCount(): Int = 2
    /**
     * All rows share one type, 0 for the new style and 1 for the old; the position is ignored.
     */
    override fun getItemViewType(position: Int): Int = if (!isNewStyle) 1 else 0

    override fun getCount(): Int = mDataList.size

    override fun getItem(position: Int): TaskModel {
        return mDataList[position]
    }

    /**
     * Ids are positions, so they shift when onCountdownFinished removes a task.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    /**
     * Because getItemViewType follows this flag, rows inflated in the old style are not handed
     * back as convertView for the new style after the rebind.
     */
    fun toggleStyle() {
        isNewStyle = !isNewStyle
        notifyDataSetChanged()
    }

    // 是否使用新样式
    fun isNewStyle(): Boolean = isNewStyle

    /**
     * Reuses convertView and its tagged Holder when present, otherwise inflates the layout for the
     * current style. It then sets every field and click subscription for the item at this
     * position, so a recycled row carries no state from the task it showed before.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val layoutResId = if (isNewStyle) R.layout.home_item_new else R.layout.home_item

        // A recycled view is used as is; the view-type split is what guarantees it came from the
        // current layout.
        if (view == null) {
            view = mInflater.inflate(layoutResId, parent, false)
        }
        // The Holder lives in the tag, so each view's findViewById lookups happen once per row
        // view.
        var holder = view?.tag
        if (holder == null) {
            holder = Holder(view!!)
        }
        view!!.tag = holder
        // Reading the tag back gives a typed Holder whether it was just created or recycled.
        holder = view.tag as Holder
        val item = getItem(position)
        // 订单状态文本
        if (!TextUtils.isEmpty(item.orderStatusText)) {
            holder.resultStatusTv?.visibility = View.VISIBLE
            holder.resultStatusTv?.setText(item.orderStatusText)
        } else {
            holder.resultStatusTv?.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(item.orderTags)) {
            holder.resultStatus2Tv?.visibility = View.VISIBLE
            holder.resultStatus2Tv?.setText(item.orderTags)
        } else {
            holder.resultStatus2Tv?.visibility = View.GONE
        }

        // 缓存常用判断结果，避免重复计算
        val isLossGarage = item.isLossGarage
        val isEnd = item.isEnd
        // Matching the car-insurance code drives the number field, person info, coverage row,
        // left-button label and detail button below.
        val isLicenseType = item.insuranceType == InsuranceTypes.carInsurance().code
        val isTarget = item.isTarget

        // 标题
        bindTaskTitle(holder.titleText, item)

        setStatusText(item.taskStatus, holder.taskStatusText, item.taskStatusText, isNewStyle)

        // 倒计时显示逻辑
        holder.topTimeText.setVisibleOrGone("1" == item.isReceive || "2" == item.isReceive)
        if (holder.topTimeText.visibility == View.VISIBLE) {
            setupTaskTimer(item, holder.topTimeText)
        }

        // 更多按钮点击事件 (Debounce)
        holder.ivMore.setVisibleOrGone("1" == item.isReceive || isEnd)
        if (holder.ivMore.visibility == View.VISIBLE) {
            // Each bind subscribes a new observer for the current item; throttleFirst drops repeat
            // taps within one second.
            RxView.clicks(holder.ivMore).throttleFirst(1, TimeUnit.SECONDS).subscribe(MoreIconObserver(holder, item))
        }

        // 标签图标显示
        holder.tagIcon?.apply {
            // The grab icon takes priority. For example, taskFlag "1" with the grab send type
            // shows the grab icon, not the transfer icon.
            when {
                "0" == item.taskFlag || item.sendType == SendType.grab().code -> {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.home_ic_qiang)
                }

                "1" == item.taskFlag -> {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.home_ic_zhuan)
                }

                else -> visibility = View.GONE
            }
        }

        // 急切任务图标
        holder.anxiousIcon?.let { it.setVisibleOrGone("1" == item.urgentTask) }


        // 地图定位
        val showLocation = !isLossGarage && !isEnd && !item.workLatitude.isNullOrEmpty() && !item.workLongtitude.isNullOrEmpty()
        // The location pin appears only for active, non-garage tasks whose latitude and longitude
        // are both non-empty.
        holder.ivLocation.setVisibleOrGone(showLocation)
        if (holder.ivLocation.visibility == View.VISIBLE) {
            RxView.clicks(holder.ivLocation).throttleFirst(1, TimeUnit.SECONDS).subscribe(RouteClickObserver(item, this))
        }

        // 格式化地址信息
        holder.locationText.setVisibleOrGone(!isLossGarage)
        if (holder.locationText.visibility == View.VISIBLE) {
            // The exact-address icon drawable differs between the two styles.
            val rightIconRes = if (isNewStyle) {
                R.drawable.home_tips_zhun
            } else {
                R.drawable.case_ic_jingzhun02
            }
            // The icon is appended only when isExactAddress is "1".
            val showRightIcon = "1" == item.isExactAddress
            holder.locationText.text = buildTagText(item.workAddress, showRightIcon, rightIconRes)
        }

        // 维修点名称
        holder.fixStoreLayout?.apply {
            // The repair shop row shows for loss tasks that are not garage tasks; a null workName
            // shows as empty.
            val showFixStore = item.isLoss && !isLossGarage
            this.setVisibleOrGone(showFixStore)
            if (visibility == View.VISIBLE) {
                holder.fixStoreText?.text = item.workName ?: ""
            }
        }

        // 接单时间
        holder.acceptTimeView?.apply {
            // Shown only when acceptTime is set; the value is read as epoch milliseconds and
            // formatted to the minute.
            val showAcceptTime = item.acceptTime != null
            this.setVisibleOrGone(showAcceptTime)
            if (showAcceptTime) {
                text = mContext.getString(
                    R.string.accept_time,
                    DateUtils.formatMillis(item.acceptTime.toLong(), "yyyy-MM-dd HH:mm")
                )
            }
        }

        // 路程距离时间
        holder.distanceTimeText?.apply {
            // Hidden for taskFlag "2" and for accepted or ended tasks, but the text is filled in
            // either way. estimateTime is divided by 60 before formatting, so 600 becomes 10.
            this.setVisibleOrGone("2" != item.taskFlag && "1" != item.isReceive && !isEnd)
            text = mContext.getString(
                R.string.distance_time,
                item.estimateDistance,
                item.estimateTime / 60
            )
        }

        // 报案时间
        holder.scheduledTimeText?.text = mContext.getString(
            R.string.combine_string,
            item.reportTime,
            getSceneCaseLabel(item)
        )

        // 保险公司
        holder.companyNameText?.text = item.insuranceCompanyName ?: ""

        // 订单编号/保单号
        if (isLicenseType || item.policyNo.isNullOrEmpty()) {
            // Car-insurance tasks, and any task without a policy number, show the case number; the
            // rest show the policy number.
            holder.caseNoTitle?.text = mContext.getString(R.string.case_no)
            holder.orderNoText.text = item.caseNo ?: ""
        } else {
            holder.caseNoTitle?.text = mContext.getString(R.string.policy_no)
            holder.orderNoText.text = item.policyNo
        }

        // 人员信息
        if (!isLicenseType) {
            // For non-car tasks the person line is the insured person's name, hidden when the name
            // is empty.
            if (item.name.isNullOrEmpty()) {
                holder.personLayout?.visibility = View.GONE
                holder.riskMan?.visibility = View.GONE
            } else if (isNewStyle) {
                holder.riskMan?.visibility = View.VISIBLE
                holder.riskMan?.text = mContext.getString(R.string.ss, "出险人:", item.name ?: "")
                // The new style puts the name in riskMan and leaves personText empty.
                holder.personText.text = ""
            } else {
                holder.personLayout?.visibility = View.VISIBLE
                holder.customer?.text = "出  险  人："
                holder.personText.text = item.name
            }
        } else if (item.orderTypeCode != OrderTypes.injuryPrimary().code && item.orderTypeCode != OrderTypes.injurySecondary().code) {
            // Car-insurance tasks outside the two injury order types show the reporter and plate
            // instead.
            holder.riskMan?.visibility = View.GONE
            holder.personLayout?.let {
                // The person row shows only for accepted, ended or garage tasks.
                val showPerson = "1" == item.isReceive || item.isEnd || isLossGarage
                it.setVisibleOrGone(showPerson)
            }
            // carNotice holds the reporter's name, not a notice text.
            val carNotice = Tools.nullToEmpty(item.reporterName)
            val carNo = Tools.nullToEmpty(item.carNo)

            if (isNewStyle) {
                // 新样式：只显示车牌
                if (item.isEnd && item.isPartTimeTask) {
                    holder.personText.text = ""
                } else {
                    holder.personText.text = Tools.nullToEmpty(item.carNo)
                }
            } else if (holder.personLayout?.visibility == View.VISIBLE) {
                // 旧样式：报案人/车牌组合显示
                holder.customer?.text = mContext.getString(
                    if (item.isLoss) R.string.contact_person else R.string.informant
                )

                // Otherwise the s_ss string combines reporter, plate and a target or third-party
                // marker taken from isTarget.
                holder.personText.text = if (item.isEnd && item.isPartTimeTask) {
                    carNotice
                } else
                    mContext.getString(
                        R.string.s_ss,
                        carNotice,
                        carNo,
                        if (isTarget) "（标的）" else "（三者）"
                    )
            }
        } else if (isNewStyle) {
            // 清空人员相关信息
            holder.riskMan?.visibility = View.GONE
            // Car-insurance injury orders reach this point: the new style clears the person
            // fields, and the old style shows the injured person's name.
            holder.personText.text = ""
        } else {
            holder.personLayout?.visibility = View.VISIBLE
            holder.customer?.text = "伤        者："
            holder.personText.text = item.name
        }
        // The coverage row shows only for car-insurance, non-part-time tasks outside the two
        // injury order types.
        val showCoverage = !item.isPartTimeTask && isLicenseType && item.orderTypeCode != OrderTypes.injuryPrimary().code && item.orderTypeCode != OrderTypes.injurySecondary().code
        // 保障信息
        if (showCoverage) {
            holder.billLayout?.visibility = View.VISIBLE
            holder.billText?.apply {
                // Without a coverage URL the row is grey with the no-coverage text. The click is
                // still subscribed, but CoverageClickObserver ignores it.
                setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        if (TextUtils.isEmpty(item.coverageH5Url)) R.color.gray_96 else R.color.detail_color
                    )
                )
                text = mContext.getResources().getString(
                    if (TextUtils.isEmpty(item.coverageH5Url)) R.string.coverage_none else R.string.coverage_text
                )
                RxView.clicks(this).throttleFirst(1, TimeUnit.SECONDS).subscribe(CoverageClickObserver(item, this@HomeTaskAdapter))
            }
        } else {
            holder.billLayout?.visibility = View.GONE
        }

        // 复制订单号
        RxView.clicks(holder.copy).throttleFirst(1, TimeUnit.SECONDS).subscribe(CopyNumberObserver(holder))

        // 电话拨打
        holder.dial?.apply {
            // Dials the task's work mobile directly, with no chooser.
            RxView.clicks(this).throttleFirst(1, TimeUnit.SECONDS).subscribe(object : SimpleObserver<Any>() {
                override fun onNext(t: Any) {
                    Tools.callPhone(mContext, item.workMobile)
                }
            })
        }

        // 消息图标
        holder.msgIcon.apply {
            // The message icon shows for accepted or ended tasks; the unread badge follows
            // isUnreadMsg == "1".
            visibility = if ("1" == item.isReceive || item.isEnd) View.VISIBLE else View.GONE
            if (visibility == View.VISIBLE) {
                holder.corner.visibility = if ("1" == item.isUnreadMsg) View.VISIBLE else View.GONE
                RxView.clicks(this).throttleFirst(1, TimeUnit.SECONDS).subscribe(MessageClickObserver(item, holder, this@HomeTaskAdapter))
            } else {
                // The badge is hidden whenever the icon is hidden, so a recycled row never shows a
                // stale badge.
                holder.corner.visibility = View.GONE
            }
        }

        // 按钮布局
        val showButtons = !isEnd
        // The left button exists only for tasks that have not ended.
        holder.btnLeft.setVisibleOrGone(showButtons)

        if (showButtons) {
            // 左按钮
            holder.btnLeft.apply {
                // 已接单时显示联系按钮
                if ("1" == item.isReceive) {
                    // These labels track ContactClickObserver's branches. Injury orders open the
                    // communication page, garage tasks dial a phone, other car tasks dial the
                    // reporter, and the remaining insurance types dial the injured party.
                    if (item.insuranceType.isNullOrEmpty() || isLicenseType) {
                        if (item.orderTypeCode == OrderTypes.injurySecondary().code || item.orderTypeCode == OrderTypes.injuryPrimary().code) {
                            text = "联系伤者/车主"
                        } else if (isLossGarage) {
                            setText(R.string.contact_phone)
                        } else {
                            setText(R.string.contact_consumer)
                        }
                    } else {
                        text = "联系出险人"
                    }
                } else {
                    // For tasks not yet accepted, garage tasks get the consultant label and the
                    // others get the refuse label.
                    if (isEnd && !isLossGarage) setText(R.string.contact_consumer)
                    else if (isLossGarage) setText(R.string.contact_consultant)
                    else setText(R.string.refuse)
                }

                RxView.clicks(this).throttleFirst(1, TimeUnit.SECONDS).subscribe(
                    ContactClickObserver(item, isLicenseType, this@HomeTaskAdapter, isLossGarage)
                )
            }
        }

        // 右按钮
        val showRightButton = "1" != item.isReceive && !isEnd
        // The grab button shows only for tasks that are neither accepted nor ended.
        holder.btnGrab.setVisibleOrGone(showRightButton)

        if (showRightButton) {
            holder.acceptText.setText(
                when {
                    // Garage tasks get the claim-accept label, which differs by style; all others
                    // get the plain accept label.
                    isLossGarage -> if (isNewStyle) R.string.accept_claim2 else R.string.accept_claim
                    else -> R.string.accept
                }
            )

            // Garage tasks get no countdown. The tick listener is cleared and the timer stopped so
            // a recycled view does not keep ticking for another task.
            if ("1" == item.isReceive || isLossGarage) {
                holder.btnRightChronometer.visibility = View.GONE
                holder.btnRightChronometer.setOnChronometerTickListener(null)
                holder.btnRightChronometer.stopTimer()
            } else if (item.countTime != null && item.seconds != null) {
                holder.btnRightChronometer.visibility = View.VISIBLE
                try {
                    // The base is countTime plus seconds in milliseconds: countTime 1000000 with
                    // seconds 300 gives 1300000. Exceptions from setting or starting the timer are
                    // swallowed.
                    holder.btnRightChronometer.setBase(item.countTime + item.seconds * 1000)
                    holder.btnRightChronometer.startTimer()
                } catch (ignored: Exception) {
                }

                // Every tick checks for expiry against the item captured for this row.
                holder.btnRightChronometer.setOnChronometerTickListener { chronometer ->
                    onCountdownFinished(this, item, chronometer)
                }

            } else {
                // Tasks missing countTime or seconds show no countdown, and the timer is reset
                // just as in the garage case.
                holder.btnRightChronometer.visibility = View.GONE
                holder.btnRightChronometer.setOnChronometerTickListener(null)
                holder.btnRightChronometer.stopTimer()
            }

            RxView.clicks(holder.btnGrab).throttleFirst(1, TimeUnit.SECONDS).subscribe(object : SimpleObserver<Any>() {
                override fun onNext(t: Any) {
                    // The grab tap reports action true to the listener.
                    listener?.onTaskAction(item, true)
                }
            })
        }

        // 详情按钮
        val showDetail = isEnd || "1" == item.isReceive
        // Ended car-insurance injury orders hide the detail button; otherwise it shows for ended
        // or accepted tasks.
        val shouldShowDetail = if (isLicenseType && isEnd &&
            (item.orderTypeCode == OrderTypes.injuryPrimary().code || item.orderTypeCode == OrderTypes.injurySecondary().code)
        ) {
            // 此类订单已结束时不显示详情按钮
            false
        } else {
            showDetail
        }
        holder.btnDetail.setVisibleOrGone(shouldShowDetail)

        if (holder.btnDetail.visibility == View.VISIBLE) {
            holder.btnDetail.apply {
                setText(
                    if (isNewStyle) {
                        // The new style shows the handle label while active and the view-detail
                        // label once ended. The old style shows start-evaluation only for active
                        // garage tasks.
                        if (!isEnd) R.string.handle else R.string.view_detail
                    } else {
                        if (isLossGarage && !isEnd) R.string.start_evaluation else R.string.view_detail
                    }
                )

                RxView.clicks(this).throttleFirst(1, TimeUnit.SECONDS).subscribe(object : SimpleObserver<Any>() {
                    override fun onNext(t: Any) {
                        super.onNext(t)
                        openTask(mContext, item)
                    }
                })
            }
        }

        return view
    }

    /**
     * Expiry is detected only from a "-" in the chronometer's displayed text. It then stops the
     * timer, removes the first equal item from the shared list, rebinds all rows and notifies the
     * listener.
     */
    private fun onCountdownFinished(adapter: HomeTaskAdapter, item: TaskModel, cArg: MyChronometer) {
        if (cArg.text.toString().contains("-")) {
            // 时间到，自动移除任务
            cArg.stopTimer()
            adapter.mDataList.remove(item)
            adapter.notifyDataSetChanged()
            adapter.listener?.onTimeout()
        }
    }

    /**
     * Callbacks out of the adapter, for task actions and for a countdown that has run out.
     */
    interface TaskActionListener {
        fun onTaskAction(task: TaskModel, action: Boolean)
        fun onTimeout() // 无参数超时回调
    }

    // ViewHolder 模式
    class Holder(val itemView: View) {
        /**
         * Views are found on first access and cached for the life of the Holder. Nullable ones are
         * used through safe calls, so a layout may leave them out.
         */
        val topTimeText: MyChronometer by lazy { itemView.findViewById(R.id.topTimeText) }

        val anxiousIcon: ImageView? by lazy { itemView.findViewById(R.id.anxiousIcon) }
        val tagIcon: ImageView? by lazy { itemView.findViewById(R.id.tagIcon) }
        val titleText: TextView by lazy { itemView.findViewById(R.id.loss_garage) }
        val ivMore: ImageView by lazy { itemView.findViewById(R.id.more) }
        val corner: ImageView by lazy { itemView.findViewById(R.id.corner) }
        val ivLocation: ImageView by lazy { itemView.findViewById(R.id.iv_location) }

        val acceptTimeView: TextView? by lazy { itemView.findViewById(R.id.acceptTime) }
        val distanceTimeText: TextView? by lazy { itemView.findViewById(R.id.distanceTimeText) }
        val resultStatusTv: TextView? by lazy { itemView.findViewById(R.id.result_statu_tv) }
        val resultStatus2Tv: TextView? by lazy { itemView.findViewById(R.id.result_statu2_tv) }
        val fixStoreLayout: LinearLayout? by lazy { itemView.findViewById(R.id.fix_store_layout) }
        // 维修点
        val fixStoreText: TextView? by lazy { itemView.findViewById(R.id.fix_store) }
        val personLayout: LinearLayout? by lazy { itemView.findViewById(R.id.personLayout) }
        val personText: TextView by lazy { itemView.findViewById(R.id.personText) }
        val riskMan: TextView? by lazy { itemView.findViewById(R.id.riskMan) }
        val locationText: TextView by lazy { itemView.findViewById(R.id.location) }
        val customer: TextView? by lazy { itemView.findViewById(R.id.customer) }

        val orderNoText: TextView by lazy { itemView.findViewById(R.id.order_no) }
        val caseNoTitle: TextView? by lazy { itemView.findViewById(R.id.caseNoTitle) }

        val copy: TextView by lazy { itemView.findViewById(R.id.copy) }
        val scheduledTimeText: TextView? by lazy { itemView.findViewById(R.id.date) }
        val taskStatusText: TextView by lazy { itemView.findViewById(R.id.taskStatusText) }
        val companyNameText: TextView? by lazy { itemView.findViewById(R.id.company) }
        val msgIcon: ImageView by lazy { itemView.findViewById(R.id.msg_icon) }
        val billLayout: TableRow? by lazy { itemView.findViewById(R.id.bill_layout) }
        val billText: TextView? by lazy { itemView.findViewById(R.id.bill_text) }

        val dial: TextView? by lazy { itemView.findViewById(R.id.dial) }

        val btnLeft: Button by lazy { itemView.findViewById(R.id.btn_left) }
        val btnGrab: LinearLayout by lazy { itemView.findViewById(R.id.btn_right) }
        val btnDetail: Button by lazy { itemView.findViewById(R.id.btn_detail) }
        val acceptText: TextView by lazy { itemView.findViewById(R.id.accept_text) }
        /**
         * Countdown mode is set once, when this view is first fetched.
         */
        val btnRightChronometer: MyChronometer by lazy {
            itemView.findViewById<MyChronometer>(R.id.btnRightChronometer).apply {
                setCountDown(true)
            }
        }

        /**
         * Reading these here forces their lookup at construction and bolds their text.
         */
        init {
            acceptTimeView?.paint?.isFakeBoldText = true
            riskMan?.paint?.isFakeBoldText = true
        }
    }
}

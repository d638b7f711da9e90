/*
 * Binds robot chat records to RecyclerView rows, choosing a layout and a binding routine from each
 * record's item type. convert first decides whether to show a timestamp, then hands types 3 to 7
 * to helpers that inflate view stubs, fill order cards and wire buttons. Button clicks call
 * RobotViewModel methods that return LiveData, observed with the adapter context cast to
 * RobotActivity. Each emitted record is appended with addData, followed by scrollToBottom.
 * Pressed-button state lives in each record's btnPressedIndex, is saved through updateItem, and
 * triggers a rebind via notifyItemChanged so the buttons redraw as disabled.
 */
package com.telrirex.app.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrirex.app.SurveyApplication
import com.telrirex.app.activity.RobotActivity
import com.telrirex.app.model.RobotConfigModel
import com.telrirex.app.model.RobotOrderModel
import com.telrirex.app.model.RobotRecordModel
import com.telrirex.app.utils.ImageOptions
import com.telrirex.app.utils.TagSpan
import com.telrirex.app.utils.Tools
import com.telrirex.app.viewmodel.RobotViewModel
import com.telrirex.survey.R
import com.chad.library.adapter.base.module.UpFetchModule
import library.DateUtils
import library.OrderTypes
import java.util.Date

/**
 * mViewModel supplies the LiveData for every action. config's canTakeCase and canCreateCase flags,
 * compared with "1", decide which buttons and prompts appear.
 */
class RobotChatAdapter(
    private val mViewModel: RobotViewModel,
    private val config: RobotConfigModel
) : BaseMultiItemQuickAdapter<RobotRecordModel, BaseViewHolder>(null), UpFetchModule {

    /**
     * Type 1 uses the own-message layout and type 2 a plain reply layout. Types 3 to 7 share one
     * layout whose view stubs the bind helpers inflate per type.
     */
    init {
        addItemType(1, R.layout.robot_msg_myself)
        addItemType(2, R.layout.robot_msg_other_msg)
        addItemType(3, R.layout.robot_msg_other)
        addItemType(4, R.layout.robot_msg_other)
        addItemType(5, R.layout.robot_msg_other)
        addItemType(6, R.layout.robot_msg_other)
        addItemType(7, R.layout.robot_msg_other)
    }

    override fun convert(holder: BaseViewHolder, item: RobotRecordModel) {
        // 与上一条消息间隔一分钟以上时显示时间
        val showTime: Boolean = when {
            holder.adapterPosition <= 0 ->
                System.currentTimeMillis() - item.time >= 60000L
            holder.adapterPosition < data.size ->
                (item.time - data[holder.adapterPosition - 1].time) >= 60000L
            else -> false
        }
        // The date line is hidden or shown on every bind because recycled holders can carry the
        // state of an earlier record.
        holder.setGone(R.id.dateView, !showTime)
        if (showTime) {
            holder.setText(R.id.dateView, DateUtils.formatDate(Date(item.time), "MM-dd HH:mm:ss"))
        }

        when (holder.itemViewType) {
            1 -> {
                holder.setText(R.id.textView, item.data.toString())
                // The avatar load starts only when the application's user info exists and its
                // avatar URL is non-empty.
                val userInfo = SurveyApplication.getInstance().userInfo
                if (userInfo != null) {
                    val selfAvatar = userInfo.avatarUrl
                    if (selfAvatar != null && selfAvatar.isNotEmpty()) {
                        Glide.with(context).load(selfAvatar).apply(ImageOptions.avatarOptions).into(holder.getView<ImageView>(R.id.headView))
                    }
                }
            }
            2 -> holder.setText(R.id.textView, item.data.toString())
            3 -> bindTextButtons(holder, item)
            4 -> bindSelectCaseType(holder, item)
            // Types 5 and 7 share the order-card binding and differ only in prompt and buttons.
            5,
            7 -> bindOrderList(holder, item)
            6 -> bindConfirmOrder(holder, item)
        }
    }

    /**
     * Shows the record text with up to three action buttons. The first two need canTakeCase equal
     * to "1", and the third needs canCreateCase equal to "1".
     */
    private fun bindTextButtons(holder: BaseViewHolder, item: RobotRecordModel) {
        holder.setText(R.id.textView, item.data.toString())
        // Setting a ViewStub to VISIBLE inflates its layout, which must happen before the btn1 to
        // btn3 lookups below.
        holder.getView<ViewStub>(R.id.btnViewStub).visibility = View.VISIBLE
        holder.setGone(R.id.btn1, config.canTakeCase != "1")
        holder.setGone(R.id.btn2, config.canTakeCase != "1")
        holder.setGone(R.id.btn3, config.canCreateCase != "1")
        holder.getView<View>(R.id.btn1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // All three buttons follow the same path: the view model returns LiveData, and
                // each emitted record is appended, the list scrolls down and the activity's input
                // field is cleared.
                mViewModel.sendMeTheBill().observe(context as RobotActivity) { m ->
                    addData(m)
                    scrollToBottom()
                    (context as RobotActivity).findViewById<EditText>(R.id.inputView).setText("")
                }
            }
        })
        holder.getView<View>(R.id.btn2).setOnClickListener {
            mViewModel.searchBill().observe(context as RobotActivity) { m ->
                addData(m)
                scrollToBottom()
                (context as RobotActivity).findViewById<EditText>(R.id.inputView).setText("")
            }
        }
        holder.getView<View>(R.id.btn3).setOnClickListener {
            mViewModel.msgOrder().observe(context as RobotActivity) { m ->
                addData(m)
                scrollToBottom()
                (context as RobotActivity).findViewById<EditText>(R.id.inputView).setText("")
            }
        }
    }

    /**
     * Builds the label for a selectable order. Survey orders use orderTypeText as is, and dispatch
     * and second dispatch add the object name in parentheses when present. Every other type picks
     * one of three fixed texts, depending on whether targetCar is "1" and whether an object name
     * exists.
     */
    private fun orderTypeText(order: RobotOrderModel): CharSequence {
        return when (order.orderType) {
            OrderTypes.survey().code -> order.orderTypeText
            OrderTypes.dispatch().code, OrderTypes.secondDispatch().code ->
                if (order.orderObjectName.isNullOrEmpty()) order.orderTypeText else "${order.orderTypeText}(${order.orderObjectName})"
            else -> if (order.targetCar == "1") {
                "\u6807\u7684\u5b9a\u635f"
            } else if (order.orderObjectName.isNullOrEmpty()) {
                "\u4e09\u8005\u5b9a\u635f"
            } else {
                "\u4e09\u8005(${order.orderObjectName})\u5b9a\u635f"
            }
        }
    }

    /**
     * Uses the same type grouping as orderTypeText: survey, dispatch or second dispatch, and
     * everything else each get their own address label.
     */
    private fun addressLabel(orderType: String): String {
        return when (orderType) {
            OrderTypes.survey().code -> "\u51fa\u9669\u5730\u5740\uff1a"
            OrderTypes.dispatch().code, OrderTypes.secondDispatch().code -> "\u6d3e\u5de5\u5730\u5740\uff1a"
            else -> "\u7ef4\u4fee\u5382\u5730\u5740\uff1a"
        }
    }

    /**
     * Colors the whole string with #969696 and is used for field labels, so the values appended
     * after them keep the default text color.
     */
    private fun grayText(text: String): SpannableString {
        val spannableString = SpannableString(text)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#969696")), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Builds one order card with lines for case number (first card only), type with optional
     * object name, worker name and mobile, status, and address; null fields append an empty
     * string. withPhoneAndAddress only decides whether a clickable phone icon follows the mobile,
     * so the clipboard copy, which passes false, carries no icon characters.
     */
    private fun buildOrderText(isFirst: Boolean, model: RobotOrderModel, withPhoneAndAddress: Boolean): SpannableStringBuilder {
        val itemBuilder = SpannableStringBuilder()
        if (isFirst) {
            itemBuilder.append(grayText("\u62a5\u6848\u53f7\uff1a")).append(model.caseNo ?: "").append("\n")
        }
        itemBuilder.append(grayText("\u8ba2\u5355\u7c7b\u578b\uff1a")).append(model.orderTypeText ?: "")
        if (!model.orderObjectName.isNullOrEmpty()) {
            itemBuilder.append("(").append(model.orderObjectName).append(")")
        }
        itemBuilder.append("\n").append(grayText("\u4f5c\u4e1a\u4eba\u5458\uff1a")).append(model.workerName ?: "")
        if (!model.workerMobile.isNullOrEmpty()) {
            itemBuilder.append(" ").append(model.workerMobile).append(" ")
            if (withPhoneAndAddress) {
                // The icon's click runs Tools.callPhone with the worker's mobile. It reacts to
                // taps only because bindOrderList sets LinkMovementMethod on the card.
                itemBuilder.append(createIconSpan(R.drawable.help_ic_phone) { Tools.callPhone(context, model.workerMobile) })
            }
        }
        itemBuilder.append("\n").append(grayText("\u72b6\u6001\uff1a")).append(model.orderStatusText ?: "")
            .append("\n").append(grayText(addressLabel(model.orderType))).append(model.address ?: "")
        return itemBuilder
    }

    /**
     * 绑定报案号、订单类型、作业人员这列数据
     */
    private fun bindOrderList(helper: BaseViewHolder, item: RobotRecordModel) {
        // item.data is either a single RobotOrderModel or a list of them. Up to five orders are
        // rendered into topText1 to topText5, and unused cards are hidden.
        helper.getView<ViewStub>(R.id.topList).visibility = View.VISIBLE
        val textList: Array<TextView> = arrayOf(
            helper.getView<TextView>(R.id.topText1),
            helper.getView<TextView>(R.id.topText2),
            helper.getView<TextView>(R.id.topText3),
            helper.getView<TextView>(R.id.topText4),
            helper.getView<TextView>(R.id.topText5)
        )
        // Anything that is not a single RobotOrderModel is treated as a list with each element
        // cast, so data must then be a List of RobotOrderModel.
        val isOrderList = item.data !is RobotOrderModel
        val dataList = mutableListOf<RobotOrderModel>()
        if (isOrderList) {
            (item.data as List<*>).forEach { dataList.add(it as RobotOrderModel) }
        } else {
            dataList.add(item.data as RobotOrderModel)
        }
        val size = dataList.size
        var count = 0
        // With three orders, topText1 to topText3 get cards and topText4 and topText5 are hidden;
        // only the first card carries the case number.
        for (textView in textList) {
            if (count < size) {
                textView.visibility = View.VISIBLE
                val itemBuilder = buildOrderText(count == 0, dataList[count], true)
                textView.text = itemBuilder
                // LinkMovementMethod routes taps to the phone icon's ClickCallbackSpan, and the
                // transparent highlight color leaves the tapped span unhighlighted.
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.highlightColor = ContextCompat.getColor(context, R.color.transparent)
                textView.setBackgroundResource(R.drawable.robot_info_item_bg)
            } else {
                textView.visibility = View.GONE
            }
            count++
        }
        // Type 5 asks for confirmation, choosing one of two prompts by whether the data was a
        // list; type 7 uses a fixed prompt.
        if (item.itemType == 5) {
            helper.setText(R.id.textView, if (isOrderList) "\u786e\u5b9a\u6574\u6848\u6539\u6d3e\u7ed9\u4f60\u5417\uff1f" else "\u786e\u5b9a\u6539\u6d3e\u7ed9\u4f60\u5417\uff1f")
        } else {
            helper.setText(R.id.textView, "\u60a8\u53ef\u80fd\u9700\u8981\u4e0b\u9762\u64cd\u4f5c\uff1a")
        }
        val buttonStub = helper.getView<ViewStub>(R.id.btnViewStub)
        // Without take-case permission, the prompt and buttons are hidden and the last shown card
        // gets a white background; for example, size 3 whitens topText3. The 1 to 5 check keeps
        // the index inside the five cards.
        helper.setGone(R.id.textView, config.canTakeCase != "1")
        if (config.canTakeCase != "1") {
            if (size > 0 && size <= 5) {
                textList[size - 1].setBackgroundResource(R.color.white)
            }
            buttonStub.visibility = View.GONE
        } else {
            buttonStub.visibility = View.VISIBLE
            helper.setVisible(R.id.btn1, true)
            helper.setVisible(R.id.btn2, true)
            helper.setVisible(R.id.btn3, false)
            // For type 5, btnPressedIndex -1 means neither button was pressed and both are live; 1
            // means cancel was pressed and 2 means confirm was pressed. In a pressed state the
            // chosen button is disabled and the other is hidden.
            if (item.itemType == 5) {
                helper.setText(R.id.btn1, "\u53d6\u6d88")
                helper.setText(R.id.btn2, "\u786e\u5b9a")
                if (item.btnPressedIndex == -1) {
                    helper.setTextColor(R.id.btn1, Color.parseColor("#969696"))
                    helper.setBackgroundResource(R.id.btn1, R.drawable.btn_strok_bg_de)
                    helper.setTextColor(R.id.btn2, Color.parseColor("#0064DC"))
                    helper.setBackgroundResource(R.id.btn2, R.drawable.btn_strok_bg)
                    helper.getView<View>(R.id.btn1).setOnClickListener { item.btnPressedIndex = 1; mViewModel.updateItem(item).observe(context as RobotActivity) { _ -> notifyItemChanged(helper.adapterPosition) } }
                    helper.getView<View>(R.id.btn2).setOnClickListener {
                        // The press is stored on the record and persisted through updateItem
                        // before the rebind, so the disabled state holds on later binds.
                        item.btnPressedIndex = 2
                        mViewModel.updateItem(item).observe(context as RobotActivity) { _ -> notifyItemChanged(helper.adapterPosition) }
                        // The case number comes from the first order. A whole-case list sends a
                        // null order, while a single record sends that order.
                        val caseNo = dataList[0].caseNo
                        val order = if (isOrderList) null else dataList[0]
                        mViewModel.sendMeOrder(caseNo, order, item).observe(context as RobotActivity) { m -> addData(m); scrollToBottom() }
                    }
                } else if (item.btnPressedIndex == 1) {
                    helper.setTextColor(R.id.btn1, Color.parseColor("#969696"))
                    helper.setBackgroundResource(R.id.btn1, R.drawable.btn_strok_bg_disable)
                    helper.getView<View>(R.id.btn1).setOnClickListener(null)
                    helper.setGone(R.id.btn2, true)
                } else {
                    helper.setTextColor(R.id.btn2, Color.parseColor("#969696"))
                    helper.setBackgroundResource(R.id.btn2, R.drawable.btn_strok_bg_disable)
                    helper.getView<View>(R.id.btn2).setOnClickListener(null)
                    helper.setGone(R.id.btn1, true)
                }
            } else {
                // Type 7 shows one dispatch button that stays live only while btnPressedIndex is
                // -1. Pressing it records index 1 and calls turnSendMeOrder with the raw record
                // data.
                helper.setGone(R.id.btn1, false)
                helper.setText(R.id.btn1, "\u6d3e\u5355\u7ed9\u6211")
                helper.setTextColor(R.id.btn1, Color.parseColor("#0064DC"))
                helper.setBackgroundResource(R.id.btn1, R.drawable.btn_strok_bg)
                helper.setVisible(R.id.btn2, false)
                helper.setVisible(R.id.btn3, false)
                if (item.btnPressedIndex == -1) {
                    helper.getView<View>(R.id.btn1).setOnClickListener { item.btnPressedIndex = 1; mViewModel.updateItem(item).observe(context as RobotActivity) { notifyItemChanged(helper.adapterPosition) }; mViewModel.turnSendMeOrder(item.data).observe(context as RobotActivity) { m -> addData(m); scrollToBottom() } }
                } else {
                    helper.getView<View>(R.id.btn1).setOnClickListener(null)
                    helper.setTextColor(R.id.btn1, Color.parseColor("#969696"))
                    helper.setBackgroundResource(R.id.btn1, R.drawable.btn_strok_bg_disable)
                }
            }
        }
        // A long press on any card copies every order in dataList, including any beyond the five
        // shown, each built without the phone icon and followed by a newline. Returning false
        // leaves the long click unconsumed.
        for (i2 in textList.indices) {
            textList[i2].setOnLongClickListener {
                val copyBuilder = SpannableStringBuilder()
                var isFirst = true
                for (order in dataList) {
                    copyBuilder.append(buildOrderText(isFirst, order, false))
                    copyBuilder.append("\n")
                    isFirst = false
                }
                Tools.copyToClipboard(copyBuilder.toString())
                false
            }
        }
    }

    /**
     * Returns a three-character string covered by both a TagSpan drawing the drawable and a
     * ClickCallbackSpan running callback, so the drawn icon is the tap target.
     */
    private fun createIconSpan(drawableId: Int, callback: () -> Unit): SpannableString {
        val img = SpannableString("t  ")
        val span = TagSpan(context, drawableId)
        img.setSpan(span, 0, img.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        img.setSpan(ClickCallbackSpan(callback), 0, img.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return img
    }

    /**
     * 绑定确认下单消息：下单内容及取消、确定按钮
     */
    private fun bindConfirmOrder(helper: BaseViewHolder, item: RobotRecordModel) {
        // Only topText1 is used, holding a label in the #969696 color and the order text from
        // item.data, which must be a String when not null.
        helper.getView<ViewStub>(R.id.topList).visibility = View.VISIBLE
        helper.setGone(R.id.topText1, false)
        helper.setGone(R.id.topText2, true)
        helper.setGone(R.id.topText3, true)
        helper.setGone(R.id.topText4, true)
        helper.setGone(R.id.topText5, true)
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(grayText("\u4e0b\u5355\u5185\u5bb9\uff1a")).append("\n")
        if (item.data != null) spannableStringBuilder.append(item.data as String)
        helper.setText(R.id.topText1, spannableStringBuilder)
        helper.setText(R.id.textView, "\u786e\u8ba4\u4e0b\u5355\u5417\uff1f")
        helper.getView<ViewStub>(R.id.btnViewStub).visibility = View.VISIBLE
        helper.setText(R.id.btn1, "\u53d6\u6d88")
        helper.setText(R.id.btn2, "\u786e\u5b9a")
        helper.setVisible(R.id.btn2, true)
        helper.setVisible(R.id.btn3, false)
        // Uses the same btnPressedIndex scheme as type 5 order cards, but after either press both
        // buttons stay visible and disabled instead of one being hidden.
        if (item.btnPressedIndex == -1) {
            helper.setTextColor(R.id.btn1, Color.parseColor("#969696"))
            helper.setTextColor(R.id.btn2, Color.parseColor("#0064DC"))
            helper.setBackgroundResource(R.id.btn1, R.drawable.btn_strok_bg_de)
            helper.setBackgroundResource(R.id.btn2, R.drawable.btn_strok_bg)
            helper.getView<View>(R.id.btn1).setOnClickListener { item.btnPressedIndex = 1; mViewModel.updateItem(item).observe(context as RobotActivity) { _ -> notifyItemChanged(helper.adapterPosition) } }
            // Confirm persists index 2, then sends item.data as a String through sendCreateCaseMsg
            // and appends the returned records.
            helper.getView<View>(R.id.btn2).setOnClickListener { item.btnPressedIndex = 2; mViewModel.updateItem(item).observe(context as RobotActivity) { _ -> notifyItemChanged(helper.adapterPosition) }; mViewModel.sendCreateCaseMsg(item.data as String, item).observe(context as RobotActivity) { m -> addData(m); scrollToBottom() } }
        } else {
            helper.setTextColor(R.id.btn1, Color.parseColor("#969696"))
            helper.setTextColor(R.id.btn2, Color.parseColor("#969696"))
            helper.setBackgroundResource(R.id.btn1, R.drawable.btn_strok_bg_disable)
            helper.setBackgroundResource(R.id.btn2, R.drawable.btn_strok_bg_disable)
            helper.getView<View>(R.id.btn1).setOnClickListener(null)
            helper.getView<View>(R.id.btn2).setOnClickListener(null)
        }
        // A long press copies the displayed order text as plain text; returning false leaves the
        // event unconsumed.
        helper.getView<TextView>(R.id.topText1).setOnLongClickListener { v -> Tools.copyToClipboard((v as TextView).text.toString()); false }
    }

    /**
     * 绑定选择报案，选择业务类型这列数据
     */
    private fun bindSelectCaseType(helper: BaseViewHolder, item: RobotRecordModel) {
        // Shows one tappable button per order for up to 30 orders, plus an all button when there
        // is more than one. item.data must be a List of RobotOrderModel.
        val topStub = helper.getView<ViewStub>(R.id.selectCaseTypeViewStub)
        topStub.visibility = View.VISIBLE
        val dataList = item.data as List<*>
        // When isTransactionOf(1L) holds, the prompt includes the first order's case number and
        // its first four characters get the #969696 color. Otherwise a fixed prompt is used.
        if (item.isTransactionOf(1L)) {
            val sb = SpannableStringBuilder().append("\u62a5\u6848\u53f7\uff1a").append((dataList[0] as RobotOrderModel).caseNo)
                .append("\u3002\u8bf7\u9009\u62e9\u9700\u8981\u6d3e\u5355\u7ed9\u60a8\u7684\u4efb\u52a1\u7c7b\u578b\uff1a")
            sb.setSpan(ForegroundColorSpan(Color.parseColor("#969696")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            helper.setText(R.id.textView, sb)
        } else {
            helper.setText(R.id.textView, "\u8bf7\u9009\u62e9\u9700\u8981\u67e5\u8be2\u7c7b\u578b\uff1a")
        }
        // Matches the thirty textBtn views; orders past the 30th get no button.
        val maxItem = 30
        val dataSize = dataList.size
        val textList: List<TextView> = listOf(
            helper.getView(R.id.textBtn1), helper.getView(R.id.textBtn2), helper.getView(R.id.textBtn3),
            helper.getView(R.id.textBtn4), helper.getView(R.id.textBtn5), helper.getView(R.id.textBtn6),
            helper.getView(R.id.textBtn7), helper.getView(R.id.textBtn8), helper.getView(R.id.textBtn9),
            helper.getView(R.id.textBtn10), helper.getView(R.id.textBtn11), helper.getView(R.id.textBtn12),
            helper.getView(R.id.textBtn13), helper.getView(R.id.textBtn14), helper.getView(R.id.textBtn15),
            helper.getView(R.id.textBtn16), helper.getView(R.id.textBtn17), helper.getView(R.id.textBtn18),
            helper.getView(R.id.textBtn19), helper.getView(R.id.textBtn20), helper.getView(R.id.textBtn21),
            helper.getView(R.id.textBtn22), helper.getView(R.id.textBtn23), helper.getView(R.id.textBtn24),
            helper.getView(R.id.textBtn25), helper.getView(R.id.textBtn26), helper.getView(R.id.textBtn27),
            helper.getView(R.id.textBtn28), helper.getView(R.id.textBtn29), helper.getView(R.id.textBtn30)
        )
        for (i in textList.indices) {
            textList[i].visibility = if (i < dataSize) View.VISIBLE else View.GONE
        }
        // With a single order the all button is hidden and textBtn1 gets a white background
        // instead of the item background. For example, dataSize 1 hides textBtnAll and dataSize 2
        // shows it.
        helper.getView<TextView>(R.id.textBtnAll).visibility = if (dataSize > 1) View.VISIBLE else View.GONE
        val bgId = if (dataSize == 1) R.color.white else R.drawable.robot_info_item_bg
        helper.getView<TextView>(R.id.textBtn1).setBackgroundResource(bgId)
        var dataIndex = 0
        for (o in dataList) {
            val orderModel = o as RobotOrderModel
            if (dataIndex < maxItem) {
                textList[dataIndex].text = orderTypeText(orderModel)
                textList[dataIndex].setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The button's own text, built by orderTypeText, is passed to selectBill
                        // along with its order and the record.
                        mViewModel.selectBill((v as TextView).text.toString(), orderModel, item).observe(context as RobotActivity)
                        { m -> addData(m); scrollToBottom(); (context as RobotActivity).findViewById<EditText>(R.id.inputView).setText("") }
                    }
                })
            }
            dataIndex++
        }
        // The all button sends its text with the whole list instead of a single order.
        helper.getView<TextView>(R.id.textBtnAll).setOnClickListener {
            mViewModel.selectBill((it as TextView).text.toString(), dataList, item)
                .observe(context as RobotActivity) { m ->
                    addData(m)
                    scrollToBottom()
                    (context as RobotActivity).findViewById<EditText>(R.id.inputView).setText("")
                }
        }
    }

    /**
     * Posts the scroll 100 ms later, giving items just added by addData time to be laid out.
     * smooth chooses an animated scroll over a jump, and nothing happens while the list is empty.
     */
    fun scrollToBottom(
        smooth: Boolean = true
    ) {
        if (itemCount > 0) recyclerView.postDelayed({
            if (smooth) {
                recyclerView.smoothScrollToPosition(itemCount - 1)
            } else {
                recyclerView.scrollToPosition(itemCount - 1)
            }
        }, 100)
    }
}

/*
 * Decides what a tap on a task card's left button does, from the task's accepted or ended state,
 * insurance type and order type. The outcome is one of four: dial a number, open a chooser of
 * numbers, open a web page, or hand the task back to the adapter's listener. HomeTaskAdapter
 * builds one for each bind and subscribes it to throttled clicks, passing in flags it has already
 * computed.
 */
package com.telrirex.app.adapter

import com.telrirex.app.activity.PageWebViewActivity
import com.telrirex.app.dialog.ChooseDialDialog
import com.telrirex.app.model.TaskModel
import com.telrirex.app.utils.Tools
import com.telrirex.core.net.rx.SimpleObserver

import library.OrderTypes

/**
 * 联系方式的点击Observer
 */
class ContactClickObserver(
    private val task: TaskModel,
    private val isLicenseType: Boolean,
    private val adapter: HomeTaskAdapter,
    private val isLossGarage: Boolean
) : SimpleObserver<Any>() {

    override fun onNext(o: Any) {
        // Accepted ("1") or ended tasks get contact actions; any other state falls through to the
        // else branch below.
        if ("1" == task.isReceive || task.isEnd) {
            // A non-empty insurance type that is not the car-insurance code goes to the injured
            // party's numbers.
            if (!task.insuranceType.isNullOrEmpty() && !isLicenseType) {
                // 单个电话直接拨打，多个电话弹出选择窗口
                if (!task.injuredMobile.isNullOrEmpty()) {
                    if (task.injuredMobile.size == 1) {
                        Tools.callPhone(adapter.mContext, task.injuredMobile[0])
                    } else {
                        val chooseDialDialog = ChooseDialDialog(adapter.mContext, task.injuredMobile)
                        chooseDialDialog.show()
                    }
                }
            } else if (task.orderTypeCode == OrderTypes.injuryPrimary().code || task.orderTypeCode == OrderTypes.injurySecondary().code) {
                PageWebViewActivity.startActivity(adapter.mContext, task.communicationH5Url)
            } else {
                // 直接联系报案人
                Tools.callPhone(adapter.mContext, task.reporterMobile)
            }
        } else {
            // For tasks not yet accepted, garage tasks call the support number. Other tasks report
            // action false to the listener; the adapter labels that button with the refuse text.
            if (isLossGarage) {
                Tools.callPhone(adapter.mContext, task.supportMobile)
            } else {
                adapter.listener?.onTaskAction(task, false)

            }
        }
    }

}

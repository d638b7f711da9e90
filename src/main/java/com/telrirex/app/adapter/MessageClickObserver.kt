/*
 * Handles a tap on a card's message icon. It marks the task's messages as read locally, hides the
 * unread badge, opens the message list with the order number and task id, and posts a
 * MessageReadEvent on the default EventBus.
 */
package com.telrirex.app.adapter

import android.content.Intent
import android.view.View

import com.telrirex.app.activity.MessageListActivity
import com.telrirex.app.model.TaskModel
import com.telrirex.core.net.rx.SimpleObserver

import library.MessageReadEvent

import org.greenrobot.eventbus.EventBus

/**
 * 消息点击事件
 */
class MessageClickObserver(
    private val task: TaskModel,
    private val holder: HomeTaskAdapter.Holder,
    private val adapter: HomeTaskAdapter
) : SimpleObserver<Any>() {

    override fun onNext(o: Any) {
        // Updating the model keeps the badge hidden when this row is bound again.
        task.isUnreadMsg = "0"
        holder.corner.visibility = View.GONE
        val intent = Intent(adapter.mContext, MessageListActivity::class.java)
        intent.putExtra("orderNo", task.orderNo)
        intent.putExtra("taskId", task.taskId)
        adapter.mContext.startActivity(intent)
        EventBus.getDefault().post(MessageReadEvent())
    }
}

/*
 * Shows the order options for the bound task, anchored to the card's more icon, when that icon is
 * tapped.
 */
package com.telrirex.app.adapter

import com.telrirex.app.model.TaskModel
import com.telrirex.core.net.rx.SimpleObserver

/**
 * 更多按钮点击Observer
 */
class MoreIconObserver(private val holder: HomeTaskAdapter.Holder, private val task: TaskModel) : SimpleObserver<Any>() {
    override fun onNext(t: Any) {
        showOrderOptions(holder.ivMore, task)
    }
}

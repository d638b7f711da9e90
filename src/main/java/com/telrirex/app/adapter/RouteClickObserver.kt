/*
 * Opens the route screen for a task's work location when tapped, or shows a toast when either
 * coordinate is null.
 */
package com.telrirex.app.adapter

import com.telrirex.app.activity.RouteActivity
import com.telrirex.app.model.TaskModel
import com.telrirex.core.net.rx.SimpleObserver

import library.ToastUtils

/**
 * 导航的点击事件   Observer
 */
class RouteClickObserver(private val task: TaskModel, private val adapter: HomeTaskAdapter)
    : SimpleObserver<Any>() {

    override fun onNext(t: Any) {
        if (task.workLatitude != null && task.workLongtitude != null) {
            RouteActivity.startActivity(adapter.mContext, task)
        } else {
            ToastUtils.show("获取不到维修点位置")
        }
    }

}

/*
 * Opens the task's coverage web page when the coverage row is tapped. It does nothing when the
 * task has no coverage URL.
 */
package com.telrirex.app.adapter

import android.text.TextUtils

import com.telrirex.app.activity.PageWebViewActivity
import com.telrirex.app.model.TaskModel
import com.telrirex.core.net.rx.SimpleObserver

/**
 * 保障信息点击Observer
 */
class CoverageClickObserver(
    private val task: TaskModel,
    private val adapter: HomeTaskAdapter
) : SimpleObserver<Any>() {

    override fun onNext(t: Any) {
        super.onNext(t)
        // The adapter greys this row out and shows the no-coverage text in the same empty-URL
        // case.
        if (!TextUtils.isEmpty(task.coverageH5Url)) {
            PageWebViewActivity.startActivity(adapter.mContext, task.coverageH5Url)
        }
    }

}

/*
 * Copies whatever number the card's order-number field is showing, case or policy number, to the
 * clipboard when tapped.
 */
package com.telrirex.app.adapter

import com.telrirex.app.utils.Tools
import com.telrirex.core.net.rx.SimpleObserver

/**
 * 复制任务单号Observer
 */
class CopyNumberObserver(private val holder: HomeTaskAdapter.Holder) : SimpleObserver<Any>() {
    override fun onNext(t: Any) {
        Tools.copyToClipboard(holder.orderNoText.text.toString())
    }

}

/*
 * Shows a dialog with a fixed message and two buttons. Back presses and outside touches do not
 * close it. Each button dismisses the dialog and then runs its listener if one is set, so a button
 * with no listener only closes the dialog. The setters return the same dialog so they can be
 * chained.
 */
package com.telrirex.app.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import com.telrirex.survey.R

class NetWarningDialog(mContext: Context) : AlertDialog(mContext, R.style.cornerDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before the findViewById calls below, which use `!!` and
        // need the layout to contain these ids.
        setContentView(R.layout.dialog_net_warning)
        setCancelable(false)
        // The message is set in code, replacing whatever text the layout gives tv_content.
        findViewById<TextView>(R.id.tv_content)!!.text = "视频文件上传系统需较多流量支持，建议在WIFI环境下上传"
        findViewById<AppCompatTextView>(R.id.tv_know)!!.setOnClickListener { onKnowClick(it) }
        findViewById<AppCompatTextView>(R.id.tv_work_now)!!.setOnClickListener { onWorkNowClick(it) }
    }

    private fun onKnowClick(view: View) {
        // The dialog is dismissed before the listener runs.
        dismiss()
        knowListener?.invoke()
    }

    private fun onWorkNowClick(view: View) {
        dismiss()
        workNowListener?.invoke()
    }

    private var workNowListener: (() -> Unit)? = null
    private var knowListener: (() -> Unit)? = null

    fun setKnowListener(listener: () -> Unit): NetWarningDialog {
        knowListener = listener
        return this
    }

    fun setWorkNowListener(listener: () -> Unit): NetWarningDialog {
        workNowListener = listener
        return this
    }
}

/*
 * Binds ServerFileModel items into select_file_item_v2 rows, picking an icon from the file type
 * and showing controls by upload state. Each bind cancels the rotation animator stored in the
 * progress view's tag, then builds a fresh endless one-second spin and stores it under the same
 * key. onViewRecycled reads that tag to stop the spin when a row leaves the screen.
 */
package com.telrirex.app.adapter

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrirex.app.model.ServerFileModel
import com.telrirex.app.views.CircularProgressView
import com.telrirex.survey.R

class FileAdapter : BaseQuickAdapter<ServerFileModel, BaseViewHolder>(R.layout.select_file_item_v2, null) {
    override fun convert(helper: BaseViewHolder, item: ServerFileModel) {
        val ivLogo: ImageView = helper.getView(R.id.iv_logo)
        val tvState: TextView = helper.getView(R.id.tv_uploading)
        val ivDelete: ImageView = helper.getView(R.id.iv_delete)
        val ivDownload: ImageView = helper.getView(R.id.iv_download)
        val ivReupload: ImageView = helper.getView(R.id.iv_reupload)
        val mCircularProgressView: CircularProgressView = helper.getView(R.id.progress)
        (mCircularProgressView.getTag(R.id.progress) as? ObjectAnimator)?.cancel()
        val va = ObjectAnimator.ofFloat(mCircularProgressView, "rotation", 0f, 360f)
        // onViewRecycled looks up this same tag key, so both places must use R.id.progress.
        mCircularProgressView.setTag(R.id.progress, va)
        va.interpolator = LinearInterpolator()
        va.duration = 1000
        va.repeatCount = ValueAnimator.INFINITE
        //加载插入图片
        helper.setText(R.id.tv_file_name, item.fileName)
        // Types match exactly and by case, so "PDF" or "png" sets no icon and the row keeps its
        // last drawable.
        if ("txt" == item.fileType) {
            ivLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_txt))
        } else if ("doc" == item.fileType || "docx" == item.fileType) {
            ivLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_doc))
        } else if ("pdf" == item.fileType) {
            ivLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_pdf))
        } else if ("xlsx" == item.fileType || "xls" == item.fileType) {
            ivLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_xls))
        }

        //上传中
        if (item.state == 1) {
            ivDelete.visibility = View.GONE
            tvState.visibility = View.VISIBLE
            ivDownload.visibility = View.GONE
            ivReupload.visibility = View.GONE

            tvState.text = "上传中"
            tvState.setTextColor(ContextCompat.getColor(context, R.color.main_color))
            mCircularProgressView.visibility = View.VISIBLE
            va.start()

        } else if (item.state == 2) {
            ivDelete.visibility = View.VISIBLE
            tvState.visibility = View.VISIBLE
            ivDownload.visibility = View.GONE
            ivReupload.visibility = View.VISIBLE
            tvState.text = "上传失败"

            mCircularProgressView.clearAnimation()
            tvState.setTextColor(ContextCompat.getColor(context, R.color.orange_warn))
            mCircularProgressView.visibility = View.GONE

        } else if (item.state == 3) {
            tvState.visibility = View.GONE
            ivDelete.visibility = View.VISIBLE
            ivDownload.visibility = View.VISIBLE
            ivReupload.visibility = View.GONE

            mCircularProgressView.clearAnimation()
            mCircularProgressView.visibility = View.GONE

        }


    }

    /**
     * Cancels the tagged animator when the holder is recycled; rows without a progress view or tag
     * are left alone.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        (holder.itemView.findViewById<View>(R.id.progress)?.getTag(R.id.progress) as? ObjectAnimator)?.cancel()
    }


}

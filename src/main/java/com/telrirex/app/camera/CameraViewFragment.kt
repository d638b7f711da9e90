/*
 * Shows the LocalMedia image passed in the "localMedia" argument and lets the user confirm it or
 * back out. Confirming sends the same media back to the host activity as a RESULT_OK result under
 * the same key, then finishes the activity.
 */
package com.telrirex.app.camera

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.telrirex.app.fragment.BaseFragment
import com.telrirex.survey.R
import picture_library.entity.LocalMedia

class CameraViewFragment : BaseFragment() {
    private var selectedMedia: LocalMedia? = null

    override fun getLayoutId(): Int {
        return R.layout.camera_view_fragment
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        disableImmersion()
        super.onActivityCreated(savedInstanceState)
        titleBar.hide()
        // Both buttons are wired before the argument check, so they work even when no media was
        // passed. In that case confirming returns a null extra.
        view!!.findViewById<TextView>(R.id.cancelText).setOnClickListener { onCancelClick(it) }
        view!!.findViewById<TextView>(R.id.sureText).setOnClickListener { onSureClick(it) }
        selectedMedia = arguments?.getParcelable("localMedia")
        if (selectedMedia == null) {
            return
        }
        // Compressed media loads from its compressed copy and all other media from the original
        // path.
        val path: String = if (selectedMedia!!.isCompressed) {
            selectedMedia!!.compressPath
        } else {
            selectedMedia!!.path
        }
        Glide.with(mContext).load(path).into(view!!.findViewById<ImageView>(R.id.photoView))
    }

    private fun onCancelClick(v: View) {
        mContext.onBackPressed()
    }

    private fun onSureClick(v: View) {
        val data = Intent()
        data.putExtra("localMedia", selectedMedia)
        mContext.setResult(Activity.RESULT_OK, data)
        mContext.finish()
    }
}

/*
 * Shows a ServerImageModel's image rotated in 90-degree steps with Glide's Rotate transform,
 * reloading on each tap of the rotate view. Save sends the image and angle to the activity-scoped
 * PhotoViewModel and pops the fragment when its LiveData emits. The image comes from the fragment
 * argument or the saved "image" entry. The angle is not saved, so it restarts at 0 after
 * recreation.
 */
package com.telrirex.app.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.Rotate
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.telrirex.app.model.ServerImageModel
import com.telrirex.app.viewmodel.PhotoViewModel
import com.telrirex.survey.R

class RotateFragment : BaseFragment() {
    private var viewModel: PhotoViewModel? = null
    private var image: ServerImageModel? = null
    /**
     * Degrees, kept to 0, 90, 180 or 270.
     */
    private var rotation = 0

    private fun loadImage() {
        // Each call starts a new request at the current angle into a CustomTarget, which sets
        // photoView through requireView. A null image loads a null path.
        Glide.with(this).load(image?.imagePath).transform(Rotate(rotation)).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                requireView().findViewById<ImageView>(R.id.photoView).setImageDrawable(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.rotate_fragment
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        immersionBar.statusBarDarkFont(false)
        immersionBar.init()
        titleBar.setBackgroundResource(R.color.black)
        titleBar.setRightText(getString(R.string.save))
        titleBar.setRightTextSize(18)
        titleBar.setRightTextColor(ContextCompat.getColor(requireActivity(), R.color.main_color))
        // Acts only when both image and viewModel are set; a null LiveData from rotateImage does
        // nothing. The pop passes this fragment's image, not the emitted model.
        titleBar.setRightClickListener {
            image?.let {
                viewModel?.let { viewModel ->
                    viewModel.rotateImage(it, rotation)?.observe(viewLifecycleOwner, Observer<ServerImageModel> {
                        mContext.popTopFragment(image)
                    })
                }
            }
        }
        titleBar.setLeftText(getString(R.string.cancel))
        titleBar.setLeftTextSize(18)
        titleBar.setLeftTextColor(ContextCompat.getColor(requireActivity(), R.color.gray_99))
        titleBar.setLeftClickListener { mContext.onBackPressed() }
        titleBar.setLeftIcon(0)
        // Scoped to the activity, so the instance is shared with other fragments of the same
        // activity.
        viewModel = ViewModelProvider(requireActivity()).get(PhotoViewModel::class.java)
        // A ServerImageModel argument takes precedence over the saved bundle. With neither, image
        // stays null.
        val img: ServerImageModel? = when {
            argument is ServerImageModel -> {
                argument as ServerImageModel
            }
            savedInstanceState != null && savedInstanceState.containsKey("image") -> {
                savedInstanceState.getParcelable("image")
            }
            else -> {
                null
            }
        }
        image = img
        loadImage()
        requireView().findViewById<ImageView>(R.id.rotateView).setOnClickListener {
            rotation += 90
            // Example: the fourth tap turns 270 into 360, which wraps to 0.
            if (rotation == 360) {
                rotation = 0
            }
            loadImage()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (image != null) {
            // Uses the same "image" key that onActivityCreated reads back.
            outState.putParcelable("image", image)
        }
    }
}

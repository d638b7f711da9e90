/*
 * Shows a circle made of two stacked image layers at a given point and plays one inflated animator
 * on each layer at the same time. The init block creates both layers, starts them fully
 * transparent and sizes the whole view to a square whose side is the R.dimen.focus_diameter
 * dimension. The animator set is built from those layers, and showAt moves the view and restarts
 * both animations together.
 */
package com.telrirex.app.camera

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.AnimatorRes
import com.telrirex.survey.R

class FeedbackCircleView
@JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val innerView: ImageView
    private val outerView: ImageView

    init {
        innerView = ImageView(context, attrs, defStyleAttr).apply {
            setImageResource(R.drawable.focus_inner)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Both layers start fully transparent, so nothing shows until an animator changes
            // them.
            alpha = 0f
        }
        outerView = ImageView(context, attrs, defStyleAttr).apply {
            setImageResource(R.drawable.focus_outer)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            alpha = 0f
        }
        layoutParams = ViewGroup.LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.focus_diameter),
                context.resources.getDimensionPixelSize(R.dimen.focus_diameter)
        )

        // With clipping turned off, the layers can draw past the frame's edges instead of being
        // cut off at its bounds.
        clipToPadding = false
        clipChildren = false

        // The outer layer is added first, so the inner layer draws on top of it.
        addView(outerView)
        addView(innerView)
    }

    // This property must stay below the init block, because Kotlin runs initializers in order and
    // both target views must already be assigned here.
    private val animatorSet = AnimatorSet().apply {
        playTogether(
                createAnimator(R.animator.focus_outer, outerView),
                createAnimator(R.animator.focus_inner, innerView)
        )
    }

    private fun createAnimator(@AnimatorRes resId: Int, view: View): Animator {
        return AnimatorInflater.loadAnimator(context, resId).apply { setTarget(view) }
    }

    fun showAt(x: Float, y: Float) {
        // The point moves the view's top-left corner from its laid-out position; it does not
        // centre the circle on the point.
        translationX = x
        translationY = y
        // Cancelling before starting makes a repeated call restart both animations from the
        // beginning.
        animatorSet.cancel()
        animatorSet.start()
    }
}

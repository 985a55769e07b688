/*
 * Dismisses a feedback card in two stages that an AnimatorSet plays one after the other: a slide
 * to the right, then a height collapse, so the default 400 ms each gives 800 ms in all. The view
 * is hidden and doOnEnd called only after both stages have finished.
 */
package com.dradatro.android.kotlinfunctions.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.ViewGroup
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.dradatro.android.feedback.feedbackcard.RtFeedbackCardView

/** Slides a [RtFeedbackCardView] out to the right side, then collapses its height and hides it. */
fun dismissRightSlideUp(
    view: RtFeedbackCardView,
    duration: Long = 400L,
    doOnEnd: () -> Unit = {}
) {
    // Non-margin layout params count as a start margin of 0.
    val layoutParams = view.layoutParams
    val marginStart = if (layoutParams is ViewGroup.MarginLayoutParams) {
        MarginLayoutParamsCompat.getMarginStart(layoutParams)
    } else {
        0
    }
    // For example, a width of 300 and a start margin of 16 slide the card 316 px to the right.
    val fadeHorizontallyAnimator = ObjectAnimator
        .ofFloat(view, "translationX", 0f, view.width.toFloat() + marginStart)
        .apply {
            interpolator = FastOutLinearInInterpolator()
            this.duration = duration
        }
    val fadeVerticallyAnimator = ValueAnimator
        .ofFloat(view.height.toFloat(), 0f)
        .apply {
            interpolator = FastOutSlowInInterpolator()
            this.duration = duration
            // Each frame writes the height, for example 120 down to 0, into the live layout params
            // and asks for a new layout.
            addUpdateListener { animation ->
                view.layoutParams.height = (animation.animatedValue as Float).toInt()
                view.requestLayout()
            }
        }

    AnimatorSet().apply {
        playSequentially(fadeHorizontallyAnimator, fadeVerticallyAnimator)
        addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
                // Android also calls this after a cancel.
                override fun onAnimationEnd(animator: Animator) {
                    view.isVisible = false
                    doOnEnd()
                }
            }
        )
        start()
    }
}

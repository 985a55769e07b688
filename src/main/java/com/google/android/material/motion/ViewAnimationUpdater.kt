/*
 * Drives ten different view animations from one ValueAnimator listener, with the integer type
 * picking which view class and property each animation frame writes. Each branch casts the view to
 * the class that branch expects, so a type paired with the wrong view throws ClassCastException on
 * the first frame.
 */
package com.google.android.material.motion

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.android.material.navigation.DrawerLayoutUtils
import com.dradatro.android.results.features.garrivik.ui.MultiToggleImageButton
import com.dradatro.android.sharing.steps.selectbackground.SelectBackgroundLayout
import com.dradatro.android.sharing.ui.StickerView
import com.dradatro.android.ui.components.inputfield.RtInputField
import com.dradatro.android.ui.loadingimageview.LoadingImageView
import com.dradatro.android.ui.placeholder.IconPlaceholderView
import com.dradatro.android.ui.placeholder.RoundCornerSquarePlaceholderView
import com.dradatro.android.ui.placeholder.TextPlaceholderView
import kotlin.math.roundToInt

/**
 * Shared update listener; [type] selects which view animation is applied to [view].
 */
class ViewAnimationUpdater(val view: View, val type: Int) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Runs on every animation frame. Branch 4 reads animatedValue as an Int and every other branch
     * that reads it as a number expects a Float, so the animator must be built with matching value
     * types.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (type) {
            0 -> (view as ClippableRoundedCornerLayout).updateCornerRadius(animator.animatedValue as Float)
            // A fresh scrim-close listener is obtained from DrawerLayoutUtils on every frame and
            // handed the current frame.
            1 -> DrawerLayoutUtils.getScrimCloseAnimatorUpdateListener(view as DrawerLayout).onAnimationUpdate(animator)
            2 -> {
                // Rounding comes before the clamp, so -0.4 becomes 0 and -2.6 becomes -3, which is
                // then raised to 0; negative heights never reach the layout params.
                var height = (animator.animatedValue as Float).roundToInt()
                if (height < 0) {
                    height = 0
                }
                val layoutParams = view.layoutParams as ViewGroup.LayoutParams
                layoutParams.height = height
                // Assigning the params back, rather than only changing the height field, makes the
                // view request a new layout with the new height.
                view.layoutParams = layoutParams
            }
            3 -> {
                val multiToggleImageButton = view as MultiToggleImageButton
                multiToggleImageButton.translationMatrix.reset()
                multiToggleImageButton.translationMatrix.setTranslate(0.0f, animator.animatedValue as Float)
                // Setting the image matrix and then invalidating makes the button redraw shifted
                // vertically by the animated offset.
                multiToggleImageButton.imageMatrix = multiToggleImageButton.translationMatrix
                multiToggleImageButton.invalidate()
            }
            4 -> {
                val selectBackgroundLayout = view as SelectBackgroundLayout<*, *>
                selectBackgroundLayout.binding.scrollViewContainer.scrollY = animator.animatedValue as Int
            }
            5 -> {
                val stickerView = view as StickerView
                val scale = animator.animatedValue as Float
                stickerView.scaleX = scale
                stickerView.scaleY = scale
            }
            6 -> {
                val rtInputField = view as RtInputField
                rtInputField.translationX = animator.animatedValue as Float
            }
            7 -> {
                val loadingImageView = view as LoadingImageView
                // Only the inner loading view is faded here; the LoadingImageView itself keeps its
                // alpha.
                loadingImageView.binding.loadingView.alpha = animator.animatedValue as Float
            }
            8 -> {
                val iconPlaceholderView = view as IconPlaceholderView
                iconPlaceholderView.alpha = animator.animatedValue as Float
            }
            9 -> {
                val roundCornerSquarePlaceholderView = view as RoundCornerSquarePlaceholderView
                roundCornerSquarePlaceholderView.alpha = animator.animatedValue as Float
            }
            else -> {
                val textPlaceholderView = view as TextPlaceholderView
                textPlaceholderView.alpha = animator.animatedValue as Float
            }
        }
    }
}

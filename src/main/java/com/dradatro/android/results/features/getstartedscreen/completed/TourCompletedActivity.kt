/*
 * Shows a short completion screen that closes itself: the activity finishes when animationView's
 * animation ends, while the circle and background views pulse in parallel. The pulse is built in
 * onCreate as two sets played one after the other. Finishing depends only on animationView, not on
 * the pulse.
 */
package com.dradatro.android.results.features.getstartedscreen.completed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.animation.OvershootInterpolator
import androidx.databinding.DataBindingUtil
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ActivityTourCompletedBinding

class TourCompletedActivity : DradatroBaseFragmentActivity() {

    private lateinit var binding: ActivityTourCompletedBinding
    /**
     * Each pulse half lasts 450 ms, so the full pulse takes 900 ms.
     */
    private val durationMs = 450L
    private val animatorSet = AnimatorSet()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tour_completed)
        binding.animationView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                finish()
            }
        })
        // Each single-value ofFloat animates from the view's current scale. The first half shrinks
        // both views to 70%, and the overshoot interpolator carries them briefly past that target.
        val firstPart = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(binding.circleView, "scaleX", .7f),
                ObjectAnimator.ofFloat(binding.circleView, "scaleY", .7f),
                ObjectAnimator.ofFloat(binding.backgroundView, "scaleX", .7f),
                ObjectAnimator.ofFloat(binding.backgroundView, "scaleY", .7f)
            )
            interpolator = OvershootInterpolator()
            duration = durationMs
        }

        val secondPart = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(binding.circleView, "scaleX", 1.0f),
                ObjectAnimator.ofFloat(binding.circleView, "scaleY", 1.0f),
                ObjectAnimator.ofFloat(binding.backgroundView, "scaleX", 1.0f),
                ObjectAnimator.ofFloat(binding.backgroundView, "scaleY", 1.0f)
            )
            interpolator = OvershootInterpolator()
            duration = durationMs
        }
        // Sequential play starts the second half, back to full scale, only after the first half
        // ends.
        animatorSet.playSequentially(firstPart, secondPart)
        binding.animationView.playAnimation()
        animatorSet.start()
    }
}

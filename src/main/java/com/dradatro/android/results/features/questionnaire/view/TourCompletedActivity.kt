/*
 * Shows a completion screen that plays the `tourAnimation` view's animation and closes itself when
 * that animation ends. While it plays, `descriptionText` and `doneText` pulse once together,
 * shrinking to 70% and then growing back to full size. Each phase lasts `animationDuration`, so
 * the pulse takes about 900 ms. How long the screen stays open depends only on the tour animation,
 * not on the pulse.
 */
package com.dradatro.android.results.features.questionnaire.view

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
     * Length of each pulse phase in milliseconds. There are two phases, so 450 ms each gives 900
     * ms in total.
     */
    private val animationDuration = 450L
    private val animatorSet: AnimatorSet = AnimatorSet()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_tour_completed)

        // The activity finishes only when the tour animation ends, whether or not the text pulse
        // has finished.
        binding.tourAnimation.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                finish()
            }
        })

        val shrinkAnimatorSet = AnimatorSet()
        // Each animator has a single target value, so it starts from the view's current scale when
        // it begins and ends at 0.7.
        shrinkAnimatorSet.playTogether(
            ObjectAnimator.ofFloat(binding.descriptionText, "scaleX", 0.7f),
            ObjectAnimator.ofFloat(binding.descriptionText, "scaleY", 0.7f),
            ObjectAnimator.ofFloat(binding.doneText, "scaleX", 0.7f),
            ObjectAnimator.ofFloat(binding.doneText, "scaleY", 0.7f)
        )
        // The overshoot interpolator briefly goes past 0.7 before settling, which gives a bounce
        // rather than a linear shrink.
        shrinkAnimatorSet.interpolator = OvershootInterpolator()
        shrinkAnimatorSet.duration = animationDuration
        val growAnimatorSet = AnimatorSet()
        growAnimatorSet.playTogether(
            ObjectAnimator.ofFloat(binding.descriptionText, "scaleX", 1f),
            ObjectAnimator.ofFloat(binding.descriptionText, "scaleY", 1f),
            ObjectAnimator.ofFloat(binding.doneText, "scaleX", 1f),
            ObjectAnimator.ofFloat(binding.doneText, "scaleY", 1f)
        )
        growAnimatorSet.interpolator = OvershootInterpolator()
        growAnimatorSet.duration = animationDuration
        // The grow set starts after the shrink set ends, so its animators start from about 0.7 and
        // return to 1.
        animatorSet.playSequentially(shrinkAnimatorSet, growAnimatorSet)
        // The tour animation and the text pulse are started together.
        binding.tourAnimation.playAnimation()
        animatorSet.start()
    }
}

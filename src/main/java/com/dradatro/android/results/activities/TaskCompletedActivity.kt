/*
 * Shows a title and description taken from the launch intent, plays a checkmark animation, and
 * closes itself when that animation ends. While the checkmark plays, both text views shrink to 70%
 * and then spring back to full size. Destroying the screen starts a full membership down-sync.
 */
package com.dradatro.android.results.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.animation.OvershootInterpolator
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity
import com.dradatro.android.creatorsclub.api.Membership
import com.dradatro.android.creatorsclub.sync.SyncType
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.lite.databinding.ActivityTaskCompletedBinding

class TaskCompletedActivity : DradatroBaseFragmentActivity() {

    companion object {
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_DESCRIPTION = "extra_description"

        /**
         * Either extra may be null, which leaves the matching text view empty in onCreate.
         */
        fun createIntent(title: String?, description: String?) =
            Intent(ResultsApplication.getInstance(), TaskCompletedActivity::class.java).apply {
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_DESCRIPTION, description)
            }
    }

    private val binding by lazy(LazyThreadSafetyMode.PUBLICATION) {
        ActivityTaskCompletedBinding.inflate(layoutInflater)
    }

    private val animatorSet = AnimatorSet()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.title.text = intent.getStringExtra(EXTRA_TITLE)
        binding.description.text = intent.getStringExtra(EXTRA_DESCRIPTION)

        // The checkmark's end alone decides when the screen finishes. The text animation, 900 ms
        // in all, is never waited for and may be cut short or already over.
        binding.checkmarkView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                finish()
            }
        })

        // Each ObjectAnimator is given only an end value, so it starts from the view's current
        // scale, 1 at first, and goes to 0.7. The overshoot interpolator briefly passes the target
        // before settling on it.
        val downAnimator = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(binding.title, "scaleX", 0.7f),
                ObjectAnimator.ofFloat(binding.title, "scaleY", 0.7f),
                ObjectAnimator.ofFloat(binding.description, "scaleX", 0.7f),
                ObjectAnimator.ofFloat(binding.description, "scaleY", 0.7f)
            )
            interpolator = OvershootInterpolator()
            duration = 450
        }
        val upAnimator = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(binding.title, "scaleX", 1f),
                ObjectAnimator.ofFloat(binding.title, "scaleY", 1f),
                ObjectAnimator.ofFloat(binding.description, "scaleX", 1f),
                ObjectAnimator.ofFloat(binding.description, "scaleY", 1f)
            )
            interpolator = OvershootInterpolator()
            duration = 450
        }
        // Plays the shrink and then the grow, 450 ms each, so the text ends at its original scale
        // of 1.
        animatorSet.playSequentially(downAnimator, upAnimator)

        binding.checkmarkView.playAnimation()
        animatorSet.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the superclass teardown on every destroy of this screen, not only after the
        // checkmark has finished.
        Membership.downSyncMembershipData(SyncType.All)
    }
}

/*
 * Shows a timed workout-creator exercise whose length comes from quantity, with the auto-progress
 * base class running the timer. onViewCreated copies quantity into totalSeconds and sizes the
 * progress animator. onResume fades the progress bar and play icon in, and setRemainingSeconds
 * fades the icon out again during the first ten seconds.
 */
package com.dradatro.android.results.features.workoutcreator.workout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.View
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.features.workout.items.fragments.AutoProgressItemFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentWorkoutCreatorItemBinding
import com.dradatro.android.results.lite.databinding.IncludeWorkoutItemBaseBinding
import com.dradatro.android.results.util.hasView

class WorkoutCreatorItemFragment : AutoProgressItemFragment() {

    override val layoutResId = R.layout.fragment_workout_creator_item

    private val workoutCreatorItemBinding by viewBinding(FragmentWorkoutCreatorItemBinding::bind)
    private val workoutItemBaseBinding by viewBinding(IncludeWorkoutItemBaseBinding::bind)

    override val countdownSeconds = 0

    override fun setRemainingSeconds(remainingSeconds: Int) {
        super.setRemainingSeconds(remainingSeconds)
        // With totalSeconds 45 and 40 remaining, elapsedSeconds is 5, so an icon that is still
        // visible fades out. The alpha check stops a finished fade from being requested again.
        val elapsedSeconds = totalSeconds - remainingSeconds
        if (elapsedSeconds <= 10 && workoutItemBaseBinding.playIconView.alpha > 0f) {
            // A ViewPropertyAnimator starts on its own, so no start() call is needed.
            workoutItemBaseBinding.playIconView.animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The fade ends 150 ms later, so the binding is touched only if the fragment
                    // still has its view then.
                    if (hasView()) {
                        workoutItemBaseBinding.playIconView.visibility = View.GONE
                    }
                }
            }).setDuration(150)
        }
    }

    override fun onResume() {
        super.onResume()

        // Each resume undoes the GONE set in onViewCreated or by the fade-out, then fades both
        // views in over 150 ms.
        workoutCreatorItemBinding.fragmentAutoProgressItemProgress.visibility = View.VISIBLE
        workoutItemBaseBinding.playIconView.visibility = View.VISIBLE

        workoutCreatorItemBinding.fragmentAutoProgressItemProgress.alpha = 0f
        workoutItemBaseBinding.playIconView.alpha = 0f

        workoutCreatorItemBinding.fragmentAutoProgressItemProgress.animate().alpha(1f).setDuration(150).start()
        workoutItemBaseBinding.playIconView.animate().alpha(1f).setDuration(150).start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must be set before the text and animator duration below, which read it.
        totalSeconds = quantity

        workoutCreatorItemBinding.fragmentRepetitionBasedItemTimer.visibility = View.VISIBLE
        workoutItemBaseBinding.playIconView.visibility = View.GONE
        workoutItemBaseBinding.videoView.isClickable = false

        // This runs only on a fresh start. For quantity 90, the text shows 90000 ms formatted and
        // the animator lasts 90000 ms.
        if (savedInstanceState == null) {
            setRepetitionText(DurationFormatter.formatDuration(totalSeconds * 1000L))
            progressAnimator.duration = totalSeconds * 1000L
        }
    }

    override fun finish() = Unit // noop

    companion object
}

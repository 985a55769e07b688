/*
 * Runs a timed pause screen: a progress view animated from 1 to 0 over the pause length, a
 * countdown number and, once time is up, a one-time checkmark animation. onViewCreated takes the
 * length from quantity and sets the animator's duration. The host then calls setRemainingSeconds
 * repeatedly, which starts the animator at the matching offset on its first call or after onPause
 * cancelled it. pauseVideo and resumeVideo pause and resume the animator along with the video, and
 * progress and text survive recreation through the saved-state bundle. finish resets the views and
 * the flag so the screen can run again, while applyHeaderProgress shrinks and fades the header as
 * the page slides.
 */
package com.dradatro.android.results.features.workout.items.fragments

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.features.workout.items.ExerciseItem
import com.dradatro.android.results.features.workout.items.TimedWorkoutItem
import com.dradatro.android.results.features.workout.items.base.WorkoutItemFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentPauseItemBinding
import com.dradatro.android.results.lite.databinding.IncludeExerciseHeaderBinding
import com.dradatro.android.results.lite.databinding.IncludeWorkoutItemBaseBinding
import com.dradatro.android.results.util.ResultsFormatter
import com.dradatro.android.results.util.hasView
import java.util.Locale
import kotlin.math.sqrt

@SuppressLint("AnimatorKeep")
open class PauseItemFragment : WorkoutItemFragment(), TimedWorkoutItem {

    private val pauseItemBindingDelegate = viewBinding(FragmentPauseItemBinding::bind)
    private val exerciseHeaderBindingDelegate = viewBinding(IncludeExerciseHeaderBinding::bind)
    private val workoutItemBaseBindingDelegate = viewBinding(IncludeWorkoutItemBaseBinding::bind)
    private val pauseItemBinding by pauseItemBindingDelegate
    private val headerBinding by exerciseHeaderBindingDelegate
    private val workoutItemBaseBinding by workoutItemBaseBindingDelegate
    override val layoutResId: Int = R.layout.fragment_pause_item

    /**
     * Built lazily on first use; it drives progressView through its currentProgress property, so
     * it needs the view binding and is first touched in onViewCreated.
     */
    internal val progressAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(pauseItemBinding.progressView, "currentProgress", 1f, 0f)
    }

    internal var durationSeconds: Int = 0
    /**
     * Limits the finish animation to a single run per pause; finish clears it.
     */
    private var finishAnimationPlayed: Boolean = false

    final override fun getExerciseId(): String? = exercise.id

    final override fun applyHeaderProgress(progress: Float) {
        if (!hasView()) return
        headerBinding.topLayout.translationY = slideDistance * progress
        val invProgress = 1f - progress

        // Header alpha is 0.5 minus half the square root of invProgress: 0 at progress 0, 0.25 at
        // progress 0.75 and 0.5 at progress 1, while the header scale falls from 1 to 0.77.
        headerBinding.topLayout.alpha = (sqrt(invProgress.toDouble()) * -0.5f + 0.5f).toFloat()
        val scaleHeader = 0.77f + (1f - 0.77f) * invProgress
        headerBinding.topLayout.scaleX = scaleHeader
        headerBinding.topLayout.scaleY = scaleHeader

        // The goal text shrinks further, down to 0.7 at full progress.
        val scaleText = 0.7f + 0.3f * invProgress
        headerBinding.goalText.scaleX = scaleText
        headerBinding.goalText.scaleY = scaleText

        workoutItemBaseBinding.videoView.alpha = invProgress
        pauseItemBinding.titleText.alpha = invProgress
    }

    final override fun setSwipeHintAlpha(alpha: Float) {
        if (!hasView()) return
        // The shadow is fully opaque at alpha 0 and reaches 0 at an alpha of one third.
        workoutItemBaseBinding.shadowView.alpha = 1f - 3 * alpha
    }

    /**
     * The argument is subtracted from durationSeconds for display: with durationSeconds 30 and
     * seconds 10, the text shows 20 and a freshly started animator jumps to 10000 ms of 30000, so
     * the linear progress sits at about 0.67.
     */
    override fun setRemainingSeconds(seconds: Int) {
        if (seconds < durationSeconds) {
            pauseItemBinding.countdownText.text = (durationSeconds - seconds).toString()
            // The animator is started and positioned only when it is not running, so later calls
            // update just the text.
            if (!progressAnimator.isStarted) {
                progressAnimator.start()
                progressAnimator.currentPlayTime = seconds * 1000L
            }
        } else if (seconds >= durationSeconds && !finishAnimationPlayed) {
            finishAnimationPlayed = true
            pauseItemBinding.countdownText.animate().alpha(0f).setDuration(200L).start()
            pauseItemBinding.progressBackground.animate().scaleX(0.5f).scaleY(0.5f)
            pauseItemBinding.checkmarkIcon.apply {
                scaleX = 0f
                scaleY = 0f
                visibility = View.VISIBLE
                animate().scaleX(1f).scaleY(1f).setStartDelay(100L).setInterpolator(DecelerateInterpolator()).setDuration(200L).start()
            }
        }
    }

    final override fun pauseVideo() {
        super.pauseVideo()
        progressAnimator.pause()
    }

    final override fun resumeVideo() {
        super.resumeVideo()
        progressAnimator.resume()
    }

    /**
     * Cancelling leaves the animator unstarted, so the next setRemainingSeconds restarts it at the
     * current offset.
     */
    final override fun onPause() {
        progressAnimator.cancel()
        super.onPause()
    }

    /**
     * Saved only while the view exists; onViewStateRestored writes both values back.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        if (hasView()) {
            outState.putFloat(EXTRA_CURRENT_PROGRESS, pauseItemBinding.progressView.currentProgress)
            outState.putString(EXTRA_CURRENT_TEXT, pauseItemBinding.countdownText.text.toString())
        }
        super.onSaveInstanceState(outState)
    }

    @SuppressLint("AnimatorKeep")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        workoutItemBaseBinding.playIconView.isVisible = false
        durationSeconds = quantity
        headerBinding.goalText.text = ResultsFormatter.formatSeconds(quantity, context)
        progressAnimator.duration = durationSeconds * 1000L
        progressAnimator.interpolator = LinearInterpolator()
        pauseItemBinding.checkmarkIcon.isVisible = false
        // The swipe hint and hint text appear only for a PauseItem that does not auto-advance; a
        // null exerciseItem hides them.
        pauseItemBinding.swipeHintIcon.isVisible = exerciseItem?.let { it is ExerciseItem.PauseItem && !it.autoAdvance } ?: false
        pauseItemBinding.hintText.isVisible = exerciseItem?.let { it is ExerciseItem.PauseItem && !it.autoAdvance } ?: false
    }

    final override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            pauseItemBinding.progressView.currentProgress = savedInstanceState.getFloat(EXTRA_CURRENT_PROGRESS)
            pauseItemBinding.countdownText.text = savedInstanceState.getString(EXTRA_CURRENT_TEXT)
        }
    }

    /**
     * Puts the countdown back to the full duration, empties the progress, stops and undoes the
     * background shrink, and clears the flag so the checkmark sequence can run again.
     */
    final override fun finish() {
        if (hasView()) {
            pauseItemBinding.countdownText.text = String.format(Locale.getDefault(), "%d", durationSeconds)
            pauseItemBinding.progressView.currentProgress = 0f
            pauseItemBinding.progressBackground.animate().cancel()
            pauseItemBinding.progressBackground.scaleX = 1f
            pauseItemBinding.progressBackground.scaleY = 1f
        }
        finishAnimationPlayed = false
    }

    companion object {
        private const val EXTRA_CURRENT_PROGRESS = "extra_current_progress"
        private const val EXTRA_CURRENT_TEXT = "extra_current_text"
    }

}

/*
 * Drives a timed exercise item in three phases: a get-ready message, a numeric countdown, then a
 * vertical bar that an ObjectAnimator drains from full to empty over quantity seconds. The host
 * sends ticks through setRemainingSeconds, which moves a stage counter from 0 (get ready) to 1
 * (countdown) to 2 (running) and starts or seeks the animator. pauseVideo and resumeVideo keep the
 * animator position, and finish resets everything to stage 0. The instance-state methods carry the
 * stage, bar progress, play time and timer text across recreation. The animator is lazily bound to
 * the view, so onViewCreated must run before it is first touched.
 */
package com.dradatro.android.results.features.workout.items.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.IncludeExerciseHeaderBinding
import com.dradatro.android.results.lite.databinding.IncludeRepetitionBasedItemBinding
import com.dradatro.android.results.lite.databinding.IncludeWorkoutItemBaseBinding
import com.dradatro.android.results.ui.VerticalProgressView
import com.dradatro.android.results.util.hasView
import com.dradatro.android.results.util.ResultsFormatter

@SuppressLint("AnimatorKeep")
open class AutoProgressItemFragment : RepetitionBasedItemFragment() {

    protected var progressView: VerticalProgressView? = null
    protected var getReadyText: TextView? = null
    protected var countdownText: TextView? = null
    protected var countdownRoot: RelativeLayout? = null
    protected var countdownWrapper: FrameLayout? = null
    /**
     * Set in onViewCreated to quantity plus countdownSeconds, so it includes the countdown phase;
     * for example, quantity 30 with the default 6 gives 36.
     */
    protected var totalSeconds: Int = 0

    /**
     * 0 while get ready shows, 1 during the numeric countdown, 2 once the bar runs;
     * setRemainingSeconds advances it, while finish and saved state set it back.
     */
    private var stage = 0

    /**
     * Animator position in milliseconds, captured by pauseVideo and reapplied by resumeVideo.
     */
    private var playTime = 0L

    private val repetitionBasedItem by viewBinding(IncludeRepetitionBasedItemBinding::bind)
    private val exerciseHeader by viewBinding(IncludeExerciseHeaderBinding::bind)
    private val workoutItemBase by viewBinding(IncludeWorkoutItemBaseBinding::bind)

    /**
     * Animates the bar's currentProgress property by name from 1 to 0. It is built on first use
     * from requireView, so touching it before the view exists throws. Duration and interpolator
     * are set in onViewCreated.
     */
    internal val progressAnimator by lazy {
        ObjectAnimator.ofFloat(
            requireView().findViewById<View>(R.id.fragmentAutoProgressItemProgress),
            "currentProgress", 1.0f, 0.0f
        )
    }

    override val layoutResId: Int = R.layout.fragment_auto_progress_item

    override fun pauseVideo() {
        super.pauseVideo()

        // Only a started animator has a position worth keeping; otherwise playTime keeps its
        // previous value.
        if (progressAnimator.isStarted) {
            playTime = progressAnimator.currentPlayTime
            progressAnimator.cancel()
        }
    }

    override fun resumeVideo() {
        super.resumeVideo()

        // The bar runs only in stage 2; before that the countdown starts it.
        if (stage == 2) {
            // Cancel, seek, then start, so the bar continues from where pauseVideo stopped it.
            progressAnimator.cancel()
            progressAnimator.currentPlayTime = playTime
            progressAnimator.start()
        }
    }

    override fun applyHeaderProgress(progress: Float) {
        super.applyHeaderProgress(progress)

        // The texts fade as header progress rises: progress 0 gives alpha 1, 0.25 gives 0.75, and
        // 1 hides them.
        getReadyText?.alpha = 1f * (1f - progress)
        countdownText?.alpha = 1f * (1f - progress)
    }

    override fun setRepetitionText(repetitionText: String) {
        super.setRepetitionText(repetitionText)
        // Also mirrored into the large timer view of the repetition layout.
        repetitionBasedItem.timerText.text = repetitionText
    }

    //number of seconds before the exercise actually starts (e.g. "get ready" and "3", "2", "1" are displayed)
    protected open val countdownSeconds: Int
        get() = 6

    override fun setRemainingSeconds(seconds: Int) {
        // s is totalSeconds minus the argument, and each stage change needs s to fall below a
        // threshold. The traces below use totalSeconds 36 and countdownSeconds 6.
        val s = totalSeconds - seconds
        when (stage) {
            0 -> {
                // Stage 0 ends on the first s below totalSeconds - 1 (below 35 here): get ready
                // fades out and countdownSeconds - 1, that is "5", pops in.
                if (s < totalSeconds - 1) {
                    getReadyText?.animate()?.alpha(0f)?.setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // The fade can end after the view is gone, so the listener checks
                            // before touching it.
                            if (!hasView()) {
                                return
                            }
                            getReadyText?.visibility = View.GONE
                        }
                    })?.start()

                    countdownText?.text = (countdownSeconds - 1).toString()
                    countdownText?.scaleX = 3f
                    countdownText?.scaleY = 3f
                    countdownText?.alpha = 0f
                    countdownText?.animate()?.scaleX(1f)?.scaleY(1f)?.alpha(1f)
                        ?.setDuration(300L)?.setStartDelay(200L)
                        ?.setInterpolator(DecelerateInterpolator())?.start()

                    stage = 1
                }
            }
            1 -> {
                when {
                    // Countdown window: s from 30 to 34 shows s - 29, so 34 gives "5" and 30 gives
                    // "1".
                    s < totalSeconds - 1 && s > totalSeconds - countdownSeconds - 1 -> {
                        countdownText?.text = (countdownSeconds - (totalSeconds - s) + 1).toString()
                        countdownText?.scaleX = 2f
                        countdownText?.scaleY = 2f
                        countdownText?.alpha = 0f
                        countdownText?.animate()?.scaleX(1f)?.scaleY(1f)?.alpha(1f)
                            ?.setDuration(300L)?.setStartDelay(0L)
                            ?.setInterpolator(DecelerateInterpolator())?.start()

                        // At s = 30 the last number is on screen, so the next tick is handled by
                        // stage 2.
                        if (s < (totalSeconds - (countdownSeconds - 1))) {
                            stage = 2
                        }
                    }
                    // If ticks skipped past the window (s of 29 or less), jump straight to stage 2
                    // and seek the bar; s = 25 gives (30 - 25) * 1000 = 5000 ms.
                    s <= totalSeconds - countdownSeconds - 1 -> {
                        stage = 2
                        progressAnimator.start()
                        progressAnimator.currentPlayTime = (totalSeconds - countdownSeconds - s) * 1000L
                        countdownText?.visibility = View.GONE
                    }
                    else -> {
                    }
                }
            }
            2 -> {
                // First running tick, s = 29 here: the countdown fades, the timer text fades in
                // and the bar starts.
                if (s == totalSeconds - countdownSeconds - 1) {
                    countdownText?.animate()?.alpha(0f)
                        ?.setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                countdownText?.visibility = View.GONE
                            }
                        })?.start()

                    val repetitionText = repetitionBasedItem.timerText
                    repetitionText.visibility = View.VISIBLE
                    repetitionText.alpha = 0f
                    repetitionText.animate()
                        .alpha(1f)
                        .setDuration(300L)
                        .start()
                    progressAnimator.start()
                }

                // Restarts the bar whenever it is not running, for example after onPause cancelled
                // it, seeking to the time that s implies.
                if (!progressAnimator.isStarted) {
                    progressAnimator.currentPlayTime = (totalSeconds - countdownSeconds - s) * 1000L
                    progressAnimator.start()
                }

                // The timer shows s itself, so it counts down to 0.
                setRepetitionText(DurationFormatter.formatDuration(s * 1000L))

                // From s = 11 down, the play icon fades once; setting isEnabled to false keeps
                // this from repeating.
                if (s <= 11 && workoutItemBase.playIconView.isEnabled) {
                    workoutItemBase.playIconView.animate().alpha(0f).setDuration(200).start()
                    workoutItemBase.playIconView.isEnabled = false
                }
            }
            else -> {
            }
        }
    }

    /**
     * Detach first, because a view can have only one parent; afterwards the wrapper sits under
     * countdownRoot, whichever layout held it before.
     */
    protected fun moveCountdownWrapper() {
        (countdownWrapper?.parent as? ViewGroup)?.removeView(countdownWrapper)
        countdownRoot?.addView(countdownWrapper)
    }

    override fun getExerciseId() = exercise.id

    override fun onDestroyView() {
        super.onDestroyView()
        progressView = null
        getReadyText = null
        countdownText = null
        countdownRoot = null
        countdownWrapper = null
    }

    override fun onPause() {
        super.onPause()
        moveCountdownWrapper()
        // Once cancelled, isStarted is false, so the next stage 2 tick restarts and seeks the bar.
        progressAnimator.cancel()
    }

    override fun onResume() {
        super.onResume()
        moveCountdownWrapper()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The stage is saved even without a view; the bar, play time and timer text are read only
        // while views exist.
        outState.putInt(EXTRA_FRAGMENT_STATE, stage)

        if (hasView()) {
            progressView?.let {
                outState.putFloat(EXTRA_CURRENT_PROGRESS, it.currentProgress)
            }
            outState.putLong(EXTRA_CURRENT_PLAY_TIME, progressAnimator.currentPlayTime)
            outState.putString(EXTRA_CURRENT_DURATION_TEXT, repetitionBasedItem.timerText.text.toString())
        }

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressView = view.findViewById(R.id.fragmentAutoProgressItemProgress)
        getReadyText = view.findViewById(R.id.fragmentAutoProgressItemGetReadyText)
        countdownText = view.findViewById(R.id.fragmentAutoProgressItemCountdown)
        countdownWrapper = view.findViewById(R.id.fragmentRepetitionBasedItemCountdownWrapper)
        countdownRoot = view.findViewById(R.id.fragmentRepetitionBasedItemRoot)

        // Every threshold in setRemainingSeconds is measured against this sum.
        totalSeconds = quantity + countdownSeconds

        workoutItemBase.shaderDarkView.bringToFront()
        exerciseHeader.topLayout.bringToFront()

        exerciseHeader.goalText.text = ResultsFormatter.formatSeconds(quantity, context)

        // Equals quantity seconds; quantity 30 gives 30000 ms for the bar to drain.
        progressAnimator.duration = (totalSeconds - countdownSeconds) * 1000L
        progressAnimator.interpolator = LinearInterpolator()

        // Hidden until stage 2 reveals it, unless the saved state below shows it again.
        repetitionBasedItem.timerText.visibility = View.GONE

        savedInstanceState?.let {
            stage = it.getInt(EXTRA_FRAGMENT_STATE)
            // Rebuilds visibility from the saved stage, so texts for phases already passed stay
            // hidden.
            if (stage >= 1) getReadyText?.visibility = View.GONE
            if (stage >= 2) countdownText?.visibility = View.GONE
            repetitionBasedItem.timerText.text = it.getString(EXTRA_CURRENT_DURATION_TEXT)
            repetitionBasedItem.timerText.visibility = View.VISIBLE
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        savedInstanceState?.let {
            // Missing keys read as 0, so state saved without a view restores an empty bar and play
            // time 0.
            progressView?.currentProgress = it.getFloat(EXTRA_CURRENT_PROGRESS)
            progressAnimator.currentPlayTime = it.getLong(EXTRA_CURRENT_PLAY_TIME)
        }
    }

    override fun finish() {
        // Returns to the stage 0 look; clearing the listeners stops pending fade ends from hiding
        // the texts again after the reset.
        progressView?.currentProgress = 0f
        progressAnimator.cancel()
        countdownText?.text = ""
        countdownText?.visibility = View.VISIBLE
        countdownText?.animate()?.setListener(null)
        getReadyText?.animate()?.setListener(null)
        getReadyText?.alpha = 1f
        getReadyText?.visibility = View.VISIBLE
        // A later resumeVideo in stage 2 then seeks from the start, not from the old position.
        playTime = 0
        repetitionBasedItem.timerText.text = ""
        stage = 0
    }

    companion object {
        /**
         * Bundle keys shared by onSaveInstanceState, onViewCreated and onViewStateRestored.
         */
        private const val EXTRA_CURRENT_PROGRESS = "extra_current_progress"
        private const val EXTRA_CURRENT_PLAY_TIME = "extra_current_play_time"
        private const val EXTRA_CURRENT_DURATION_TEXT = "extra_current_duration_text"
        private const val EXTRA_FRAGMENT_STATE = "extra_fragment_state"
    }
}

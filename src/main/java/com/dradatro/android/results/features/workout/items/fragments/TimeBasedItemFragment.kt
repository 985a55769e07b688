/*
 * Shows a timed exercise as a phase machine driven by ticks. Each call to setRemainingSeconds maps
 * the incoming second to secondsLocal and, by the state field (0 get ready, 1 countdown, 2
 * running, 3 finished or overtime), updates the countdown text, the progress ring and their scale
 * and fade animations. progressAnimator moves the ring's currentProgress from 1 to 0 over
 * durationSeconds and is seeked to the elapsed time while running. onViewCreated must set the
 * animator's duration from quantity before ticks arrive. state and the ring's progress are saved
 * with the instance and restored in onViewCreated and onViewStateRestored, while finish returns
 * the views and state to the get-ready look.
 */
package com.dradatro.android.results.features.workout.items.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.features.workout.items.ExerciseItem
import com.dradatro.android.results.features.workout.items.TimedWorkoutItem
import com.dradatro.android.results.features.workout.items.base.WorkoutItemFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.IncludeExerciseHeaderBinding
import com.dradatro.android.results.util.ResultsFormatter
import com.dradatro.android.results.util.hasView
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator
import java.util.Locale

/**
 * progressAnimator reaches the ring view's setCurrentProgress by reflection from the name
 * "currentProgress", so renaming that setter or letting code shrinking remove it silently stops
 * the ring from moving.
 */
@SuppressLint("AnimatorKeep")
class TimeBasedItemFragment : WorkoutItemFragment(), TimedWorkoutItem {

    companion object {
    }

    /**
     * Both bindings wrap the same fragment view: this one holds the ring, countdown and labels,
     * and headerBinding holds the included header.
     */
    private val timeBasedItemBinding by viewBinding(TimeBasedItemBinder)
    private val headerBinding by viewBinding(IncludeExerciseHeaderBinding::bind)
    /**
     * Set from quantity in onViewCreated and zero until then; it feeds the animator duration and
     * every phase boundary below.
     */
    private var durationSeconds = 0
    /**
     * Seconds left in the running phase, recomputed on each running tick; for example,
     * durationSeconds 30 at secondsLocal 20 gives 16.
     */
    private var remainingSeconds: Int = 0
    /**
     * Taken from the argument's autoAdvance in onCreate; when true, setRemainingSeconds mirrors
     * incoming seconds around durationSeconds + 6.
     */
    private var reversed = false
    /**
     * Phase: 0 get ready, 1 countdown, 2 running, 3 finished or overtime. setRemainingSeconds only
     * moves it forward, it is saved across recreation, and finish sets it back to 0.
     */
    private var state: Int = 0
    /**
     * Created on first use, and it reads the binding, so it must not be touched before the view
     * exists; the linear interpolator and duration are set in onViewCreated.
     */
    internal val progressAnimator by lazy {
            ObjectAnimator.ofFloat(timeBasedItemBinding.fragmentTimeBasedItemProgress, "currentProgress", 1.0f, 0.0f)
    }

    override val layoutResId: Int = R.layout.fragment_time_based_item

    /**
     * Pauses the ring together with the video so that ring time and playback stay in step;
     * resumeVideo mirrors this.
     */
    override fun pauseVideo() {
        super.pauseVideo()
        progressAnimator.pause()
    }

    override fun resumeVideo() {
        super.resumeVideo()
        progressAnimator.resume()
    }

    override fun applyHeaderProgress(progress: Float) {
        super.applyHeaderProgress(progress)
        // Returns early without a view, because the binding cannot be read then.
        if (!hasView()) return
        // Fades the get-ready text and countdown as the header progresses: progress 0.25 gives
        // alpha 0.75, and progress 1 hides both.
        timeBasedItemBinding.fragmentTimeBasedItemGetReadyText.alpha = 0.0f + (1.0f * (1.0f -progress))
        timeBasedItemBinding.fragmentTimeBasedItemCountdown.alpha = 0.0f + (1.0f * (1.0f -progress))
    }

    private fun startIntroAnimation() {
        // Skips everything while the activity is finishing. Otherwise it grows the ring
        // background, countdown and dummy background from scale 0 over 300 ms with staggered
        // delays, then shows the ring full and starts progressAnimator.
        if (requireActivity().isFinishing) return
        with(timeBasedItemBinding.fragmentTimeBasedItemProgressBackground) {
            scaleX = 0.0f
            scaleY = 0.0f
            visibility = View.VISIBLE
        }
        timeBasedItemBinding.fragmentTimeBasedItemCountdown.apply {
            scaleX = 0.0f
            scaleY = 0.0f
            alpha = 0.0f
            // Shows the full duration, for example 30, until running ticks overwrite it with
            // remainingSeconds.
            text = durationSeconds.toString()
        }.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f)
            .setInterpolator(BakedBezierInterpolator.INSTANCE)
            .setDuration(300L)
            .setStartDelay(200L)
            .start()
        timeBasedItemBinding.fragmentTimeBasedItemProgressBackground.animate().scaleX(1.0f).scaleY(1.0f)
            .setInterpolator(BakedBezierInterpolator.INSTANCE)
            .setDuration(300L)
            .setStartDelay(160L)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    // End callbacks can arrive after the view is destroyed, so each one checks
                    // hasView before using the binding.
                    if (!hasView()) return
                    // Once the real background has grown in, the dummy placeholder is hidden.
                    timeBasedItemBinding.fragmentExerciseProgressBackgroundDummy.visibility = View.GONE
                }

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}
            }
            ).start()
        timeBasedItemBinding.fragmentExerciseProgressBackgroundDummy.apply {
            scaleX = 0.0f
            scaleX = 0.0f
            scaleY = 0.0f
            visibility = View.VISIBLE
        }.animate().scaleX(1.0f).scaleY(1.0f)
            .setInterpolator(BakedBezierInterpolator.INSTANCE)
            .setDuration(300L)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    if (!hasView()) return
                    // The ring is reset to full and made visible only when the dummy has finished
                    // growing, so it appears over a complete background.
                    timeBasedItemBinding.fragmentTimeBasedItemProgress.setCurrentProgress(1.0f)
                    timeBasedItemBinding.fragmentTimeBasedItemProgress.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}
            }
            ).start()
        // Starts the ring at once; the callers in setRemainingSeconds then seek it to the elapsed
        // time.
        progressAnimator.start()
    }

    /**
     * Takes one tick in seconds. secondsLocal 1 is get ready and shows 5, 2 to 5 show 4 down to 1,
     * 6 up to durationSeconds + 5 run the exercise, and later values are overtime. With reversed
     * set, input 1 becomes durationSeconds + 5 and the reverse. A state's checks run in sequence
     * inside one call, so a late first tick such as secondsLocal 20 goes from state 0 straight to
     * 2.
     */
    override fun setRemainingSeconds(seconds: Int) {
        // allow reversing the seconds countdown
        val secondsLocal = if (reversed) durationSeconds + 6 - seconds else seconds
        // Starts the ring only when it is not already started, for example after onPause cancelled
        // it.
        fun ensureProgressAnimatorRunning() {
            if (!progressAnimator.isStarted) {
                progressAnimator.start()
            }
        }

        // Replaces the ring with the finished background and the checkmark and shrinks the
        // countdown and ring background. About 5 s later the checkmark fades out, starting at 4900
        // ms, while the overtime label fades in at 5000 ms.
        fun showFinishedAnimation() {
            timeBasedItemBinding.fragmentTimeBasedItemProgress.visibility = View.GONE
            timeBasedItemBinding.fragmentTimeBasedItemProgressBackgroundFinished.visibility = View.VISIBLE
            with(timeBasedItemBinding.fragmentTimeBasedItemProgressBackgroundFinished) {
                scaleY = 0f
                scaleX = scaleY
                animate().scaleX(1.0f).scaleY(1.0f)
                    .setStartDelay(100L)
                    .setDuration(200L)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
            }
            timeBasedItemBinding.fragmentTimeBasedItemProgressBackground.animate().scaleX(0.0f).scaleY(0.0f)
                    .setInterpolator(BakedBezierInterpolator.INSTANCE)
                    .setDuration(300L)
                    .start()
            with(timeBasedItemBinding.fragmentTimeBasedItemCheckmark) {
                visibility = View.VISIBLE
                scaleX = 0.0f
                scaleY = scaleX
                rotation = -120f
                animate().scaleX(1.0f).scaleY(1.0f)
                    .rotation(0f)
                    .setDuration(300L)
                    .setStartDelay(100L)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
                alpha = 1.0f
                // Uses the same view animator as the scale and rotation above but only the alpha
                // property, so both animations run; the fade begins after 4.9 s.
                animate().alpha(0.0f).setStartDelay(4900L).setDuration(100L).start()
            }
            with(timeBasedItemBinding.fragmentTimeBasedItemCountdown) {
                animate().scaleX(0.0f).scaleY(0.0f)
                    .setInterpolator(BakedBezierInterpolator.INSTANCE)
                    .setDuration(300L)
                    .start()
                text = "0"
                // Hidden at once; finish makes it visible again with empty text.
                visibility = View.GONE
            }
            with(timeBasedItemBinding.fragmentTimeBasedItemCountdownAdditional) {
                visibility = View.VISIBLE
                alpha = 0.0f
                scaleX = 1.2f
                scaleY = scaleX
                animate().alpha(1.0f)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(300L)
                    .setStartDelay(5000L)
                    .start()
            }
        }

        // Overtime is the number of seconds past durationSeconds + 6: duration 30 at secondsLocal
        // 40 shows +4. It runs on every tick, so the text is current whenever
        // showFinishedAnimation reveals the label.
        fun updateOvertimeLabel(secondsLocal: Int) {
            timeBasedItemBinding.fragmentTimeBasedItemCountdownAdditional.text =
                String.format(Locale.getDefault(), "+%d", secondsLocal - (durationSeconds + 6))
        }

        // Elapsed running time in ms, used to seek the ring: secondsLocal 20 gives 14000 of a
        // 30000 ms duration, which leaves the ring at about 0.53.
        var progressTime = (secondsLocal - 6) * 1000L
        when (state) {
            0 -> {
                // get ready
                if (secondsLocal == 1) {
                    // Tick 1 fades the get-ready text out, hides it when the fade ends, and drops
                    // a large 5 into the countdown.
                    timeBasedItemBinding.fragmentTimeBasedItemGetReadyText.animate().alpha(0.0f).setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            if (!hasView()) return
                            timeBasedItemBinding.fragmentTimeBasedItemGetReadyText.visibility = View.GONE
                        }
                    }).start()

                    timeBasedItemBinding.fragmentTimeBasedItemCountdown.apply {
                        text = "5"
                        scaleX = 3.0f
                        scaleY = scaleX
                        alpha = 0.0f
                    }.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f)
                        .setDuration(300L)
                        .setStartDelay(200L)
                        .setInterpolator(DecelerateInterpolator())
                        .start()
                    // Moves to the countdown, but the checks below still run in this same call; at
                    // secondsLocal 1 none of them match.
                    state = 1
                }
                // countdown
                if (secondsLocal > 1 && secondsLocal < 6) {
                    // Counts 4, 3, 2, 1 for secondsLocal 2 to 5, each digit shrinking in from
                    // double size.
                    timeBasedItemBinding.fragmentTimeBasedItemCountdown.apply {
                        text = (6 - secondsLocal).toString()
                        scaleX = 2.0f
                        scaleY = scaleX
                        alpha = 0.0f
                    }.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f)
                        .setDuration(300L)
                        .setStartDelay(0L)
                        .setInterpolator(DecelerateInterpolator())
                        .start()
                } else if (secondsLocal >= 6) {
                    // countdown finished
                    startIntroAnimation()
                    // Reached when state 0 gets its first tick at 6 or later, after missed ticks;
                    // the ring is started and seeked to progressTime so that it matches the
                    // elapsed time.
                    state = 2
                    progressAnimator.currentPlayTime = progressTime
                    progressAnimator.start()
                }
                // exercise running
                if (secondsLocal >= 6 && secondsLocal < durationSeconds + 6) {
                    // durationSeconds + 6 - secondsLocal: with duration 30 this gives 30 at
                    // secondsLocal 6 and 1 at 35.
                    remainingSeconds = durationSeconds - secondsLocal + 6
                    timeBasedItemBinding.fragmentTimeBasedItemCountdown.text = remainingSeconds.toString()
                    ensureProgressAnimatorRunning()
                } else if (secondsLocal >= durationSeconds + 6) {
                    // The finish visuals play once, because state 3 only updates the label on
                    // later ticks.
                    showFinishedAnimation()
                    state = 3
                }
                updateOvertimeLabel(secondsLocal)
            }

            1 -> {
                // countdown
                if (secondsLocal > 1 && secondsLocal < 6) {
                    timeBasedItemBinding.fragmentTimeBasedItemCountdown.apply {
                        text = (6 - secondsLocal).toString()
                        scaleX = 2.0f
                        scaleY = scaleX
                        alpha = 0.0f
                    }.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f)
                        .setDuration(300L)
                        .setStartDelay(0L)
                        .setInterpolator(DecelerateInterpolator())
                        .start()
                } else if (secondsLocal >= 6) {
                    // Same entry into running as in state 0, but it uses
                    // ensureProgressAnimatorRunning so that a ring that has already started is not
                    // started again.
                    startIntroAnimation()
                    state = 2
                    progressAnimator.currentPlayTime = progressTime
                    ensureProgressAnimatorRunning()
                }
                // exercise running
                if (secondsLocal >= 6 && secondsLocal < durationSeconds + 6) {
                    remainingSeconds = durationSeconds - secondsLocal + 6
                    timeBasedItemBinding.fragmentTimeBasedItemCountdown.text = remainingSeconds.toString()
                    ensureProgressAnimatorRunning()
                } else if (secondsLocal >= durationSeconds + 6) {
                    showFinishedAnimation()
                    state = 3
                }
                updateOvertimeLabel(secondsLocal)
            }

            2 -> {
                // exercise running
                if (secondsLocal >= 6 && secondsLocal < durationSeconds + 6) {
                    remainingSeconds = durationSeconds - secondsLocal + 6
                    timeBasedItemBinding.fragmentTimeBasedItemCountdown.text = remainingSeconds.toString()
                    // Seeks the ring on every tick so that it follows the ticks rather than the
                    // animator's own clock.
                    progressAnimator.currentPlayTime = progressTime
                    ensureProgressAnimatorRunning()
                } else if (secondsLocal >= durationSeconds + 6) {
                    showFinishedAnimation()
                    state = 3
                }
                updateOvertimeLabel(secondsLocal)
            }

            3 -> {
                // overtime
                updateOvertimeLabel(secondsLocal)
            }
        }
    }

    override fun getExerciseId(): String = exercise.id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the TimeBasedItem from the "workoutItem" argument, using the typed getParcelable
        // from API 34 on and a safe cast below it; a missing argument or another type throws.
        val localReversed = arguments?.let {
            val timeBasedItem: ExerciseItem.TimeBasedItem?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                timeBasedItem = it.getParcelable("workoutItem", ExerciseItem.TimeBasedItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                timeBasedItem = it.getParcelable<Parcelable>("workoutItem") as? ExerciseItem.TimeBasedItem
            }
            timeBasedItem
        }
            ?: throw IllegalArgumentException("")
        // autoAdvance decides whether setRemainingSeconds mirrors the incoming seconds.
        reversed = localReversed.autoAdvance
    }

    override fun onPause() {
        super.onPause()
        // Cancels the ring; the next running tick starts it again through
        // ensureProgressAnimatorRunning and seeks it.
        progressAnimator.cancel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("fragmentState", state)
        if (hasView()) {
            // Progress is saved only while a view exists; when it is absent, onViewCreated falls
            // back to 1.0, which means play time 0.
            outState.putFloat("extra_current_progress", timeBasedItemBinding.fragmentTimeBasedItemProgress.getCurrentProgress())
        }
        super.onSaveInstanceState(outState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // quantity from the base class is taken as seconds and fixes the animator duration, so 30
        // gives 30000 ms.
        durationSeconds = quantity
        headerBinding.goalText.text =
            ResultsFormatter.formatSeconds(durationSeconds, context)
        remainingSeconds = durationSeconds + 6
        progressAnimator.duration = durationSeconds * 1000L
        progressAnimator.interpolator = LinearInterpolator()
        // A fresh creation stops here; the rest rebuilds a saved phase.
        savedInstanceState ?: return
        state = savedInstanceState.getInt("fragmentState")
        // Turns the saved ring progress into play time: progress 0.25 of 30000 ms means 22500 ms
        // have already played.
        progressAnimator.currentPlayTime = ((1.0f - savedInstanceState.getFloat("extra_current_progress", 1.0f)) * progressAnimator.duration).toLong()
        // Restores visibility by phase: after state 0 the get-ready text is gone, and from state 2
        // the ring, its background and the countdown are shown.
        if (state >= 1) {
            timeBasedItemBinding.fragmentTimeBasedItemGetReadyText.visibility = View.GONE
        }

        if (state >= 2) {
            timeBasedItemBinding.fragmentTimeBasedItemProgress.visibility = View.VISIBLE
            timeBasedItemBinding.fragmentTimeBasedItemProgressBackground.visibility = View.VISIBLE
            timeBasedItemBinding.fragmentTimeBasedItemCountdown.visibility = View.VISIBLE
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState ?: return
        // Sets the ring view to the saved value directly, since onViewCreated only seeked the
        // animator; a missing key reads as 0.
        timeBasedItemBinding.fragmentTimeBasedItemProgress.setCurrentProgress(savedInstanceState.getFloat("extra_current_progress"))
    }

    /**
     * Returns the views to the get-ready look and rewinds the animator. state and remainingSeconds
     * are reset even without a view, so the next tick starts again at state 0.
     */
    override fun finish() {
        if (hasView()) {
            with(timeBasedItemBinding) {
                fragmentTimeBasedItemCountdown.visibility = View.VISIBLE
                fragmentTimeBasedItemCountdown.text = ""
                fragmentTimeBasedItemGetReadyText.animate().cancel()
                fragmentTimeBasedItemGetReadyText.visibility = View.VISIBLE
                fragmentTimeBasedItemGetReadyText.alpha = 1f
                fragmentTimeBasedItemProgress.setCurrentProgress(0f)
                fragmentTimeBasedItemProgress.visibility = View.GONE
                fragmentTimeBasedItemProgressBackground.visibility = View.GONE
                fragmentTimeBasedItemCountdownAdditional.visibility = View.GONE
                fragmentTimeBasedItemCheckmark.visibility = View.GONE
                fragmentTimeBasedItemProgressBackgroundFinished.visibility = View.GONE
                progressAnimator.cancel()
                progressAnimator.currentPlayTime = 0L
            }
        }
        state = 0
        remainingSeconds = 0
    }
}

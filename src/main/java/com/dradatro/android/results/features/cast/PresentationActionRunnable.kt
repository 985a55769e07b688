/*
 * Applies one presenter Action to a CastWorkoutPresentation when run, mostly by moving
 * presentation.currentPosition and redrawing through its methods. That position indexes a flat
 * item list where, by the arithmetic below, the main workout's items start after one leading item
 * and, when a warm-up was loaded, after all warm-up exercises plus one more. Pause and resume act
 * on the shared progress animator and video, while Completed and Aborted only post sticky events.
 */
package com.dradatro.android.results.features.cast

import com.dradatro.android.results.features.cast.events.ShowFinishedPresentationEvent
import com.dradatro.android.results.features.cast.events.ShowWorkoutPresentationEvent
import com.dradatro.android.results.features.workout.duringworkout.Action
import com.dradatro.android.results.features.workout.duringworkout.Action.Completed
import com.dradatro.android.results.features.workout.duringworkout.Action.WorkoutPaused
import com.dradatro.android.results.features.workout.duringworkout.Action.WorkoutResumed
import com.dradatro.android.results.features.workout.duringworkout.Action.WorkoutTimeDidUpdate
import com.dradatro.android.results.features.workout.WorkoutType
import com.dradatro.android.results.features.workout.cast.CastWorkoutPresenter
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.lite.R
import org.greenrobot.eventbus.EventBus

/**
 * Executes given actions from Presenter on given Presentation.
 */
internal class PresentationActionRunnable(private val presentation: CastWorkoutPresentation,
                                          private val action: Action) :
        Runnable {

    /**
     * Actions not listed in the when are ignored.
     */
    override fun run() {
        when (action) {
            is WorkoutTimeDidUpdate -> {
                presentation.updateElapsedTime(action.elapsedSeconds)
            }

            is WorkoutPaused -> {
                // Pausing rather than cancelling lets resume continue from the same progress.
                val animator = presentation.progressAnimator
                animator?.pause()
                presentation.binding.videoView.pausePlayback()
            }

            is WorkoutResumed -> {
                val animator = presentation.progressAnimator
                animator?.resume()
                presentation.binding.videoView.startPlayback()
            }

            is Action.PreviousExerciseStarted -> presentation.run {
                updateWorkoutPosition(action.roundIndex, action.exerciseIndex)
                displayItem(--currentPosition)
            }

            is Action.ExerciseStarted -> presentation.run {
                updateWorkoutPosition(action.roundIndex, action.exerciseIndex)
                displayItem(++currentPosition)
            }

            is Action.WorkoutsLoaded -> presentation.run {
                val workouts = action.workouts
                var workoutData: WorkoutData? = null
                val titleRes: Int

                currentPosition = 0

                if (workouts.size == 2
                        && workouts[0].workoutType is WorkoutType.WarmUp
                        && workouts[1].workoutType is WorkoutType.Default) {
                    warmUpData = workouts[0].workoutData
                    workoutData = workouts[1].workoutData
                    titleRes = 0
                } else if (workouts.size == 1) {
                    workoutData = workouts[0].workoutData
                    titleRes = when (workouts[0].workoutType) {
                        is WorkoutType.StandaloneWarmUp -> R.string.warmup
                        is WorkoutType.Stretching -> R.string.stretching
                        else -> 0
                    }
                    warmUpData = null
                } else {
                    titleRes = 0
                    return@run
                }

                // Only the main workout's rounds are counted; rounds of 3 and 4 exercises give [3,
                // 4].
                roundSizes.clear()
                workoutData!!.rounds.forEach { roundSizes.add(it.size) }

                setRoundCounts(roundSizes)
                // Warm-up data is passed as pre-workout data and the list starts collapsed.
                setupAdapter(false, titleRes, warmUpData, workoutData)
                displayItem(currentPosition)
                updateElapsedTime(0)
            }

            is Completed -> EventBus.getDefault().postSticky(ShowFinishedPresentationEvent(true))

            is Action.Aborted -> EventBus.getDefault().postSticky(ShowWorkoutPresentationEvent(false))

            is Action.WorkoutStarted -> presentation.warmUp = (action.workoutType is WorkoutType.WarmUp)

            is Action.WorkoutLoaded -> presentation.run {
                // When a warm-up exists and the loaded workout is not it, the cursor skips past
                // all warm-up exercises plus one; warm-up rounds of 2 and 3 give position 6.
                // Otherwise the position stays as it is.
                warmUpData?.let {
                    if (action.workoutInput.workoutType !is WorkoutType.WarmUp) {
                        currentPosition = it.rounds.flatMap { it }.size + 1
                    }
                }

                displayItem(currentPosition)
            }

            is CastWorkoutPresenter.WorkoutStartedAtIndexAction -> presentation.run {
                val newWorkoutPosition: Int
                warmUp = action.preWorkout

                // Indices into roundSizes must be below its size or this throws.
                if (action.autoProgress) {
                    newWorkoutPosition = if (action.exercise == action.index &&
                            action.repetition == action.round) {
                        0
                    } else {
                        // difference between the flat positions of (index, round) and (exercise, repetition)
                        val totalIndex = (0 until action.index).fold(1) { t, i ->
                            t + roundSizes[i]
                        } + action.round

                        val newTotal = (0 until action.exercise).fold(1) { t, i ->
                            t + roundSizes[i]
                        } + action.repetition

                        // With roundSizes [3, 4], (index 1, round 2) gives 1+3+2 = 6 and (exercise
                        // 0, repetition 1) gives 1+0+1 = 2, so the position is 4; a zero
                        // difference becomes 1.
                        val diff = totalIndex - newTotal
                        if (diff != 0) {
                            diff
                        } else {
                            1
                        }
                    }
                    currentPosition = newWorkoutPosition
                } else {
                    // Absolute position: 1, plus the sizes of earlier rounds, plus round; with [3,
                    // 4], index 1 and round 2 this is 6, and after a warm-up, the warm-up total
                    // plus one is added on top.
                    currentPosition = 1
                    (0 until action.index).forEach {
                        currentPosition += roundSizes[it]
                    }
                    currentPosition += action.round
                    warmUpData?.let {
                        if (!warmUp) {
                            currentPosition += it.rounds.flatMap { it }.size + 1
                        }
                    }
                }

                updateWorkoutPosition(action.index, action.round)
                displayItem(currentPosition)
            }
        }
    }
}

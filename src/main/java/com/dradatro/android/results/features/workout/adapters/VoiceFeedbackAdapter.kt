/*
 * Turns workout Actions into voice commands, each posted on the default EventBus as a
 * VoiceFeedbackEvent. handleAction dispatches every action, and exercise starts go through
 * announceExercise, which speaks the exercise id followed by its quantity and unit. Four flags
 * carry state between calls. workoutJustStarted and roundJustStarted are set by workout and round
 * starts and cleared by the next announcement, and they decide whether that announcement
 * interrupts. multipleRounds and motivationPlayed are reset on each round start and allow at most
 * one motivation clip per round.
 */
package com.dradatro.android.results.features.workout.adapters

import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.workout.action.ViewActions
import com.dradatro.android.results.features.workout.data.ExerciseDataSet
import com.dradatro.android.results.features.workout.duringworkout.Action
import com.dradatro.android.results.features.workout.duringworkout.WorkoutType
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import org.greenrobot.eventbus.EventBus

class VoiceFeedbackAdapter {

    private var workoutJustStarted = false
    private var roundJustStarted = false
    private var multipleRounds = false
    private var motivationPlayed = false

    fun handleAction(action: Action) {
        when (action) {
            is Action.WorkoutStarted -> {
                workoutJustStarted = true
                val message = when (action.workoutType) {
                    is WorkoutType.WarmUp, WorkoutType.StandaloneWarmUp -> "warm_up_start"
                    is WorkoutType.Default -> "workout_started"
                    is WorkoutType.Stretching -> "cool_down_started"
                }
                postVoiceFeedback(message, interrupt = true)
            }
            is Action.WorkoutFinished -> {
                // StandaloneWarmUp maps to no message, and the isNotEmpty check below then posts
                // nothing for it.
                val message = when (action.workoutType) {
                    is WorkoutType.WarmUp -> "warm_up_finished"
                    is WorkoutType.Default -> "workout_complete"
                    is WorkoutType.Stretching -> "cool_down_complete"
                    /* no-op */
                    WorkoutType.StandaloneWarmUp -> ""
                }
                if (message.isNotEmpty()) {
                    postVoiceFeedback(message, interrupt = true)
                }
            }
            is Action.PreviousExerciseStarted -> {
                announceExercise(action.exerciseDataSet, action.exerciseDataSet.exercise.id)
            }
            is Action.ExerciseStarted -> {
                announceExercise(action.exerciseDataSet, action.exerciseDataSet.exercise.id)
            }
            is Action.ExerciseTimeDidUpdate -> {
                val exerciseDataSet = action.exerciseDataSet
                val quantity = exerciseDataSet.quantity
                val remaining = action.remainingSeconds
                val elapsed = action.elapsedSeconds

                when (exerciseDataSet.metricType) {
                    ExerciseMetric.REPETITIONS -> {
                        // Fires only at exactly 60 elapsed seconds, only in rounds whose number is
                        // not 1, and only once until the next round start resets motivationPlayed.
                        if (elapsed == 60 && !motivationPlayed && multipleRounds) {
                            // nextInt(0, 18) gives 0 to 17, so the clip suffix runs from 1 to 18.
                            val motivation = Random.nextInt(0, 18) + 1
                            postVoiceFeedback("moti_$motivation")
                            motivationPlayed = true
                        }
                    }
                    ExerciseMetric.DURATION -> {
                        // The checks run in order and at most one cue is posted per update.
                        // Countdown fires when elapsed minus remaining equals quantity minus 5;
                        // for example, quantity 30, elapsed 25 and remaining 0 give 25 + 5 - 0 =
                        // 30.
                        when (elapsed + 5 - remaining) {
                            quantity -> postVoiceFeedback("countdown")
                            else -> when (elapsed + 10 - remaining) {
                                quantity -> postVoiceFeedback("10_seconds_to_go")
                                else -> when {
                                    // The 30-second cue is only possible for quantities of 60 or
                                    // more, and the 60-second cue only for quantities above 90.
                                    quantity >= 60 && elapsed + 30 - remaining == quantity -> postVoiceFeedback("30_seconds_to_go")
                                    quantity > 90 && elapsed + 60 - remaining == quantity -> postVoiceFeedback("60_seconds_to_go")
                                    // "go" needs a positive remaining value that equals elapsed.
                                    remaining > 0 && remaining == elapsed -> postVoiceFeedback("go")
                                }
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
            is Action.LastRoundStarted -> {
                roundJustStarted = true
                // A first round leaves multipleRounds false, which blocks the motivation clip for
                // that round.
                multipleRounds = action.roundNumber != 1
                motivationPlayed = false
                postVoiceFeedback("final_round", interrupt = true)
            }
            is Action.RoundStarted -> {
                roundJustStarted = true
                multipleRounds = action.roundNumber != 1
                motivationPlayed = false
                postVoiceFeedback("round", interrupt = true)
                // The number is posted without interrupt, so it does not cut off the "round"
                // command posted just before it.
                postVoiceFeedback("${action.roundNumber}")
            }
            is Action.Aborted, Action.WorkoutPaused -> postVoiceFeedback("STOP")
            ViewActions.MuteVoiceCoach -> postVoiceFeedback("STOP")
        }
    }


    fun announceExercise(exerciseDataSet: ExerciseDataSet, exerciseName: String) {
        // The announcement interrupts only when it does not directly follow a workout or round
        // start, so it doesn't cut off that start message.
        postVoiceFeedback(exerciseName, interrupt = !workoutJustStarted && !roundJustStarted)
        // Clearing both flags means only the first announcement after a start avoids interrupting.
        workoutJustStarted = false
        roundJustStarted = false
        val quantity = exerciseDataSet.quantity
        when (exerciseDataSet.metricType) {
            ExerciseMetric.REPETITIONS -> {
                postVoiceFeedback("$quantity")
                postVoiceFeedback("repetitions")
            }
            ExerciseMetric.DURATION -> {
                // Whole minutes above 60 are spoken in minutes, so 120 becomes "2" "minutes". A
                // value of 60 or 90 stays in seconds.
                if (quantity > 60 && quantity % 60 == 0) {
                    val quantityMinutes = TimeUnit.MINUTES.convert(quantity.toLong(), TimeUnit.SECONDS)
                    postVoiceFeedback("$quantityMinutes")
                    postVoiceFeedback("minutes")
                } else {
                    postVoiceFeedback("$quantity")
                    postVoiceFeedback("seconds")
                }
            }
            else -> {
                // other metrics are not announced
            }
        }
    }

    companion object {
        /**
         * Each word is its own event, and interrupt defaults to false so that commands queue.
         */
        fun postVoiceFeedback(command: String, interrupt: Boolean = false) {
            EventBus.getDefault().post(VoiceFeedbackEvent(command, interrupt))
        }
    }
}

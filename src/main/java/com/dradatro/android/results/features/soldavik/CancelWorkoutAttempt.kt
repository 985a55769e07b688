package com.dradatro.android.results.features.soldavik

import com.dradatro.android.results.features.workout.duringworkout.Action

/**
 * The user asked to cancel the running video workout: the screen opens the cancellation barriers,
 * which offer to save the workout when [canSaveWorkout] (it ran long enough).
 */
data class CancelWorkoutAttempt(val canSaveWorkout: Boolean) : Action()

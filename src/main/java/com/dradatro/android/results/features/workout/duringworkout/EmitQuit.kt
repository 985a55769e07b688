/*
 * Emits a quit prompt that never offers to save an incomplete workout.
 */
package com.dradatro.android.results.features.workout.duringworkout

/**
 * Emits a [WorkoutViewModel.ViewEvent.WorkoutQuit] viewEvent.
 */
internal suspend fun WorkoutViewModel.emitQuit() {
    viewEvents.emit(WorkoutViewModel.ViewEvent.WorkoutQuit(canSaveIncompleteWorkout = false))
}

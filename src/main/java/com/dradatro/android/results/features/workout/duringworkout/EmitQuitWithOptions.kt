/*
 * Emits a quit prompt. Whether it offers to save an incomplete workout depends on the workout type
 * read through workoutTypeRef and on countFinishedItems.
 */
package com.dradatro.android.results.features.workout.duringworkout

import kotlin.jvm.internal.Ref

/**
 * Emits a [WorkoutViewModel.ViewEvent.WorkoutQuit] viewEvent; only standalone workouts may offer saving an
 * incomplete workout.
 */
internal suspend fun WorkoutViewModel.emitQuitWithOptions(
    workoutTypeRef: Ref.ObjectRef<WorkoutType.Default>,
    completedItemLimit: Int
) {
    if (workoutTypeRef.element.type == "standalone") {
        // For example, a limit of 5 with countFinishedItems 3 gives 5 > 4, so saving is offered;
        // with countFinishedItems 4 it is not.
        val canSaveIncompleteWorkout = completedItemLimit > countFinishedItems() + 1
        viewEvents.emit(WorkoutViewModel.ViewEvent.WorkoutQuit(canSaveIncompleteWorkout = canSaveIncompleteWorkout))
    } else {
        viewEvents.emit(WorkoutViewModel.ViewEvent.WorkoutQuit(canSaveIncompleteWorkout = false))
    }
}

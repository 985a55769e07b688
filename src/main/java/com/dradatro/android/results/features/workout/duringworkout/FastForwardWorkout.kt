package com.dradatro.android.results.features.workout.duringworkout

import kotlinx.coroutines.delay

/**
 * Fast forwards the workout.
 *
 * Actions:
 * * Starts the next workout if the current one is not the last
 * * Swipes through the remaining items
 *
 */
internal suspend fun WorkoutViewModel.fastForwardWorkout() {
    // Moves on to the next workout only when the current one is not the last.
    if (controller.workoutIndex < controller.workouts.size - 1) {
        controller.startNextWorkout(true)
    }
    // One swipe per remaining item: 6 items with 3 finished gives 3 swipes. The 50 ms delay spaces
    // them out.
    repeat(workoutItemsList.size - countFinishedItems()) {
        delay(50)
        controller.swipe()
    }
}

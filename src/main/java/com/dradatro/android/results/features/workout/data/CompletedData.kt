/*
 * Describes post-workout results. Warmup or stretching carries an optional navigation item, and a
 * workout carries its id, optional single exercise id, data and save-incomplete flag.
 */
package com.dradatro.android.results.features.workout.data

import com.dradatro.android.results.features.navigation.ResultsNavigationItem

/**
 * This represents a data that is available after workout completion.
 */
sealed class CompletedData {
    class WarmupOrStretchingCompletedData(
        val navItem: ResultsNavigationItem?
    ) : CompletedData()

    class WorkoutCompletedData(
        val workoutId: Long,
        val singleExerciseId: String?,
        val workoutData: WorkoutData,
        val saveIncomplete: Boolean
    ) : CompletedData()
}

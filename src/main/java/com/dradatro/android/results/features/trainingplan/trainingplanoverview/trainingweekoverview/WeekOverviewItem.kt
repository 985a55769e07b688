/*
 * Holds the values that one week-overview entry is built from; the workout may be null.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingweekoverview

import com.dradatro.android.results.features.workout.data.WorkoutData

/**
 * As a data class it compares by value across all six fields.
 */
data class WeekOverviewItem(val workoutData: WorkoutData?,
                            val workoutDoneTimestamp: Long,
                            val showButton: Boolean,
                            val doneWorkoutId: Long,
                            val state: Int,
                            val description: Int)

/*
 * Closed set of row kinds, handed to the click callback to identify the tapped row.
 */
package com.dradatro.android.results.features.main.workoutstab

sealed class WorkoutsTabItem {
    object WorkoutCreator : WorkoutsTabItem()
    object StandaloneWorkout : WorkoutsTabItem()
    object Exercises : WorkoutsTabItem()
}

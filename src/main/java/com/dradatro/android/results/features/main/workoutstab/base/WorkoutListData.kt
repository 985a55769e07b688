/*
 * Holds a section's workouts, its title and a flag for further workouts, in an unlocked or locked
 * variant that share these three fields.
 */
package com.dradatro.android.results.features.main.workoutstab.base

import com.dradatro.android.results.domain.workout.BaseWorkout

sealed class WorkoutListData {

    abstract val workouts: List<BaseWorkout>
    abstract val isMoreWorkoutsAvailable: Boolean
    abstract val sectionTitle: String

    data class Unlocked(
        override val workouts: List<BaseWorkout>,
        override val isMoreWorkoutsAvailable: Boolean,
        override val sectionTitle: String
    ) : WorkoutListData()

    /**
     * Only this variant adds lockContentFromIndex, which defaults to 1. The shown view model reads
     * just the shared fields, so it builds cards the same way for both variants.
     */
    data class Locked(
        override val workouts: List<BaseWorkout>,
        override val isMoreWorkoutsAvailable: Boolean,
        override val sectionTitle: String,
        val lockContentFromIndex: Int = 1
    ) : WorkoutListData()

}

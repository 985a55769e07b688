/*
 * Names each kind of bookmarked item and carries the string code of its matching workout list
 * type; only the custom kind can also hold a workout.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.data

import com.dradatro.android.results.domain.workout.CustomWorkout
import com.dradatro.android.results.features.workoutlist.domain.WorkoutListWorkoutType

sealed class BookmarkedWorkoutDomainType(val type: String) {
    class BookmarkedWorkout :
        BookmarkedWorkoutDomainType(WorkoutListWorkoutType.WORKOUT.type)

    class BookmarkedExercise :
        BookmarkedWorkoutDomainType(WorkoutListWorkoutType.EXERCISE.type)

    class BookmarkedGuidedWorkout :
        BookmarkedWorkoutDomainType(WorkoutListWorkoutType.GUIDED_WORKOUT.type)

    /**
     * The workout defaults to null, so this kind can be built without one.
     */
    class BookmarkedCustomWorkout(val workout: CustomWorkout? = null) :
        BookmarkedWorkoutDomainType(WorkoutListWorkoutType.CUSTOM_WORKOUT.type)
}

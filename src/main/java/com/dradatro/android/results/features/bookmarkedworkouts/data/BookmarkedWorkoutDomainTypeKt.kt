/*
 * Maps each bookmarked kind back to the workout list type constant whose string code it was built
 * with.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.data

import com.dradatro.android.results.features.workoutlist.domain.WorkoutListWorkoutType

internal fun BookmarkedWorkoutDomainType.toWorkoutListWorkoutType(): WorkoutListWorkoutType {
    // The when is exhaustive over the sealed class with no else branch, so a new subclass will not
    // compile until it is mapped here.
    return when (this) {
        is BookmarkedWorkoutDomainType.BookmarkedWorkout -> WorkoutListWorkoutType.WORKOUT
        is BookmarkedWorkoutDomainType.BookmarkedExercise -> WorkoutListWorkoutType.EXERCISE
        is BookmarkedWorkoutDomainType.BookmarkedGuidedWorkout -> WorkoutListWorkoutType.GUIDED_WORKOUT
        is BookmarkedWorkoutDomainType.BookmarkedCustomWorkout -> WorkoutListWorkoutType.CUSTOM_WORKOUT
    }
}

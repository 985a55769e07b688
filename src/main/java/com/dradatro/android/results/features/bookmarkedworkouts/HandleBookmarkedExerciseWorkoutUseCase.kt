/*
 * Turns a bookmarked workout into list item data by looking up its exercise on a background
 * dispatcher, and deletes the bookmark when no exercise is found. Callers invoke the object like a
 * function and branch on the sealed Result.
 */
package com.dradatro.android.results.features.bookmarkedworkouts

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.data.BookmarkedWorkout
import com.dradatro.android.results.features.bookmarkedworkouts.db.BookmarkedWorkoutsRepo
import com.dradatro.android.results.features.bookmarkedworkouts.ui.BookmarkedWorkoutListItemData
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class HandleBookmarkedExerciseWorkoutUseCase(
    private val bookmarkedWorkoutsRepo: BookmarkedWorkoutsRepo = Locator.bookmarkedWorkouts().repo(),
    private val exerciseRepo: ExerciseRepo = Locator.exercises().repo(),
    private val dispatcher: CoroutineDispatcher = RtDispatchers.background
) {

    /**
     * The lookup and any deletion both run on the injected dispatcher. In the item, bookmarkId and
     * duration come from the workout, while id and cover come from the exercise.
     */
    suspend operator fun invoke(workout: BookmarkedWorkout) = withContext(dispatcher) {
        val exercise = exerciseRepo.getExerciseById(workout.id)
        if (exercise != null) {
            Result.Success(
                BookmarkedWorkoutListItemData.Exercise(
                    id = exercise.id,
                    bookmarkId = workout.bookmarkId,
                    duration = workout.duration,
                    cover = exercise.cover
                )
            )
        } else {
            // the exercise no longer exists, so its bookmark is removed
            bookmarkedWorkoutsRepo.deleteWorkout(workout.id)
            // Deletion goes by workout.id, the same key used for the lookup, not by bookmarkId.
            // Failure carries no data, so the caller only learns that no item exists.
            Result.Failure
        }
    }

    /**
     * Success is the only case that holds item data.
     */
    sealed class Result {
        class Success(val itemData: BookmarkedWorkoutListItemData) : Result()
        object Failure : Result()
    }
}

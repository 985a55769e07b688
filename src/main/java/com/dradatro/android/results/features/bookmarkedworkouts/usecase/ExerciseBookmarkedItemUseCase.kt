/*
 * Resolves a bookmark link into a list row for a bookmarked exercise, loading the exercise on the
 * injected dispatcher. When the exercise is found, its id and name are combined with the link's
 * type and creation time into a Success. When it is missing, the stale bookmark is deleted and
 * Failure is returned.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.usecase

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.db.BookmarkedWorkoutsRepo
import com.dradatro.android.results.features.bookmarkedworkouts.ui.BookmarkedWorkoutListItemData
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.workoutlist.domain.WorkoutLink
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ExerciseBookmarkedItemUseCase(
    private val bookmarkRepo: BookmarkedWorkoutsRepo = Locator.instance.bookmarkedWorkoutsLocator.bookmarkedWorkoutsRepo,
    private val exerciseRepo: ExerciseRepo = Locator.instance.exerciseLocator.exerciseRepo,
    private val dispatcher: CoroutineDispatcher = RtDispatchers.io,
) {

    suspend operator fun invoke(link: WorkoutLink) = withContext(dispatcher) {
        // The link's id serves directly as the exercise id for the lookup.
        val exercise = exerciseRepo.loadExercise(link.id)
        exercise?.let {
            Result.Success(
                BookmarkedWorkoutListItemData.Exercise(
                    id = it.exerciseId,
                    type = link.type,
                    createdAtTimestamp = link.createdAt,
                    name = it.exerciseName
                )
            )
        } ?: run {
            // The bookmarked exercise no longer exists, so the bookmark is removed
            bookmarkRepo.unbookmark(link.id)
            // Reached only after unbookmark has returned, so the bookmark is already deleted when
            // the caller sees Failure.
            Result.Failure
        }
    }

    sealed class Result {
        object Failure : Result()
        /**
         * Holds the built row, while Failure carries no data at all.
         */
        class Success(val data: BookmarkedWorkoutListItemData) : Result()
    }
}

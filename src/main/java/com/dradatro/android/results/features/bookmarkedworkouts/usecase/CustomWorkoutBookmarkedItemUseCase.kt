/*
 * Builds the list display data for one bookmarked custom workout from its bookmark link. The
 * workout is looked up by the link's id, and if it is missing the bookmark is removed and Failure
 * is returned. Otherwise the id and name come from the stored workout, while the type and creation
 * time come from the link. An exercise preview and a formatted duration are then added, and all of
 * these lookups run on the IO dispatcher.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.usecase

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.toExerciseDataSet
import com.dradatro.android.results.features.bookmarkedworkouts.db.BookmarkedWorkoutsRepo
import com.dradatro.android.results.features.bookmarkedworkouts.ui.BookmarkedWorkoutListItemData
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.workoutlist.domain.WorkoutLink
import com.dradatro.android.results.features.workoutv2.domain.CustomWorkoutDomainRepo
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CustomWorkoutBookmarkedItemUseCase {
    /**
     * Captures the app context once and fills the duration string resource with a number. In
     * invoke that number is a minute count, so a 45-minute maximum duration is passed as 45.
     */
    private val durationFormatter: (Long) -> String = Locator.appContext.let { context ->
        { millis -> context.getString(R.string.results_duration_min_format, millis) }
    }

    private val bookmarkRepo: BookmarkedWorkoutsRepo = Locator.bookmarkedWorkoutsLocator.bookmarkedWorkoutsRepo
    private val customWorkoutRepo: CustomWorkoutDomainRepo = Locator.workoutLocator.customWorkoutRepo
    private val exerciseRepo: ExerciseRepo = Locator.exerciseLocator.exerciseRepo
    private val dispatcher: CoroutineDispatcher = RtDispatchers.IO

    suspend operator fun invoke(link: WorkoutLink): Result =
        withContext(dispatcher) {
            val customWorkout = customWorkoutRepo.getWorkoutById(link.id)
            if (customWorkout == null) {
                // A bookmark that points at a missing workout is dropped before Failure is
                // reported.
                bookmarkRepo.unbookmark(link.id)
                Result.Failure
            } else {
                val id = customWorkout.id
                val type = link.type
                val createdAt = link.createdAt
                val name = customWorkout.name

                // This block already runs on the same IO dispatcher, so this inner withContext
                // only groups the preview work rather than moving it elsewhere.
                val preview = withContext(dispatcher) {
                    // Rounds are flattened into one list of sets, null slots are dropped, and each
                    // set is resolved against the exercise repo to get its exercise.
                    val workoutSets = customWorkout.workoutRounds.flatten().filterNotNull().map { it.toExerciseDataSet(exerciseRepo) }
                    // Names are joined in round order with a comma and a space, so sets for Squat
                    // then Lunge give "Squat, Lunge".
                    workoutSets.joinToString(", ") { it?.exercise?.exerciseName.toString() }
                }
                val duration = durationFormatter(customWorkout.maxDuration.toMinutes())

                Result.Success(
                    item = BookmarkedWorkoutListItemData.Custom(
                        id = id,
                        type = type,
                        createdAtTimestamp = createdAt,
                        name = name,
                        exercises = preview,
                        duration = duration
                    )
                )
            }
        }

    sealed class Result {
        object Failure : Result()
        class Success(val item: BookmarkedWorkoutListItemData) : Result()
    }
}

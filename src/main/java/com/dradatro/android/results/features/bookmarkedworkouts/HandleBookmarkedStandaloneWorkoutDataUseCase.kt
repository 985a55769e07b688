/*
 * Turns a bookmarked workout into a list item, or deletes the bookmark when its workout data can't
 * be shown. The invoke method runs on the injected dispatcher and reads local workout data by id.
 * When nothing is stored and the sync flag is off, it downloads the data once and reads again.
 * Active data is formatted into a Standalone item. Missing or inactive data deletes the bookmark
 * and yields Failure. Constructor defaults come from service locators, so tests can pass their own
 * repos, formatter and dispatcher.
 */
package com.dradatro.android.results.features.bookmarkedworkouts

import android.app.Application
import androidx.mediarouter.app.MediaRouterThemeHelper
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.data.BookmarkedWorkout
import com.dradatro.android.results.features.bookmarkedworkouts.db.BookmarkedWorkoutsRepo
import com.dradatro.android.results.features.bookmarkedworkouts.ui.BookmarkedWorkoutListItemData
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.features.main.workoutstab.repo.RemoteWorkoutsRepo
import com.dradatro.android.results.features.workout.data.StandaloneWorkoutDataUseCase
import com.dradatro.android.results.features.workoutv2.WorkoutLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.threeten.bp.Duration
import retrofit2.HttpException
import java.io.IOException

class HandleBookmarkedStandaloneWorkoutDataUseCase(
    application: Application = RtApplication.getInstance(),
    private val remoteWorkoutsRepo: RemoteWorkoutsRepo =
        Locator.workoutLocator().remoteWorkoutsRepo,
    private val bookmarkedWorkoutsRepo: BookmarkedWorkoutsRepo =
        Locator.bookmarkedWorkoutsLocator.bookmarkedWorkoutsRepo,
    private val standaloneWorkoutDataUseCase: StandaloneWorkoutDataUseCase =
        StandaloneWorkoutDataUseCase(),
    private val durationFormatter: (Duration, Duration) -> String =
        { from, to -> MediaRouterThemeHelper.Q(application, from, to) },
    private val dispatcher: CoroutineDispatcher = RtDispatchers.io
) {
    // Outcome of one call: Success carries a ready list item and Failure carries nothing, so
    // callers can't tell a network error from a deleted bookmark.
    sealed class Result {
        class Success(
            val workout: BookmarkedWorkoutListItemData
        ) : Result()

        object Failure : Result()
    }

    // Must be called from a coroutine; every repo and use-case call below runs on dispatcher,
    // RtDispatchers.io by default.
    suspend operator fun invoke(workout: BookmarkedWorkout): Result = withContext(dispatcher) {
        // Null means nothing is stored locally for this id; the var lets the second read replace
        // it.
        var standaloneWorkoutData =
            standaloneWorkoutDataUseCase(workout.id)

        // not stored locally: try to download it, then read it again
        if (standaloneWorkoutData == null && !(Features.workoutsSyncUseData.value as Boolean)) {
            // Network failures are logged and end in Failure without touching the bookmark.
            // Other exceptions propagate to the caller.
            try {
                remoteWorkoutsRepo.downloadInactiveFeaturedStandaloneWorkoutData(
                    workout.id
                )
            } catch (e: HttpException) {
                MediaRouterThemeHelper.I("BookmarkedWorkoutsViewModel", e.message)
                return@withContext Result.Failure
            } catch (e: IOException) {
                MediaRouterThemeHelper.I("BookmarkedWorkoutsViewModel", e.message)
                return@withContext Result.Failure
            }

            // The second read picks up whatever the download stored; if it is still null, the
            // bookmark is deleted below.
            standaloneWorkoutData = standaloneWorkoutDataUseCase(
                workout.id
            )
        }

        // Inactive data counts the same as missing, so a workout with isActive false loses its
        // bookmark. With the sync flag on, missing data skips the download and lands in the delete
        // branch at once.
        if (
            standaloneWorkoutData != null &&
            standaloneWorkoutData.standaloneWorkout.isActive
        ) {
            // The formatter gets both ends of the duration range and returns the text shown on the
            // item.
            val durationText = durationFormatter(
                standaloneWorkoutData.durationFrom,
                standaloneWorkoutData.durationTo
            )

            // Id, type and creation time come from the bookmark; name, preview text and duration
            // come from the loaded data.
            Result.Success(
                BookmarkedWorkoutListItemData.Standalone(
                    workout.id,
                    workout.type,
                    workout.createdAt,
                    standaloneWorkoutData.workoutName,
                    standaloneWorkoutData.exercisesPreviewText,
                    durationText
                )
            )
        } else {
            // A failed download returns earlier, so this runs only for missing or inactive
            // workout data.
            bookmarkedWorkoutsRepo.deleteBookmarkedWorkout(workout.id)
            Result.Failure
        }
    }
}

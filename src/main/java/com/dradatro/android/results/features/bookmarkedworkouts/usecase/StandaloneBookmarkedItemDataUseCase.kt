/*
 * Builds the list row for one standalone bookmarked workout. invoke loads the workout's details by
 * link id, formats their duration range and returns Success with the item. When no details come
 * back, it unbookmarks the id and returns Failure instead. The whole call runs on the IO
 * dispatcher, so callers need only invoke it from a coroutine.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.usecase

import android.app.Application
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.db.BookmarkedWorkoutsRepo
import com.dradatro.android.results.features.bookmarkedworkouts.ui.BookmarkedWorkoutListItemData
import com.dradatro.android.results.features.workout.data.StandaloneWorkoutDataUseCase
import com.dradatro.android.results.features.workoutlist.domain.WorkoutLink
import com.dradatro.android.results.util.ResultsFormatter
import java.time.Duration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class StandaloneBookmarkedItemDataUseCase {
    /**
     * Failure carries no data, since the stale bookmark has already been removed by the time it is
     * returned.
     */
    sealed class Result {
        class Success(val item: BookmarkedWorkoutListItemData): Result()
        object Failure: Result()
    }

    private val app: Application = RtApplication.getInstance()
    val bookmarkedWorkoutsRepo: BookmarkedWorkoutsRepo = Locator.instance.bookmarkedWorkoutsLocator.bookmarkedWorkoutsRepo
    val standaloneWorkoutDataUseCase = StandaloneWorkoutDataUseCase()
    /**
     * Binds the range formatter to the application instance, so formatting needs no context from
     * the caller.
     */
    val durationFormatter: (Duration, Duration) -> String = { durationFrom: Duration, durationTo: Duration ->
        ResultsFormatter.formatDurationRange(app, durationFrom, durationTo)
    }
    val dispatcher: CoroutineDispatcher = RtDispatchers.io

    suspend operator fun invoke(link: WorkoutLink): Result = withContext(dispatcher) {
        // A null result is the only signal that the workout is gone, and it selects the unbookmark
        // branch below.
        val standaloneItemData = standaloneWorkoutDataUseCase.invoke(link.id)
        if (standaloneItemData != null) {
            val duration = durationFormatter(standaloneItemData.durationFrom, standaloneItemData.durationTo)
            val item = BookmarkedWorkoutListItemData.Standalone(
                id = link.id,
                type = link.type,
                createdAtTimestamp = link.createdAt,
                name = standaloneItemData.workoutName,
                exercises = standaloneItemData.exercisesPreviewText,
                duration = duration
            )
            Result.Success(item)
        } else {
            // The workout no longer exists, so its bookmark is removed
            bookmarkedWorkoutsRepo.unbookmark(link.id)
            Result.Failure
        }
    }
}

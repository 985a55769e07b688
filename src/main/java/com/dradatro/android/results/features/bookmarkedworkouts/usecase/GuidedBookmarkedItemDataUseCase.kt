/*
 * Resolves a bookmark link into a list row for a guided workout, which is looked up in
 * SoldaVikRepo by the link's id on the injected dispatcher. A found workout yields a Success whose
 * Guided item takes its id and name from the workout and its type and creation time from the link.
 * A missing one has its bookmark deleted and yields Failure.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.usecase

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.db.BookmarkedWorkoutsRepo
import com.dradatro.android.results.features.bookmarkedworkouts.ui.BookmarkedWorkoutListItemData
import com.dradatro.android.results.features.soldavik.db.SoldaVikRepo
import com.dradatro.android.results.features.workoutlist.domain.WorkoutLink
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GuidedBookmarkedItemDataUseCase(
    private val workoutRepo: SoldaVikRepo = Locator.instance.workoutLocator.soldaVikRepo,
    private val bookmarkRepo: BookmarkedWorkoutsRepo = Locator.instance.bookmarkedWorkoutsLocator.bookmarkedWorkoutsRepo,
    private val dispatcher: CoroutineDispatcher = RtDispatchers.io,
) {

    suspend operator fun invoke(link: WorkoutLink) = withContext(dispatcher) {
        val workout = workoutRepo.getSoldaVikById(link.id)
        workout?.let {
            Result.Success(
                BookmarkedWorkoutListItemData.Guided(
                    id = it.id,
                    type = link.type,
                    createdAtTimestamp = link.createdAt,
                    name = it.name
                )
            )
        } ?: run {
            // The bookmarked workout no longer exists, so the bookmark is removed
            bookmarkRepo.unbookmark(link.id)
            // Returned only after unbookmark completes, and unlike Success it holds no data.
            Result.Failure
        }
    }

    sealed class Result {
        object Failure : Result()
        class Success(val data: BookmarkedWorkoutListItemData) : Result()
    }
}

/*
 * Bookmarks a workout from the workout list, or tells the caller to show a premium paywall
 * instead. The check and the repo write both run on the main dispatcher. The caller branches on
 * the returned Result: Success comes after the write, and ShowPremiumPaywall carries the paywall
 * use case object. A gold user always takes the bookmark branch, while any other user gets the
 * paywall whenever the repo already returns bookmarked workouts.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.usecase

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.db.BookmarkedWorkoutsRepo
import com.dradatro.android.results.features.workoutlist.domain.WorkoutListWorkoutType
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class BookmarkWorkoutUseCase {
    private val repo: BookmarkedWorkoutsRepo = Locator.bookmarkedWorkoutsLocator.bookmarkedWorkoutsRepo
    private val user: UserRepo = UserServiceLocator.getUserRepo()
    private val dispatcher: CoroutineDispatcher = RtDispatchers.main

    suspend operator fun invoke(workoutId: String, workoutType: WorkoutListWorkoutType): Result {
        // The timestamp is taken before the dispatcher switch, so it records when invoke was
        // called rather than when the main thread ran the block.
        val createdAt = System.currentTimeMillis()
        return withContext(dispatcher) {
            // Non-gold users may only bookmark while they have no bookmarked workouts yet
            if (user.isGoldUser() || repo.getBookmarkedWorkouts().isEmpty()) {
                repo.bookmark(
                    workoutId = workoutId,
                    workoutType = workoutType,
                    bookmarkedAt = createdAt
                )
                Result.Success
            } else {
                Result.ShowPremiumPaywall(
                    paywallUseCase = ShowBookmarkWorkoutPremiumPaywallUseCase
                )
            }
        }
    }

    /**
     * Success carries no data, so it is a single object; ShowPremiumPaywall holds the use case the
     * caller should run.
     */
    sealed class Result {
        class ShowPremiumPaywall(val paywallUseCase: ShowBookmarkWorkoutPremiumPaywallUseCase) : Result()
        object Success : Result()
    }
}

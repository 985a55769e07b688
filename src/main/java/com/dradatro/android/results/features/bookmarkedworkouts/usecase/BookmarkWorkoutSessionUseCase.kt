/*
 * Marks a stored workout session as bookmarked for the current user. The update goes to the
 * content-provider manager on the IO dispatcher, and the manager's Boolean result is returned.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.usecase

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class BookmarkWorkoutSessionUseCase {
    private val user: UserRepo = UserServiceLocator.getUserRepo()
    private val sessionManager: CoWorkoutSessionContentProviderManager = CoWorkoutSessionContentProviderManager(Locator.appContext)

    private val backgroundDispatcher: CoroutineDispatcher = RtDispatchers.IO

    suspend operator fun invoke(workout: WorkoutSession.Row): Boolean =
        withContext(backgroundDispatcher) {
            // The row's own genericId and type are passed next to the row itself. The user id is
            // read on each call rather than cached, and is converted to Long and back to a string
            // before it is passed.
            sessionManager.updateWorkoutSessionAfterBookmark(
                workoutSession = workout,
                genericId = workout.genericId,
                type = workout.type,
                userId = user.userId().toLong().toString()
            )
        }
}

/*
 * Marks a workout session row as bookmarked by passing it, with the current user's id, to the
 * content provider manager. The write runs on a coroutine dispatcher. Callers invoke an instance
 * like a suspend function.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.view.button

import android.content.Context
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The context parameter only builds the default content provider manager, so it has no effect when
 * a manager is passed in.
 */
class BookmarkWorkoutSessionUseCase(
    context: Context = Locator.instance.appContext,
    private val userRepo: UserRepo = UserServiceLocator.userRepo(),
    private val contentProviderManager: CoWorkoutSessionContentProviderManager = CoWorkoutSessionContentProviderManager(
        context
    ),
    private val dispatcher: CoroutineDispatcher = RtDispatchers.io
) {

    suspend operator fun invoke(workoutSessionRow: WorkoutSession.Row) {
        // The write runs on the injected dispatcher, which is RtDispatchers.io unless overridden,
        // so a caller on the main thread is not blocked; execution returns to the caller's context
        // afterwards.
        withContext(dispatcher) {
            // The current user's id is turned into a string and passed as the user id; the
            // generic id and type are taken from the row itself.
            contentProviderManager.updateWorkoutSessionAfterBookmark(
                workoutSessionRow,
                genericId = workoutSessionRow.genericId,
                type = workoutSessionRow.type,
                userId = userRepo.userId().toString()
            )
        }
    }
}

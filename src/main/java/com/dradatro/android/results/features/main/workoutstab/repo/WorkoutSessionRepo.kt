/*
 * Reports whether a user finished any workout today. It wraps the content provider manager's count
 * flow in WorkoutCompletedTodayFlow, which emits true for any count above zero.
 */
package com.dradatro.android.results.features.main.workoutstab.repo

import kotlinx.coroutines.flow.Flow
import android.app.Application
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager

/**
 * The defaults take the application from the locator. Passing a manager in skips that lookup.
 */
class WorkoutSessionRepo(
    context: Application = Locator.instance.appContext,
    private val workoutSessionContentProviderManager: CoWorkoutSessionContentProviderManager =
        CoWorkoutSessionContentProviderManager(context.applicationContext)
) {

    /**
     * Whether the user finished at least one workout today, updated whenever the count changes.
     */
    fun workoutCompletedTodayFlow(userId: String): Flow<Boolean> =
        WorkoutCompletedTodayFlow(workoutSessionContentProviderManager.getNrOfFinishedWorkoutsTodayFlow(userId))
}

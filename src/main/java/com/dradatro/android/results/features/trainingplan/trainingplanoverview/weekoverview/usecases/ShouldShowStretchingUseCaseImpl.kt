/*
 * Decides whether to offer stretching after a workout. The flow variant reads the latest workout
 * through a content provider manager and applies the same single-session rule that shouldShow uses
 * directly.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.usecases

import android.content.Context
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ShouldShowStretchingUseCaseImpl(
    context: Context
) : ShouldShowStretchingUseCase {

    private val contentProviderManager = CoWorkoutSessionContentProviderManager(context)

    override operator fun invoke(userId: String, trainingPlanId: String?, now: Instant): Flow<Boolean> {
        return contentProviderManager.getLastWorkoutFlow(userId, trainingPlanId)
            .map { lastWorkoutRow ->
                shouldShow(now, lastWorkoutRow)
            }
    }

    override fun shouldShow(now: Instant, workoutSession: WorkoutSession.Row?): Boolean = when {
        workoutSession == null -> false
        // HOURS.between truncates, so only sessions that ended less than a whole hour from now
        // pass: an end at 10:00 with now 10:59 gives 0, but with now 11:00 it gives 1 and returns
        // false.
        ChronoUnit.HOURS.between(
            Instant.ofEpochMilli(workoutSession.endTimestamp.toLong()),
            now
        ) != 0L -> false
        // Only offer stretching when none has been recorded for this session yet
        else -> workoutSession.stretchingDuration?.let { it <= 0 } ?: true
    }
}

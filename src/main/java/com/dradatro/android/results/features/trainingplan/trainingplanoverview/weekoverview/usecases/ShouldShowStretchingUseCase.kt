/*
 * Declares the stretching check in two forms: as a flow over the latest workout, and as a direct
 * test of one given session.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.usecases

import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import java.time.Instant
import kotlinx.coroutines.flow.Flow

interface ShouldShowStretchingUseCase {

    operator fun invoke(userId: String, trainingPlanId: String?, now: Instant): Flow<Boolean>

    fun shouldShow(now: Instant, workoutSession: WorkoutSession.Row?): Boolean
}

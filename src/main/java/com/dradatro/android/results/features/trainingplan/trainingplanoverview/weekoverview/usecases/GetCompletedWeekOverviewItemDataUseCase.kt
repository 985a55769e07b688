/*
 * Declares how a training week's completed workout sessions become the list rows shown for that
 * week, with the stretching offer decided by the stretching check the caller passes in.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.usecases

import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.view.CompletedItemData
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import java.time.Instant

interface GetCompletedWeekOverviewItemDataUseCase {
    suspend operator fun invoke(
        trainingWeek: TrainingWeek.Row,
        shouldShowStretchingUseCase: ShouldShowStretchingUseCase,
        now: Instant,
        workoutSessions: List<WorkoutSession.Row>
    ): List<CompletedItemData>
}

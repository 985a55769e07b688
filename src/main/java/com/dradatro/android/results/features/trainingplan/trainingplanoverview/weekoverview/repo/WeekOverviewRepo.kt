package com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.repo

import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import kotlinx.coroutines.flow.Flow

interface WeekOverviewRepo {
    /**
     * Emits the latest week of the plan status together with the status's plan id; values may be
     * null, and collectors must handle that.
     */
    fun getLatestTrainingWeekFlow(trainingPlan: TrainingPlanStatus.Row?): Flow<Pair<String?, TrainingWeek.Row?>>
    fun observeTrainingPlanStatus(): Flow<TrainingPlanStatus.Row?>
    /**
     * Takes the plan id separately from the week row and emits the combined TrainingWeekInfo.
     */
    fun getLatestTrainingPlanWorkoutData(
        trainingWeek: TrainingWeek.Row?,
        trainingPlanId: String?,
    ): Flow<TrainingWeekInfo>

    fun observeComebackVisible(): Flow<Boolean>
    /**
     * One-shot suspend query, unlike the observe flows above.
     */
    suspend fun getCompletedWorkouts(trainingPlanId: String?, trainingWeekResourceId: String?): List<WorkoutSession.Row>
}

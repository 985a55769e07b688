/*
 * Declares how a week's still-outstanding plan workouts become list rows, given the sessions
 * already done, the plan's workouts and the locale used for the weekday names on each row.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.usecases

import com.dradatro.android.results.features.trainingplan.data.TrainingPlanWorkoutData
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.view.UpcomingItemData
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import java.util.Locale

interface GetUpcomingWeekItemDataUseCase {
    suspend operator fun invoke(
        trainingPlanId: String,
        trainingWeek: TrainingWeek.Row,
        workoutSessions: List<WorkoutSession.Row>,
        planWorkouts: List<TrainingPlanWorkoutData>,
        locale: Locale
    ): List<UpcomingItemData>
}

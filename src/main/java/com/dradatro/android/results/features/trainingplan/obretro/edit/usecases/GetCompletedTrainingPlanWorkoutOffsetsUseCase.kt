/*
 * Carries a training week row, which may be null, and the workout session rows completed in it,
 * with no behaviour of its own.
 */
package com.dradatro.android.results.features.trainingplan.obretro.edit.usecases

import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession

class GetCompletedTrainingPlanWorkoutOffsetsUseCase(
    val week: TrainingWeek.Row?,
    val completedWeekWorkouts: List<WorkoutSession.Row>
)

/*
 * Bundles one training week with its plan id and workout data; the week-overview repo emits it
 * from getLatestTrainingPlanWorkoutData.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.repo

import com.dradatro.android.results.features.trainingplan.data.TrainingPlanWorkoutData
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek

data class TrainingWeekInfo(
    val trainingPlanId: String,
    val trainingWeek: TrainingWeek.Row,
    val workoutData: List<TrainingPlanWorkoutData>,
)

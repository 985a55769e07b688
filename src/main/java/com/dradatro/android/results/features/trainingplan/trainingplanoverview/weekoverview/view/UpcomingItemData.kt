/*
 * Values an upcoming-day row needs. workoutData.workoutId identifies the row, and the whole object
 * is passed to UpcomingDayClickedListener on taps.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.view

import com.dradatro.android.results.features.trainingplan.data.TrainingPlanWorkoutData

data class UpcomingItemData(
    val bubbleText: String,
    val trainingPlanId: String,
    val workoutData: TrainingPlanWorkoutData,
    val displayedWorkoutDayNumber: Int,
    val isFirstUpcomingDay: Boolean
)

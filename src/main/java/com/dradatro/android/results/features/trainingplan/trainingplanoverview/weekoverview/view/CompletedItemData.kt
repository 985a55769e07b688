/*
 * Immutable values one completed-day row displays; data-class equality drives CompletedItem's
 * change detection.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.view

data class CompletedItemData(
    val workoutId: Long,
    val tpWeekNumber: Int,
    val tpWorkoutDayDisplayNumber: Int,
    val tpWorkoutDayName: String,
    val showStretching: Boolean
)

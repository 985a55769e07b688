/*
 * Reports a violation for an empty selection, and otherwise only when both the selected day count
 * and the week's planned days (0 without a week) fall below the minimum.
 */
package com.dradatro.android.results.features.trainingplan.obretro.edit.usecases

import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek

object GetTrainingWeekMinWorkoutCountViolationUseCase {
    fun isMinWorkoutCountViolated(selectedDayOffsets: List<Int>, week: TrainingWeek.Row?, minWorkoutCount: Int): Boolean {
        if (selectedDayOffsets.isNullOrEmpty()) return true

        val setWorkoutCountInWeek: Int = week?.plannedDays ?: 0
        return selectedDayOffsets.size < minWorkoutCount && setWorkoutCountInWeek < minWorkoutCount
    }
}

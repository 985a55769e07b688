/*
 * Finds the day offsets of a training week that can no longer be picked: each offset from the week
 * start up to today, plus today once a plan workout was done today.
 */
package com.dradatro.android.results.features.trainingplan.obretro.edit.usecases

import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroRepo
import com.dradatro.android.results.util.time.epochMillisToLocalDate
import java.time.LocalDate
import java.time.temporal.ChronoUnit

class GetDisabledWeekDaysUseCase(
        private val repo: ObreTroRepo,
        private val planStatus: TrainingPlanStatus.Row,
        private val week: TrainingWeek.Row) {

    suspend fun getDisabledWeekDays(): List<Int> {
        val today = LocalDate.now()
        val todaysPlanWeek = repo.hasTrainingPlanWorkoutDoneToday(planStatus.resourceId.toString(), week.week)
        // Example: the week starts Monday and today is Wednesday; with no workout today the count
        // is 2, giving [0, 1], and with one it is 3, giving [0, 1, 2].
        val referenceDate = if (todaysPlanWeek) today.plusDays(1) else today
        // Number of week days from the week start up to the reference date, capped at 8
        val disabledWeekDays = ChronoUnit.DAYS.between(week.startTimestamp.epochMillisToLocalDate(), referenceDate).coerceAtMost(8).toInt()
        return if (disabledWeekDays > 0) generateSequence(0) { it + 1 }.take(disabledWeekDays).toList() else emptyList()
    }
}

package com.dradatro.android.results.features.trainingplan.obretro.edit.usecases

import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroRepo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate
import java.time.ZoneId

/**
 * The week editor's rules: which days can no longer be picked (those before today, and today once a plan workout is
 * done today), when the chosen days fall short of the week's minimum, and which days are saved (a day keeps one
 * entry per workout already done on it).
 */
class WeekEditRulesTest {

    private fun week(startedDaysAgo: Long, plannedDays: Int = 0) = TrainingWeek.Row().apply {
        week = 2
        this.plannedDays = plannedDays
        startTimestamp = LocalDate.now().minusDays(startedDaysAgo).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }

    private fun repo(workoutDoneToday: Boolean) = object : ObreTroRepo {
        override fun countWorkoutDays(planStatus: TrainingPlanStatus.Row?, nextWeek: TrainingWeek.Row?) = TODO()
        override suspend fun getRangeOfDays(planIdentifier: String, nextWeek: TrainingWeek.Row?) = TODO()
        override suspend fun hasTrainingPlanWorkoutDoneToday(planIdentifier: String, nextWeekNumber: Int) = workoutDoneToday
        override suspend fun getActiveTrainingPlanStatus() = TODO()
        override suspend fun getCurrentTrainingPlanWeek(planStatus: TrainingPlanStatus.Row?) = TODO()
        override suspend fun startTrainingPlanWeek(
            planStatus: TrainingPlanStatus.Row, week: TrainingWeek.Row?, weekDays: ArrayList<LocalDate>, nextWeekNumber: Int, weekLength: Int?
        ) = TODO()
        override suspend fun updateTrainingPlanWeek(currentWeek: TrainingWeek.Row, weekDays: ArrayList<LocalDate>) = TODO()
        override suspend fun saveCardioSettings(nextWeekNumber: Int, isCalculation: Boolean) = TODO()
        override suspend fun hasPlanCardioGoal(planIdentifier: String) = TODO()
    }

    @Test
    fun daysBeforeTodayAndTodayAfterAWorkoutCannotBePicked() = runBlocking {
        val status = TrainingPlanStatus.Row().apply { resourceId = "status_1" }
        assertEquals(listOf(0, 1, 2), GetDisabledWeekDaysUseCase(repo(false), status, week(startedDaysAgo = 3)).getDisabledWeekDays())
        assertEquals(listOf(0, 1, 2, 3), GetDisabledWeekDaysUseCase(repo(true), status, week(startedDaysAgo = 3)).getDisabledWeekDays())
        assertEquals(emptyList<Int>(), GetDisabledWeekDaysUseCase(repo(false), status, week(startedDaysAgo = 0)).getDisabledWeekDays())
    }

    @Test
    fun aWeekFallsShortOnlyWhenBothTheChoiceAndThePlannedDaysAreBelowTheMinimum() {
        val rule = GetTrainingWeekMinWorkoutCountViolationUseCase
        assertTrue(rule.isMinWorkoutCountViolated(emptyList(), week(0, plannedDays = 3), 0))
        assertTrue(rule.isMinWorkoutCountViolated(listOf(1, 3), week(0, plannedDays = 2), 3))
        assertTrue(rule.isMinWorkoutCountViolated(listOf(1, 3), null, 3))
        assertFalse(rule.isMinWorkoutCountViolated(listOf(1, 3, 5), week(0, plannedDays = 2), 3))
        assertFalse(rule.isMinWorkoutCountViolated(listOf(1, 3), week(0, plannedDays = 3), 3))
    }

    @Test
    fun savedDaysKeepOneEntryPerWorkoutDoneOnThem() {
        val rule = GetScheduledWorkoutsPerTrainingWeekUseCase
        assertEquals(listOf(1, 1, 3, 5), rule.getScheduledWorkouts(listOf(1, 3, 5), listOf(1, 1)))
        // with no day chosen, the days of the done workouts stay
        assertEquals(listOf(0, 2), rule.getScheduledWorkouts(emptyList(), listOf(0, 2)))
    }
}

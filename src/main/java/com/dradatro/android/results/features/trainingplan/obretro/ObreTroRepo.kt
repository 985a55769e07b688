/*
 * Declares the data operations behind this screen. They read the active plan status and current
 * week, count workout days, check today's workout and the cardio goal, and start or update a week
 * from a list of dates. Every member except countWorkoutDays is a suspend function.
 */
package com.dradatro.android.results.features.trainingplan.obretro

import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import java.time.LocalDate
import kotlin.ranges.IntRange

interface ObreTroRepo {

    /**
     * Both rows are nullable, so implementations must handle a missing status or week.
     */
    fun countWorkoutDays(planStatus: TrainingPlanStatus.Row?, nextWeek: TrainingWeek.Row?): Int

    suspend fun getRangeOfDays(planIdentifier: String, nextWeek: TrainingWeek.Row?): IntRange

    suspend fun hasTrainingPlanWorkoutDoneToday(planIdentifier: String, nextWeekNumber: Int): Boolean

    suspend fun getActiveTrainingPlanStatus(): TrainingPlanStatus.Row?

    suspend fun getCurrentTrainingPlanWeek(planStatus: TrainingPlanStatus.Row?): TrainingWeek.Row?

    suspend fun startTrainingPlanWeek(planStatus: TrainingPlanStatus.Row, week: TrainingWeek.Row?, weekDays: ArrayList<LocalDate>, nextWeekNumber: Int, weekLength: Int?): TrainingWeek.Row?

    suspend fun updateTrainingPlanWeek(currentWeek: TrainingWeek.Row, weekDays: ArrayList<LocalDate>)

    suspend fun saveCardioSettings(targetMinutes: Int, enabled: Boolean)

    suspend fun hasPlanCardioGoal(planIdentifier: String): Boolean
}

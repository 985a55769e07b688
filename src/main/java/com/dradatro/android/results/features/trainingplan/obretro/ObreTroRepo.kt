package com.dradatro.android.results.features.trainingplan.obretro

import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import kotlin.ranges.IntRange

interface ObreTroRepo {

    /**
     * Not suspending, unlike the other members, so it can be called outside a coroutine.
     */
    fun countWorkoutDays(planStatus: TrainingPlanStatus.Row, nextWeek: TrainingWeek.Row): Int

    suspend fun getWeekDayRange(planIdentifier: String, nextWeek: TrainingWeek.Row): IntRange

    suspend fun setPlanWeek(planIdentifier: String, nextWeekNumber: Int): Boolean

    /**
     * Returns null when no status row exists. getCurrentWeek needs a non-null row, so check for
     * null first.
     */
    suspend fun getPlanStatus(): TrainingPlanStatus.Row?

    suspend fun getCurrentWeek(planStatus: TrainingPlanStatus.Row): TrainingWeek.Row?

    suspend fun saveObreTro(planStatus: TrainingPlanStatus.Row, week: TrainingWeek.Row, weekDays: ArrayList<ObreTroDay>, nextWeekNumber: Int, weekLength: Int?)

    suspend fun saveWeekDays(currentWeek: TrainingWeek.Row, weekDays: ArrayList<ObreTroDay>)

    suspend fun updateWeekStatus(nextWeekNumber: Int, isCalculation: Boolean)

    suspend fun isPlanStarted(planIdentifier: String): Boolean
}

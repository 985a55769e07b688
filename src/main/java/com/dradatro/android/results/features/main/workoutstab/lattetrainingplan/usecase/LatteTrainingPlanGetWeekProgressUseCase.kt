/*
 * Turns each emission of the plan's data into a week progress percentage: the entry count under
 * weekKey compared with the same week in the source plan, which is read once per emission with
 * first().
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase

import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.repository.LatteTrainingPlansRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlin.math.roundToInt

class LatteTrainingPlanGetWeekProgressUseCase {

    internal val planByIdUseCase = LatteTrainingPlanGetPlanByIdUseCase()
    private val repository = LatteTrainingPlansRepository()

    operator fun invoke(
        planId: String,
        weekKey: String,
    ): Flow<Int> = planByIdUseCase(planId)
        .map { planData ->

            val personalizedWeek = planData?.weekInformation?.get(weekKey)?.size ?: 0
            val sourceWeek = repository
                .loadSourceTrainingPlan(planId)
                .first()?.weekInformation?.get(weekKey)?.size ?: 0

            // A missing or empty source week gives 0 rather than dividing by zero; otherwise 3 of
            // 8 gives 37.5, which rounds to 38.
            val weekProgress = if (sourceWeek != 0) {
                (personalizedWeek.toDouble() / sourceWeek * 100).roundToInt()
            } else {
                0
            }

            weekProgress
        }
}

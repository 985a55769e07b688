/*
 * Builds a Boolean stream for one week by fetching the plan's stream by id and wrapping it with
 * the week key.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase

import kotlinx.coroutines.flow.Flow

class LatteTrainingPlanIsWeekActiveUseCase {
    val planByIdUseCase = LatteTrainingPlanGetPlanByIdUseCase()
    operator fun invoke(sourcePlanId: String, weekId: String): Flow<Boolean> {
        val planFlow = planByIdUseCase(sourcePlanId)
        return LatteTrainingPlanIsWeekActiveUseCaseFlow(planFlow, weekId)
    }
}

/*
 * Builds a stream telling whether one week is done by wrapping the plan stream fetched by id in
 * the week-done flow.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase

import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.repository.LatteTrainingPlansRepository

import kotlinx.coroutines.flow.Flow

class LatteTrainingPlanIsWeekDoneUseCase {
    val planByIdUseCase = LatteTrainingPlanGetPlanByIdUseCase()
    /**
     * Read by the week-done collector to load the source plan it compares against.
     */
    val plansRepository = LatteTrainingPlansRepository()

    operator fun invoke(sourcePlanId: String, weekId: String): Flow<Boolean> {

        val planFlow = planByIdUseCase(sourcePlanId)
        return LatteTrainingPlanIsWeekDoneUseCaseFlow(planFlow, this, sourcePlanId, weekId)
    }
}

/*
 * Maps each emission of the plan's data to whether any week holds an activity with the given id. A
 * null plan or week map gives false.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LatteTrainingPlanIsActivityDoneUseCase {

    private val planByIdUseCase = LatteTrainingPlanGetPlanByIdUseCase()

    operator fun invoke(
        planId: String,
        activityId: String,
    ): Flow<Boolean> =
        planByIdUseCase(planId).map { planData ->
            planData
                ?.weekInformation
                ?.values
                ?.flatten()
                ?.any { it.id == activityId } ?: false
        }
}

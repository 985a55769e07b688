/*
 * Checks once, on the IO dispatcher, whether the plan-by-id flow's first emission is non-null, and
 * counts a non-null value as started. The call suspends until that flow emits.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase

import com.dradatro.android.results.co.RtDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class LatteTrainingPlanIsPlanStartedUseCase {

    private val planByIdUseCase = LatteTrainingPlanGetPlanByIdUseCase()

    private val ioDispatcher: CoroutineDispatcher = RtDispatchers.io

    suspend operator fun invoke(planId: String): Boolean = withContext(ioDispatcher) {
        planByIdUseCase(planId).first() != null
    }
}

/*
 * Wraps the plan stream so each collect creates a collector holding the use case and both ids,
 * which compares each emitted plan's week with the source plan to emit Booleans.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase

import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.model.LatteTrainingPlanData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LatteTrainingPlanIsWeekDoneUseCaseFlow(
    private val upstream: Flow<LatteTrainingPlanData?>,
    private val useCase: LatteTrainingPlanIsWeekDoneUseCase,
    private val sourcePlanId: String,
    private val weekId: String
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        upstream.collect(LatteTrainingPlanIsWeekDoneUseCaseFlowCollector(collector, useCase, sourcePlanId, weekId))
}

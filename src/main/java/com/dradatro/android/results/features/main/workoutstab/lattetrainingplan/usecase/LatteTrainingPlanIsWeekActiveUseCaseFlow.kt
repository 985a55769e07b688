/*
 * Adapts a stream of possibly null plans into a Boolean stream: each collect hands the upstream a
 * new collector holding the week key, and that collector maps emitted plans to Booleans.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase

import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.model.LatteTrainingPlanData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LatteTrainingPlanIsWeekActiveUseCaseFlow(
    private val upstream: Flow<LatteTrainingPlanData?>,
    private val weekKey: String
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        upstream.collect(LatteTrainingPlanIsWeekActiveUseCaseFlowCollector(collector, weekKey))
}

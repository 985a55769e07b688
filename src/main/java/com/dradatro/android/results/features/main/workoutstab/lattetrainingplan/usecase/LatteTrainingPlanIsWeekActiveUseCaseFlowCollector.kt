package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase

import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.model.LatteTrainingPlanData

import kotlinx.coroutines.flow.FlowCollector

class LatteTrainingPlanIsWeekActiveUseCaseFlowCollector(private val collector: FlowCollector<Boolean>, private val weekKey: String) : FlowCollector<LatteTrainingPlanData?> {
    override suspend fun emit(value: LatteTrainingPlanData?) {

        // The most recently completed activity across all weeks
        val workout = value?.weekInformation?.values?.flatten()
            ?.maxByOrNull { it.completedAt!! }

        // A week is active when it contains that activity
        val isActive = value?.weekInformation?.get(weekKey)?.any { it.id == workout?.id } ?: false

        // Emits once per upstream value, even if the result is unchanged. A null plan, an unknown
        // week or a week without the latest activity gives false.
        collector.emit(isActive)
    }
}

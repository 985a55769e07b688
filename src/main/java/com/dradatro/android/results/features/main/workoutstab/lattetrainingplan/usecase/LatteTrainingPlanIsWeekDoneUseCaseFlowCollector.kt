/*
 * Maps each emitted plan to whether one week is done by comparing its entry count for that week
 * with the source plan's.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase

import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.model.LatteTrainingPlanData

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class LatteTrainingPlanIsWeekDoneUseCaseFlowCollector(
    private val collector: FlowCollector<Boolean>,
    private val useCase: LatteTrainingPlanIsWeekDoneUseCase,
    private val sourcePlanId: String,
    private val weekId: String
) : FlowCollector<LatteTrainingPlanData?> {
    override suspend fun emit(value: LatteTrainingPlanData?) {
        // Reloads the source plan on every emit, taking just its first value.
        val targetPlan = useCase.plansRepository.loadSourceTrainingPlan(sourcePlanId).first()
        val targetCount = targetPlan?.weekInformation?.get(weekId)?.size
        val actualCount = value?.weekInformation?.get(weekId)?.size
        // Both counts must exist and match: 3 and 3 gives true; 2 and 3, or a missing week, gives
        // false.
        val isDone = targetCount != null && actualCount != null && actualCount == targetCount

        collector.emit(isDone)
    }
}

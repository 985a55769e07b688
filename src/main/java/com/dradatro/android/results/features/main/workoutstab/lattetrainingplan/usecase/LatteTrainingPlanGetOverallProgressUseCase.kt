/*
 * Computes a started training plan's progress as a percentage by comparing its week entries with
 * those of the source plan loaded from the repository. The result is a flow that recomputes on
 * each emission of the started plan. isPlanFinished takes only the first value.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase

import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.model.LatteTrainingPlanData
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.repository.LatteTrainingPlansRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlin.math.roundToInt

class LatteTrainingPlanGetOverallProgressUseCase {
    internal val planByIdUseCase = LatteTrainingPlanGetPlanByIdUseCase()
    private val repository = LatteTrainingPlansRepository()

    suspend fun isPlanFinished(planId: String): Boolean {
        // A value above 100 also counts as finished, which happens when the started plan holds
        // more entries than the source.
        return computeProgress(planId).first() >= 100
    }

    // Percentage of the source plan's week entries that are present in the started plan
    internal fun computeProgress(planId: String): Flow<Int> {
        val planFlow = planByIdUseCase(planId)
        return planFlow.map { startedPlan ->
            val sourcePlan = repository.loadSourceTrainingPlan(planId).firstOrNull()
            // For example, 6 of 8 entries gives 75. A missing source plan counts as 0 entries,
            // which yields 0 rather than dividing by zero.
            sourcePlan.countWeekEntries().let { size ->
                if (size != 0) {
                    (startedPlan.countWeekEntries().toDouble() / size * 100).roundToInt()
                } else {
                    0
                }
            }
        }
    }

    private fun LatteTrainingPlanData?.countWeekEntries() =
        this?.weekInformation?.values?.sumOf { it.size } ?: 0
}

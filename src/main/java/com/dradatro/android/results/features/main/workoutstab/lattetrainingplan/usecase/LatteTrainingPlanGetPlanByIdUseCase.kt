/*
 * Looks up one started training plan for the current user. The repository's started-plan map is
 * keyed first by user id and then by plan id, so the flow emits null when the map or either key is
 * absent.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase

import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.model.LatteTrainingPlanData
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.repository.LatteTrainingPlansRepository
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LatteTrainingPlanGetPlanByIdUseCase {
    /**
     * Read once at construction, so a later user change is not seen by this instance.
     */
    private val userId: String = UserServiceLocator.getUserRepo3().id().toString()
    private val repository = LatteTrainingPlansRepository()

    operator fun invoke(planId: String): Flow<LatteTrainingPlanData?> {
        val startedTrainingPlansV2Object = repository.loadStartedTrainingPlan()
        return startedTrainingPlansV2Object.map { startedPlans ->
            startedPlans?.get(userId)?.get(planId)
        }
    }
}

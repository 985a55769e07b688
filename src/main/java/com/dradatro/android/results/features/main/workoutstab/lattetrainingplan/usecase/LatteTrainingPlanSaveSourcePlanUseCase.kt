/*
 * Stores the given source plan id through the repository's save call, switching to the IO
 * dispatcher for it; the id is passed as is, with no check, and nothing is returned.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.repository.LatteTrainingPlansRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LatteTrainingPlanSaveSourcePlanUseCase {

    private val repository = LatteTrainingPlansRepository()
    private val ioDispatcher: CoroutineDispatcher = RtDispatchers.io

    suspend operator fun invoke(sourceId: String): Unit =
        withContext(ioDispatcher) {
            repository.saveSourceTrainingPlan(sourceId)
        }
}

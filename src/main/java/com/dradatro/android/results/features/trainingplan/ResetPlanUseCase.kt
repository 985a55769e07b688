/*
 * Quits the current training plan on the background dispatcher. It returns the id of the plan that
 * was recorded before quitting.
 */
package com.dradatro.android.results.features.trainingplan

import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import kotlinx.coroutines.withContext

class ResetPlanUseCase(
    private val model:  TrainingPlanModel,
    private val backgroundDispatcher: CoroutineDispatcher,
) {
    suspend fun resetPlan(): String? {
        return withContext(backgroundDispatcher) {

            // Takes only the first emitted status; an empty stream or absent row gives a null id.
            val status = model.observeTrainingPlanStatus().firstElement().awaitSingleOrNull()?.toNullable()
            val planId = status?.trainingPlanId

            // Waits for the quit to finish; an error from it is thrown out of resetPlan.
            model.quitTrainingPlan().await()
            planId
        }
    }
}

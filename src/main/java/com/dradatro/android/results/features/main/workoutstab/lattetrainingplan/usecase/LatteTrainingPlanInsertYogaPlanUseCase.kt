/*
 * Builds a fixed yoga plan with three activities under a single week key and saves it through the
 * repository, all on the IO dispatcher. The plan and activity ids are hard-coded, so every call
 * saves a plan with the same ids and contents, differing only in the completedAt times.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.model.Activity
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.repository.LatteTrainingPlansRepository
import com.dradatro.android.results.features.main.workoutstab.yoga.data.YogaPlan
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LatteTrainingPlanInsertYogaPlanUseCase {

    private val repository = LatteTrainingPlansRepository()

    private val ioDispatcher: CoroutineDispatcher = RtDispatchers.io

    suspend fun insertYogaPlan() {
        // Moving to the IO dispatcher keeps the repository save off the caller's thread, and the
        // caller suspends until the save returns.
        withContext(ioDispatcher) {

            // All three activities get the current time as completedAt, so they share nearly the
            // same timestamp.
            val activity1 = Activity(
                id = "32Uvfk1lpGCeJ4O9HiVVFt",
                completedAt = System.currentTimeMillis()
            )
            val activity2 = Activity(
                id = "2KqPlAx4lTIR5xSZSoHdYm",
                completedAt = System.currentTimeMillis()
            )
            val activity3 = Activity(
                id = "2paQuMZzKytu4Vd0Htkyos",
                completedAt = System.currentTimeMillis()
            )

            val plan = YogaPlan(
                id = "yoga1",
                weekInformation = hashMapOf(
                    "week1" to listOf(activity1, activity2, activity3)
                )
            )

            repository.saveYogaPlanState(plan)
        }
    }
}

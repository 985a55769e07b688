/*
 * Supplies training plan rows for a gender from the local content provider manager, deferring the
 * query until subscription.
 */
package com.dradatro.android.results.features.main.plantab

import com.dradatro.android.constants.Gender
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlan
import com.dradatro.android.results.features.trainingplan.db.RxTrainingPlanContentProviderManager
import io.reactivex.internal.operators.single.SingleFromCallable
import java.util.concurrent.Callable

class LocalResourcesPlanRepository(val trainingPlanContentProviderManager: RxTrainingPlanContentProviderManager) :
    PlanRepository {
    /**
     * Subscribing blocks the calling thread until the stream yields its first list; an empty
     * stream makes blockingFirst throw, which the Single reports as an error.
     */
    override fun getPlans(gender: Gender): SingleFromCallable<List<TrainingPlan.Row>> =
        SingleFromCallable(Callable { trainingPlanContentProviderManager.getAllTrainingPlans(gender).blockingFirst() })
}

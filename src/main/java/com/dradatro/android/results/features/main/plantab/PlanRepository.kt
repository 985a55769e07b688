/*
 * Declares the contract for fetching training plan rows filtered by gender as a deferred single
 * result.
 */
package com.dradatro.android.results.features.main.plantab

import com.dradatro.android.constants.Gender
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlan
import io.reactivex.internal.operators.single.SingleFromCallable

interface PlanRepository {
    fun getPlans(gender: Gender): SingleFromCallable<List<TrainingPlan.Row>>
}

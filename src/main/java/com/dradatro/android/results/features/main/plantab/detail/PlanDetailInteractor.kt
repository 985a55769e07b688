/*
 * Gives the plan detail view model its user repository, a fixed count of training days and a
 * suspending check for an active yearly plan.
 */
package com.dradatro.android.results.features.main.plantab.detail

import com.dradatro.android.results.features.trainingplan.ExtendedTrainingPlanHelper
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import io.reactivex.Single
import kotlinx.coroutines.rx2.await

class PlanDetailInteractor {
    val userRepo: UserRepo = UserServiceLocator.getUserRepo3()

    val dayCount = 3

    /**
     * With no scheduler set, the lookup runs on the thread of the awaiting coroutine.
     */
    suspend fun hasActivePlan(): Boolean = Single.fromCallable {
        ExtendedTrainingPlanHelper.getActiveYearlyTrainingPlan(userRepo) != null
    }.await()
}

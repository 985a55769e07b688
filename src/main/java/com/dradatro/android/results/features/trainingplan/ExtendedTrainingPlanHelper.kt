package com.dradatro.android.results.features.trainingplan

import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanState
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus
import com.dradatro.android.user2.UserRepo

object ExtendedTrainingPlanHelper {

    /**
     * The user's latest training plan status when that plan is active; null when there is no
     * status or its state is anything other than ACTIVE.
     */
    @JvmStatic
    fun getActiveYearlyTrainingPlan(userRepo: UserRepo): TrainingPlanStatus.Row? {
        val status = TrainingPlanContentProviderManager.getInstance(ResultsApplication.getInstance())
            .getLatestTrainingPlanStatus(userRepo.userId())
        return if (status?.state == TrainingPlanState.ACTIVE.toString()) status else null
    }
}

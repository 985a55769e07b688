/*
 * Loads all plans for the given gender through the plan tab interactor with false as its second
 * argument; init calls it through flatMapSingle.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview

import com.dradatro.android.constants.Gender
import com.dradatro.android.results.features.main.plantab.model.PlanData
import io.reactivex.Single

internal class InitGenderToPlans(private val presenter: TrainingPlanOverviewPresenter) : Function1<Gender, Single<List<PlanData>>> {
    override fun invoke(p1: Gender): Single<List<PlanData>> {
        return presenter.planTabOverviewInteractor.getAllPlans(p1, false)
    }
}

/*
 * Drops the currently selected training plan from the plan list and keeps the rest in order; the
 * setting is read for each element.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview

import com.dradatro.android.results.features.main.plantab.model.PlanData

internal class InitFilterOtherPlans(private val presenter: TrainingPlanOverviewPresenter) :
    Function1<List<PlanData>, List<PlanData>> {
    override fun invoke(p: List<PlanData>) =
        p.filter { planData ->
            planData.id != presenter.interactor.appSettings.selectedTrainingPlanId.get()
        }
}

/*
 * Hands the filtered list of other plans to the attached view; it does nothing when no view is
 * attached.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview

import com.dradatro.android.results.features.main.plantab.model.PlanData

internal class InitOtherPlansDisplay(private val presenter: TrainingPlanOverviewPresenter) :
    Function1<List<PlanData>, Unit> {
    override fun invoke(p: List<PlanData>) {

        presenter.view?.setupOtherPlansList(p)
    }
}

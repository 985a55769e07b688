/*
 * Shows or hides the cardio container on the presenter's attached view according to the given
 * flag.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview

internal class CardioContainerDisplayer(private val presenter: TrainingPlanOverviewPresenter) :
    Function1<Boolean?, Unit> {
    override fun invoke(p: Boolean?) {
        presenter.view?.showCardioContainer(p!!)
    }
}

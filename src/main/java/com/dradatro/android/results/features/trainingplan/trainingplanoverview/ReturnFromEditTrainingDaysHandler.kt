/*
 * Shows the training plan feedback card only when the scheduling feedback has not been seen yet.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview

internal class ReturnFromEditTrainingDaysHandler(private val presenter: TrainingPlanOverviewPresenter) :
    Function1<Boolean, Unit> {
    override fun invoke(p: Boolean) {
        if (!p) presenter.view?.showTrainingPlanFeedbackCard()
    }
}

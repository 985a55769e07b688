/*
 * When renewal is due, shows the renew screen and its blocker; otherwise hides the renew screen.
 * Nothing happens without a view.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview

internal class RenewScreenUpdater(private val presenter: TrainingPlanOverviewPresenter) :
    Function1<Boolean, Unit> {
    override fun invoke(p: Boolean) {
        presenter.apply {
            if (p) {
                view?.showRenewScreen()
                view?.showRenewBlocker()
            } else view?.hideRenewScreen()
        }
    }
}

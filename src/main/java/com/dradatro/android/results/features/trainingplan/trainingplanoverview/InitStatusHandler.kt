/*
 * Handles each emitted training plan status by storing it on the presenter and starting two
 * lookups on the IO scheduler, whose results come back on the UI scheduler. The plan's week count
 * feeds TrainingPlanNameUpdater, which reads the stored status, so the assignment comes first. The
 * renew check feeds RenewScreenUpdater.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview

import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.schedulers.Schedulers

internal class InitStatusHandler(private val presenter: TrainingPlanOverviewPresenter) :
    Function1<TrainingPlanStatus.Row, Unit> {
    override fun invoke(p: TrainingPlanStatus.Row) {
        presenter.apply {
            // make result accessible to other functions
            trainingPlanStatus = p

            // retrieve and show the name of the active training plan
            val disposable =
                SingleFromCallable { contentProviderManager.getTrainingPlanWeekCount(p.trainingPlanId) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(uiScheduler)
                    .subscribe(TrainingPlanNameUpdater(presenter), Functions.ON_ERROR_MISSING)
            // Kept in the presenter's disposables so that clearing them cancels the lookup.
            disposables.add(disposable)

            // Decides from the plan id and the user repo whether the renew screen is due; errors
            // go to Functions.ON_ERROR_MISSING.
            val disposableRenew = interactor.shouldShowRenewScreen(
                p.trainingPlanId,
                userRepo
            ).subscribeOn(Schedulers.io()).observeOn(uiScheduler)
                .subscribe(RenewScreenUpdater(presenter), Functions.ON_ERROR_MISSING)
            disposables.add(disposableRenew)
        }
    }
}

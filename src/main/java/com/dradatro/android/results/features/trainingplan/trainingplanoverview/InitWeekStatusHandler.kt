/*
 * Handles each emitted week status, but only once a plan status has been stored; before that the
 * week is ignored. It asks on the IO scheduler whether the plan supports cardio and narrows the
 * answer through CardioEnabledChecker with this week. On the main thread it then shows or hides
 * the cardio container.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview

import com.dradatro.android.results.features.trainingplan.base.data.WeekStatus
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.schedulers.Schedulers

internal class InitWeekStatusHandler(private val presenter: TrainingPlanOverviewPresenter) :
    Function1<WeekStatus, Unit> {
    override fun invoke(p: WeekStatus) {
        val trainingWeekRow: TrainingWeek.Row = p.trainingWeek
        presenter.apply {
            // check if trainingPlanStatusRow is present
            trainingPlanStatus?.apply {
                // SingleMap is built directly and applies the checker to the support flag.
                val disposable = SingleMap(interactor.isCardioSupported(trainingPlanId),
                                CardioEnabledChecker(presenter, trainingWeekRow))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe( CardioContainerDisplayer(presenter), Functions.ON_ERROR_MISSING)
                disposables.add(disposable)
                // Stored only inside the status check, so an early week leaves trainingWeek
                // unchanged.
                presenter.trainingWeek = trainingWeekRow
                view?.apply {
                    this.showNutritionTeaser(true)
                }
            }
        }
    }
}

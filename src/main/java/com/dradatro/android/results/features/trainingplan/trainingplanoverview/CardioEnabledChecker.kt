/*
 * Maps the plan's cardio-support flag to whether cardio is shown. The result is true only when
 * cardio is supported, enabled in app settings, and the week's cardio target time is above zero.
 * For example, a target time of 0 gives false.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview

import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek

internal class CardioEnabledChecker(private val presenter: TrainingPlanOverviewPresenter, private val trainingWeek: TrainingWeek.Row) :
        Function1<Boolean, Boolean> {
    override fun invoke(p: Boolean): Boolean {
        presenter.apply {
            return p && interactor.appSettings.isCardioEnabled.get() && trainingWeek!!.cardioTargetTime > 0
        }
    }

}

/*
 * Builds the active plan's display name from the loaded week count and the stored status's plan
 * id, using the application instance as context, and shows it on the view. A stored status is
 * required.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlan

internal class TrainingPlanNameUpdater(private val presenter: TrainingPlanOverviewPresenter) :
    Function1<Int?, Unit> {
    override fun invoke(p: Int?) {
        presenter.apply {
            view?.showActiveTrainingPlanName(TrainingPlan.Row.getTrainingPlanName(
                            RtApplication.getInstance(),
                            p!!, this.trainingPlanStatus!!.trainingPlanId))
        }
    }
}

/*
 * Stores the deep-link week on the presenter, then finishes that week once its completed days
 * reach its planned days.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview

import com.dradatro.android.results.features.trainingplan.base.data.WeekStatus

internal class DeepLinkWeekStatusHandler(private val presenter: TrainingPlanOverviewPresenter) :
    Function1<WeekStatus, Unit> {
    override fun invoke(p: WeekStatus) {
        presenter.apply {
            trainingWeek = p.trainingWeek

            trainingWeek?.run {
                // Uses >= so that 3 of 3 finishes, and so would 4 of 3.
                if (completedDays >= plannedDays) {
                    finishTrainingPlanWeek()
                }
            }
        }
    }
}

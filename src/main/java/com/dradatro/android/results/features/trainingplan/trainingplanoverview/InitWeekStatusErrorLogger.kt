/*
 * Forwards week status stream errors to APMUtils.logErrorOnce under a fixed WeekStatus tag.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview

import com.dradatro.android.apm.APMUtils

internal object InitWeekStatusErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(p: Throwable) {
        APMUtils.logErrorOnce("TrainingPlanOverview.WeekStatus", p, false)
    }
}

/*
 * Forwards plan status stream errors to APMUtils.logErrorOnce under a fixed TpStatus tag.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview

import com.dradatro.android.apm.APMUtils

internal object InitTpStatusErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(p: Throwable) {
        APMUtils.logErrorOnce("TrainingPlanOverview.TpStatus", p, false)
    }
}

/*
 * Reports failures of init's other-plans stream to APM as plan tab errors.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview

import com.dradatro.android.results.apm.ResultsAPMUtils

internal object InitErrorReporter : Function1<Throwable, Unit> {
    override fun invoke(p: Throwable) {
        ResultsAPMUtils.reportPlanTabError(p)
    }
}

/*
 * Exposes whether the latte configuration is enabled, read once from the application instance at
 * construction.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase

import com.dradatro.android.results.ResultsApplication

class LatteTrainingPlanGetPlanTabEntryViewPageIdUseCase {
    internal val latteEnabled = ResultsApplication.getInstance().latteConfig.isEnabled()
}

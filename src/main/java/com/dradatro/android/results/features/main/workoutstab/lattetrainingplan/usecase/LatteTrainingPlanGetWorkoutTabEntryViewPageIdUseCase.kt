/*
 * Gives the workout tab's entry page id: null when latte is enabled, else "explore". The flag is
 * read once, at construction.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase

import com.dradatro.android.results.ResultsApplication

class LatteTrainingPlanGetWorkoutTabEntryViewPageIdUseCase {

    internal val latteEnabled = ResultsApplication.getInstance().latteConfig.isEnabled()

    operator fun invoke(): String? = if (latteEnabled) {
        null
    } else {
        "explore"
    }
}

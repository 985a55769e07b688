/*
 * Reports a tracking event when a featured workout is started, tagged with the workout tab and
 * carrying the workout id.
 */
package com.dradatro.android.results.features.main.workoutstab.featured

import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.results.di.Locator
import java.util.Collections.singletonMap

object FeaturedWorkoutTracking {

    /**
     * The app context comes from Locator, so no view or activity is needed; the id is sent under
     * the single key ui_workout_id.
     */
    fun trackFeaturedWorkoutStarted(workoutId: String) {
        ProjectConfiguration.getInstance().trackingReporter
            .trackEvent(
                Locator.instance.appContext,
                "click.featured_workout_started",
                "workout_tab",
                singletonMap("ui_workout_id", workoutId)
            )
    }
}

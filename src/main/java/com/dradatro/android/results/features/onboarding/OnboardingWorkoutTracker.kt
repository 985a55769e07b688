/*
 * Sends analytics events for the onboarding suggested-plan preview through the shared
 * CommonTracker, holding the application context rather than an Activity.
 */
package com.dradatro.android.results.features.onboarding

import android.app.Application
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.tracking.CommonTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OnboardingWorkoutTracker(context: Application) {
    private val tracker: CommonTracker = ResultsTrackingHelper.getTracker()
    private val ioDispatcher: CoroutineDispatcher = RtDispatchers.io
    private val appContext = context.applicationContext

    /**
     * Launched on GlobalScope, so the event outlives the calling screen; the returned Job lets a
     * caller wait or cancel, and the interaction is sent as ui_interaction.
     */
    fun trackSuggestedPlanUsageInteractionAdjust(interaction: String): Job = GlobalScope.launch(ioDispatcher) {
        tracker.trackUsageInteractionWithParams(
            appContext,
            "click.finished",
            "training_plan_preview_onboarding",
            mapOf(
                "ui_interaction" to interaction
            )
        )
    }
}

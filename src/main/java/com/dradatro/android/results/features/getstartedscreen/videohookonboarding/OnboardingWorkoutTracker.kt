/*
 * Sends onboarding analytics on a background dispatcher by default: a session hit for the main
 * screen, and a usage interaction when a workout preview is finished. Each method launches in
 * GlobalScope and returns its Job, so tracking runs apart from any screen's lifecycle and callers
 * may join it or ignore it.
 */
package com.dradatro.android.results.features.getstartedscreen.videohookonboarding

import android.content.Context
import com.dradatro.android.common.util.tracking.AppSessionTracker
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.tracking.TrackingProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OnboardingWorkoutTracker(
    context: Context,
    private val commonTracker: CommonTracker = TrackingProvider.getInstance().commonTracker,
    private val appSessionTracker: AppSessionTracker = AppSessionTracker.getInstance(),
    private val dispatcher: CoroutineDispatcher = RtDispatchers.background
) {

    /**
     * Keeps only the application context, so the tracker does not hold on to an activity that was
     * passed in.
     */
    private val context = context.applicationContext

    fun trackAppSession(): Job {
        return GlobalScope.launch(dispatcher) {
            appSessionTracker.trackScreen("main")
        }
    }

    fun trackUsageInteractionAdjust(workoutId: String, interaction: String, onboardingType: String): Job {
        return GlobalScope.launch(dispatcher) {
            // Action and category are fixed; only the three ui_ attributes change, filled from
            // onboardingType, interaction and workoutId.
            commonTracker.trackAdjustUsageInteractionEvent(
                context,
                "click.finished",
                "workout_preview_onboarding",
                mapOf(
                    "ui_onboarding_type" to onboardingType,
                    "ui_interaction" to interaction,
                    "ui_workout_id" to workoutId
                )
            )
        }
    }
}

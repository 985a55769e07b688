package com.dradatro.android.results.features.onboarding.videohook

import android.content.Context
import com.dradatro.android.common.util.tracking.AppSessionTracker
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset
import com.dradatro.android.tracking.CommonTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A Tracker for the video hook, i.e. onboarding workout, aka workout preview onboarding. Use instances of this class
 * in VideoHookViewModel.
 *
 * @param context can be an Activity since it's converted to the application context
 * @param commonTracker defaults to SevenDayTrialRuleset.getTrackingReporter2()
 * @param appSessionTracker defaults to AppSessionTracker.getInstance()
 * @param dispatcher defaults to RtDispatchers.Default
 */
class OnboardingWorkoutTracker(
    context: Context,
    val commonTracker: CommonTracker = SevenDayTrialRuleset.getTrackingReporter(),
    val appSessionTracker: AppSessionTracker = AppSessionTracker.getInstance(),
    val dispatcher: CoroutineDispatcher = RtDispatchers.defaultDispatcher
)
{
    /**
     * Only the application context is held, because the tracking coroutines run in GlobalScope and
     * can outlive the screen that created this tracker.
     */
    val context: Context = context.applicationContext

    /**
     * This returns at once. The event is sent later on dispatcher in GlobalScope, so leaving the
     * screen never cancels it and the caller never sees a failure.
     */
    fun trackVideoHookUsageInteractionAdjust(interaction: String, workoutId: String)
    {
        GlobalScope.launch(dispatcher) {
            commonTracker.trackAdjustUsageInteractionEvent(
                context, "click.finished", "workout_preview_onboarding",
                mapOf("ui_interaction" to interaction, "ui_workout_id" to workoutId)
            )
        }
    }

    /**
     * This sends the same event name as the video hook, told apart only by the screen name and by
     * having no workout id.
     */
    fun trackSuggestedPlanUsageInteractionAdjust(interaction: String)
    {
        GlobalScope.launch(dispatcher) {
            commonTracker.trackAdjustUsageInteractionEvent(
                context, "click.finished", "training_plan_preview_onboarding",
                mapOf("ui_interaction" to interaction)
            )
        }
    }

    /**
     * The session is recorded as "main" and sent asynchronously, like the usage events.
     */
    fun trackAppSession()
    {
        GlobalScope.launch(dispatcher) {
            appSessionTracker.trackScreen("main")
        }
    }
}

/*
 * Sends a click.finished usage event for the workout preview onboarding on the tracker's
 * dispatcher.
 */
package com.dradatro.android.results.features.onboarding.videohookonboarding

import kotlinx.coroutines.withContext

internal suspend fun OnboardingWorkoutTracker.trackUsageInteractionAdjust(
    interaction: String,
    workoutId: String
) {
    withContext(dispatcher) {
        // Both arguments go into the extras unchanged, keyed as ui_interaction and ui_workout_id.
        val extras = mapOf("ui_interaction" to interaction, "ui_workout_id" to workoutId)
        commonTracker.trackAdjustUsageInteractionEvent(appContext, "click.finished", "workout_preview_onboarding", extras)
    }
}
